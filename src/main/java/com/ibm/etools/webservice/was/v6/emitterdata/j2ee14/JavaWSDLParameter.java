/*
 * Extends the v51 parameter with seven v6 settings behind getters. The v6 commands'
 * setJavaWSDLParam takes this type, which is why WizardExample casts to it. As a subclass, an
 * instance also passes wherever the v51 type is asked for, as when the tests hand one to the v51
 * commands.
 */
package com.ibm.etools.webservice.was.v6.emitterdata.j2ee14;

/**
 * The v51 settings, plus the v6 emitters' binding, MIME, method and scenario settings.
 */
public class JavaWSDLParameter extends com.ibm.etools.webservice.was.v51.emitterdata.j2ee13.JavaWSDLParameter {
    private String methodString;
    private String mimeStyle;
    private String ejbBindingName;
    private String ejbServicePortName;
    private String ejbLocation;
    private String scenario;
    private String[] arbitraryProperties;

    public String getMethodString() {
        return methodString;
    }

    public String getMimeStyle() {
        return mimeStyle;
    }

    public String getEjbBindingName() {
        return ejbBindingName;
    }

    public String getEjbServicePortName() {
        return ejbServicePortName;
    }

    public String getEjbLocation() {
        return ejbLocation;
    }

    public String getScenario() {
        return scenario;
    }

    public String[] getArbitraryProperties() {
        return arbitraryProperties;
    }
}
