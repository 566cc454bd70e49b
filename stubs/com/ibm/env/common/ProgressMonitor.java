/*
 * Stand-in for the IDE host's progress monitor.
 */
package com.ibm.env.common;

public interface ProgressMonitor {

    void report(String message);
}
