/*
 * Stand-in for the server runtime's emitter type: what the Java2WSDL and WSDL2Java emitters share
 * with the method that runs them. A failure is thrown.
 */
package com.ibm.ws.webservices.tools.wsad;

public interface EmitterCommand {

    void execute() throws Exception;
}
