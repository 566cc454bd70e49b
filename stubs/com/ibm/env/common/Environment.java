/*
 * Stand-in for the IDE host's environment, which the host hands to every command and which no
 * registry serves. Only the members that the commands call.
 */
package com.ibm.env.common;

public interface Environment {

    Log getLog();

    ProgressMonitor getProgressMonitor();

    StatusHandler getStatusHandler();
}
