/*
 * Stand-in for the IDE host's plain status.
 */
package com.ibm.env.common;

public class SimpleStatus implements Status {
    private String id;
    private String message;
    private int severity;
    private Throwable throwable;

    public SimpleStatus(String id, String message, int severity) {
        this(id, message, severity, null);
    }

    public SimpleStatus(String id, String message, int severity, Throwable throwable) {
        this.id = id;
        this.message = message;
        this.severity = severity;
        this.throwable = throwable;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getSeverity() {
        return severity;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
