/*
 * Wraps an EmitterCommand so that a caller runs it through execute and gets back a Status whose id
 * is the emitter's class name. A non-reusable adapter clears its emitter in finally, even after a
 * failure. A second execute then throws NullPointerException from getClass, which sits outside the
 * try, so that exception never becomes a status.
 */
package com.ibm.etools.webservice.command.adapter;

import com.ibm.env.common.Environment;
import com.ibm.env.common.SimpleStatus;
import com.ibm.env.common.Status;
import com.ibm.ws.webservices.tools.wsad.EmitterCommand;

/**
 * Runs an emitter as a command and turns its outcome into a Status: severity 0 when it ends
 * normally, severity 4 carrying the exception and its message when it throws.
 */
public class CommandToCommand {
    private EmitterCommand emitter_;
    private boolean reusable_;

    public CommandToCommand(EmitterCommand emitter) {
        this(emitter, false);
    }

    /**
     * A reusable adapter keeps its emitter, and so its settings, for another execute; any other
     * lets go of it once it has run.
     */
    public CommandToCommand(EmitterCommand emitter, boolean reusable) {
        emitter_ = emitter;
        reusable_ = reusable;
    }

    public Status execute(Environment environment) {
        String id = emitter_.getClass().getName();
        try {
            emitter_.execute();
            return new SimpleStatus(id, "", 0);
        } catch (Exception e) {
            // getMessage may be null, and then so is the status message. An Error is not caught
            // and passes out, though finally still runs.
            return new SimpleStatus(id, e.getMessage(), 4, e);
        } finally {
            if (!reusable_) {
                emitter_ = null;
            }
        }
    }
}
