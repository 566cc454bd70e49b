/*
 * Gives the Java2WSDL tests a public class with one String-to-String operation, greet, whose name
 * the written WSDL must contain.
 */
package com.ibm.etools.webservice.was;

/**
 * The bean that the Java2WSDL tests publish. Axis reads its parameter names from the class file,
 * which it cannot do with invokedynamic: no string concatenation with +.
 */
public class Greeter {

    public String greet(String name) {
        return "Hello, ".concat(name);
    }
}
