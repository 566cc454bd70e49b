/*
 * The common type through which WizardExample runs the command for either direction with one
 * execute call, reading the outcome from the returned Status.
 */
package com.ibm.etools.webservice.was.consumption.command;

import com.ibm.env.common.Environment;
import com.ibm.env.common.Status;

/**
 * A command that fills an emitter from the parameter held in emitterData_ and runs it.
 */
public abstract class AbstractEmitterCommand {
    protected Object emitterData_;

    public abstract Status execute(Environment environment);
}
