/*
 * Stand-in for the IDE host's log. The message is a String, a Throwable or a Status.
 */
package com.ibm.env.common;

public interface Log {

    void log(int severity, int messageId, Object source, String method, Object message);
}
