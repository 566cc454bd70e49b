/*
 * Stand-in for the server runtime's Java2WSDL emitter, which no registry serves. It keeps the
 * settings that the commands give it and, when run, hands on to the Apache Axis 1.4 emitter,
 * which writes the WSDL file for the class. Axis has no counterpart for verbose, transport, void
 * return, Java context, MIME style, binding types and properties: those are kept and not used.
 */
package com.ibm.ws.webservices.tools.wsad;

import java.util.HashMap;

import org.apache.axis.wsdl.fromJava.Emitter;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class Java2WSDL implements EmitterCommand {
    private boolean verbose;
    private String className;
    private String output;
    private boolean wrapped;
    private HashMap mapping;
    private String implClass;
    private String portTypeName;
    private String serviceElementName;
    private String namespace;
    private String style;
    private String use;
    private String bindingName;
    private String servicePortName;
    private String location;
    private String transport;
    private String voidReturn;
    private ResourceSet javaContext;
    private String mimeStyle;
    private String bindingTypes;
    private String properties;

    /**
     * Writes the WSDL file of the class, its interface and implementation together, to the
     * output. A wrapped document style becomes the Axis style "wrapped".
     */
    public void execute() throws Exception {
        Emitter emitter = new Emitter();
        emitter.setCls(className);
        if (implClass != null) {
            emitter.setImplCls(implClass);
        }
        if (mapping != null) {
            emitter.setNamespaceMap(mapping);
        }
        emitter.setPortTypeName(portTypeName);
        emitter.setServiceElementName(serviceElementName);
        emitter.setBindingName(bindingName);
        emitter.setServicePortName(servicePortName);
        emitter.setIntfNamespace(namespace);
        emitter.setLocationUrl(location);
        if (style != null) {
            emitter.setStyle(wrapped && style.equals("document") ? "wrapped" : style);
        }
        if (use != null) {
            emitter.setUse(use);
        }
        emitter.emit(output, Emitter.MODE_ALL);
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public void setMapping(HashMap mapping) {
        this.mapping = mapping;
    }

    public void setImplClass(String implClass) {
        this.implClass = implClass;
    }

    public void setPortTypeName(String portTypeName) {
        this.portTypeName = portTypeName;
    }

    public void setServiceElementName(String serviceElementName) {
        this.serviceElementName = serviceElementName;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    public void setServicePortName(String servicePortName) {
        this.servicePortName = servicePortName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public void setVoidReturn(String voidReturn) {
        this.voidReturn = voidReturn;
    }

    public void setJavaContext(ResourceSet javaContext) {
        this.javaContext = javaContext;
    }

    public void setMIMEStyle(String mimeStyle) {
        this.mimeStyle = mimeStyle;
    }

    public void setBindingTypes(String bindingTypes) {
        this.bindingTypes = bindingTypes;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }
}
