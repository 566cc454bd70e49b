/*
 * Stand-in for the server runtime's web service utilities: hands on to Apache Axis 1.4.
 */
package com.ibm.websphere.webservices;

import org.apache.axis.utils.JavaUtils;

public class Utils {

    public static String xmlNameToJava(String xmlName) {
        return JavaUtils.xmlNameToJava(xmlName);
    }
}
