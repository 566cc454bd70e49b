/*
 * Builds an EPackage named handler, with prefix handler and the handler namespace URI, and puts it
 * in EMF's global package registry under that URI. Because the flag is checked and set inside a
 * synchronized method, repeated or concurrent init calls register it only once per loaded class.
 */
package com.ibm.etools.webservice;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * Registers, once, the EMF packages that an emitter run needs.
 */
public class WebServiceWASInit {
    private static boolean initialized = false;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        EPackage handlerPackage = EcoreFactory.eINSTANCE.createEPackage();
        handlerPackage.setName("handler");
        handlerPackage.setNsPrefix("handler");
        handlerPackage.setNsURI("http://www.ibm.com/websphere/appserver/schemas/6.0/handler.xmi");
        EPackage.Registry.INSTANCE.put(handlerPackage.getNsURI(), handlerPackage);
        initialized = true;
    }
}
