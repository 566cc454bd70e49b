/*
 * Stand-in for the IDE host's status handler, which shows errors to the user.
 */
package com.ibm.env.common;

public interface StatusHandler {

    void reportError(Status status);
}
