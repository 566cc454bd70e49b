/*
 * Creates the single instance lazily under the class lock, so concurrent first calls still get one
 * object. That instance keeps one CodeGenerationContext for its lifetime, and every caller shares
 * it.
 */
package com.ibm.etools.webservice.was.consumption.plugin;

/**
 * The consumption plug-in: one instance, made on first use, holding the code generation settings.
 */
public class WebServiceWasConsumptionPlugin {
    private static WebServiceWasConsumptionPlugin instance;

    private CodeGenerationContext codeGenerationContext = new CodeGenerationContext();

    public static synchronized WebServiceWasConsumptionPlugin getInstance() {
        if (instance == null) {
            instance = new WebServiceWasConsumptionPlugin();
        }
        return instance;
    }

    public CodeGenerationContext getCodeGenerationContext() {
        return codeGenerationContext;
    }
}
