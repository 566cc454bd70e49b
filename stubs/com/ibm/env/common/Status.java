/*
 * Stand-in for the IDE host's status: severity 0 is success, 4 an error.
 */
package com.ibm.env.common;

public interface Status {

    String getId();

    String getMessage();

    int getSeverity();

    Throwable getThrowable();
}
