/*
 * Stand-in for the environment that the IDE host hands to a command: it prints log and progress
 * lines and keeps each reported status for its caller to read.
 */
package com.ibm.env.common;

import java.util.ArrayList;
import java.util.List;

public class ConsoleEnvironment implements Environment, Log, ProgressMonitor, StatusHandler {
    private List<Status> errors = new ArrayList<Status>();

    public Log getLog() {
        return this;
    }

    public ProgressMonitor getProgressMonitor() {
        return this;
    }

    public StatusHandler getStatusHandler() {
        return this;
    }

    public void log(int severity, int messageId, Object source, String method, Object message) {
        if (message instanceof Status) {
            message = ((Status) message).getMessage();
        }
        System.out.println("log " + severity + " " + source.getClass().getName() + "." + method + ": " + message);
    }

    public void report(String message) {
        System.out.println(message);
    }

    public void reportError(Status status) {
        errors.add(status);
        System.out.println("error: " + status.getMessage());
    }

    public List<Status> getErrors() {
        return errors;
    }
}
