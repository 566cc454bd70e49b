/*
 * A mutable bean of strings, flags, a package-to-namespace map, a project and a server-side code,
 * handed by reference to a command's setJavaWSDLParam. The caller fills it before execute. The
 * WSDL2Java commands write role and container back into the same object, so the caller reads them
 * after execute; the v51 test reads role "client" for server side 0. No setter checks or copies
 * its argument.
 */
package com.ibm.etools.webservice.was.v51.emitterdata.j2ee13;

import java.util.HashMap;

import org.eclipse.core.resources.IProject;

/**
 * The settings that the web service wizard gathers for one emitter run. The commands read them,
 * and the WSDL2Java commands write back the role and container that they chose.
 */
public class JavaWSDLParameter {
    private String serviceElementName;
    private String namespace;
    private String beanName;
    private String portTypeName;
    private String serviceName;
    private String bindingTypes;
    private String style;
    private String use;
    /**
     * The file path that Java2WSDL writes to; the tests read the WSDL back from this path.
     */
    private String outputWsdlLocation;
    private String SEIName;
    private String jmsBindingName;
    private String jmsServicePortName;
    private String jmsLocation;
    private String httpBindingName;
    private String httpServicePortName;
    /**
     * The service endpoint URL, which the Java2WSDL tests expect as the location attribute in the
     * written WSDL.
     */
    private String urlLocation;
    /**
     * WizardExample always sets "http". A v51 test gets a WSDL written with bindingTypes alone and
     * this left null.
     */
    private String transport;
    private String targetService;
    private String voidReturn;
    private String javaOutput;
    private String inputWsdlLocation;
    /**
     * With v51 and server side 1, the test expects the implementation class in this folder and
     * also in javaOutput.
     */
    private String developServerJavaOutput;
    private String output;
    private String HTTPUsername;
    private String HTTPPassword;
    /**
     * Set by the WSDL2Java commands, not by the caller; it is "client" after a v51 run with server
     * side 0.
     */
    private String role;
    private String container;
    private boolean wrapped;
    /**
     * With server side 3, the tests expect an existing Greeter.java to survive when this is true;
     * with server side 0, the file is rewritten even when this is true.
     */
    private boolean metaInfOnly;
    private boolean noDataBinding;
    /**
     * Maps package names to namespaces; WizardExample puts in one entry from its PACKAGE=NAMESPACE
     * argument.
     */
    private HashMap mappings;
    /**
     * The example and the tests both pass the proxy from WizardExample.project, which answers only
     * getName, getType, hasNature and getLocation.
     */
    private IProject project;
    /**
     * A numeric code: WizardExample accepts 0 to 5, and the tests use 0 for client files and 1 for
     * server files, plus 3.
     */
    private int serverSide;

    public String getServiceElementName() {
        return serviceElementName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getPortTypeName() {
        return portTypeName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getBindingTypes() {
        return bindingTypes;
    }

    public void setBindingTypes(String bindingTypes) {
        this.bindingTypes = bindingTypes;
    }

    public String getStyle() {
        return style;
    }

    public String getUse() {
        return use;
    }

    public String getOutputWsdlLocation() {
        return outputWsdlLocation;
    }

    public void setOutputWsdlLocation(String outputWsdlLocation) {
        this.outputWsdlLocation = outputWsdlLocation;
    }

    public String getSEIName() {
        return SEIName;
    }

    public void setSEIName(String SEIName) {
        this.SEIName = SEIName;
    }

    public String getJmsBindingName() {
        return jmsBindingName;
    }

    public String getJmsServicePortName() {
        return jmsServicePortName;
    }

    public String getJmsLocation() {
        return jmsLocation;
    }

    public String getHttpBindingName() {
        return httpBindingName;
    }

    public String getHttpServicePortName() {
        return httpServicePortName;
    }

    public String getUrlLocation() {
        return urlLocation;
    }

    public void setUrlLocation(String urlLocation) {
        this.urlLocation = urlLocation;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getTargetService() {
        return targetService;
    }

    public String getVoidReturn() {
        return voidReturn;
    }

    public String getJavaOutput() {
        return javaOutput;
    }

    public void setJavaOutput(String javaOutput) {
        this.javaOutput = javaOutput;
    }

    public String getInputWsdlLocation() {
        return inputWsdlLocation;
    }

    public void setInputWsdlLocation(String inputWsdlLocation) {
        this.inputWsdlLocation = inputWsdlLocation;
    }

    public String getDevelopServerJavaOutput() {
        return developServerJavaOutput;
    }

    public void setDevelopServerJavaOutput(String developServerJavaOutput) {
        this.developServerJavaOutput = developServerJavaOutput;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getHTTPUsername() {
        return HTTPUsername;
    }

    public String getHTTPPassword() {
        return HTTPPassword;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public boolean isMetaInfOnly() {
        return metaInfOnly;
    }

    public void setMetaInfOnly(boolean metaInfOnly) {
        this.metaInfOnly = metaInfOnly;
    }

    public boolean isNoDataBinding() {
        return noDataBinding;
    }

    /**
     * Returns the held map itself, so changes made through it reach this parameter.
     */
    public HashMap getMappings() {
        return mappings;
    }

    public void setMappings(HashMap mappings) {
        this.mappings = mappings;
    }

    public IProject getProject() {
        return project;
    }

    public void setProject(IProject project) {
        this.project = project;
    }

    public int getServerSide() {
        return serverSide;
    }

    public void setServerSide(int serverSide) {
        this.serverSide = serverSide;
    }
}
