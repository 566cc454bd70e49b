package com.ibm.etools.webservice.was.consumption.command;

/**
 * An emitter command that generates Java from a WSDL file.
 */
public abstract class AbstractWSDL2JavaCommand extends AbstractEmitterCommand {

    /**
     * Returns the Java identifier for the XML name.
     */
    public abstract String xmlNameToJava(String xmlName);
}
