/*
 * Builds a WSDL document from a Java service class by filling a Java2WSDL emitter from the
 * JavaWSDLParameter stored through setJavaWSDLParam, then running it through a CommandToCommand
 * adapter. execute reads the settings from the parameter, logs most of them, copies the optional
 * ones onto the emitter only when they are non-null, picks a transport and endpoint location, and
 * attaches the project's EMF resource set. It then maps the emitter's status to the one it reports
 * and returns. setJavaWSDLParam must be called before execute, or execute returns a severity 4
 * status without running the emitter.
 */
package com.ibm.etools.webservice.was.v51.consumption.j2ee13.command;

import com.ibm.env.common.Environment;
import com.ibm.env.common.SimpleStatus;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.command.adapter.CommandToCommand;
import com.ibm.etools.webservice.was.consumption.command.AbstractEmitterCommand;
import com.ibm.etools.webservice.was.emf.workbench.WasEMFNature;
import com.ibm.etools.webservice.was.v51.emitterdata.j2ee13.JavaWSDLParameter;
import com.ibm.ws.webservices.tools.wsad.Java2WSDL;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class Java2WSDLCommand extends AbstractEmitterCommand {
    /**
     * Messages are looked up by key in a shared bundle; ResourceBundle.getString throws
     * MissingResourceException when a key is absent.
     */
    private ResourceBundle resource = ResourceBundle.getBundle("com.ibm.etools.webservice.was.consumption.consumption");

    public Status execute(Environment environment) {
        // emitterData_ is inherited and is where setJavaWSDLParam stores the parameter; the cast
        // fails if a different type was stored there.
        JavaWSDLParameter javaWSDLParam = (JavaWSDLParameter) emitterData_;
        if (javaWSDLParam == null) {
            return new SimpleStatus("Java2WSDLCommand", getMessage("MSG_ERROR_JAVA_WSDL_PARAM_NOT_SET"), 4);
        }
        String serviceElementName = javaWSDLParam.getServiceElementName();
        String nameSpace = javaWSDLParam.getNamespace();
        String beanName = javaWSDLParam.getBeanName();
        environment.getLog().log(4, 6999, this, "execute", "Bean Name = " + beanName);
        String portTypeName = javaWSDLParam.getPortTypeName();
        environment.getLog().log(4, 6999, this, "execute", "Port Type Name = " + portTypeName);
        String serviceName = javaWSDLParam.getServiceName();
        environment.getLog().log(4, 6999, this, "execute", "Service Name = " + serviceName);
        String bindingTypes = javaWSDLParam.getBindingTypes();
        String style = javaWSDLParam.getStyle();
        environment.getLog().log(4, 6999, this, "execute", "Style = " + style);
        String use = javaWSDLParam.getUse();
        environment.getLog().log(4, 6999, this, "execute", "Use = " + use);
        String outputWsdlLocation = javaWSDLParam.getOutputWsdlLocation();
        environment.getLog().log(4, 6999, this, "execute", "Output WSDL Location = " + outputWsdlLocation);
        boolean wrapped = javaWSDLParam.isWrapped();
        environment.getLog().log(4, 6999, this, "execute", "wrapped = " + wrapped);
        environment.getProgressMonitor().report(getMessage("MSG_GENERATE_WSDL", beanName));
        Java2WSDL java2WSDL = new Java2WSDL();
        java2WSDL.setVerbose(true);
        // The service endpoint interface name becomes the emitter's class name, while the bean
        // name is passed separately as the implementation class below.
        java2WSDL.setClassName(javaWSDLParam.getSEIName());
        java2WSDL.setOutput(outputWsdlLocation);
        java2WSDL.setWrapped(wrapped);
        java2WSDL.setMapping(javaWSDLParam.getMappings());
        java2WSDL.setImplClass(beanName);
        // Each optional setting is guarded, so a null value from the parameter is never handed to
        // the emitter.
        if (portTypeName != null) {
            java2WSDL.setPortTypeName(portTypeName);
        }
        if (serviceElementName != null) {
            java2WSDL.setServiceElementName(serviceElementName);
        }
        if (nameSpace != null) {
            java2WSDL.setNamespace(nameSpace);
        }
        if (style != null) {
            java2WSDL.setStyle(style);
        }
        if (use != null) {
            java2WSDL.setUse(use);
        }
        //keep track which binding is using (http or jms) based on the position in the
        //bindingTypes string
        String transport = null;
        String location = null;
        // The existing comment's rule also covers strings naming neither transport: for
        // bindingTypes "soap" the jms test fails and the HTTP branch is taken.
        if (bindingTypes != null) {
            String bindingName = null;
            String servicePortName = null;
            // A transport named alone is used. When bindingTypes names both, the one written first
            // wins: for "jms,http" JMS names and location are used, and for "http,jms" the HTTP ones.
            if (bindingTypes.indexOf("jms") != -1
                && (bindingTypes.indexOf("http") == -1 || bindingTypes.indexOf("jms") < bindingTypes.indexOf("http"))) {
                bindingName = javaWSDLParam.getJmsBindingName();
                servicePortName = javaWSDLParam.getJmsServicePortName();
                location = javaWSDLParam.getJmsLocation();
                transport = "jms";
            } else {
                // Reached when "jms" is absent or appears after "http", so HTTP is the fallback
                // choice.
                bindingName = javaWSDLParam.getHttpBindingName();
                servicePortName = javaWSDLParam.getHttpServicePortName();
                location = javaWSDLParam.getUrlLocation();
                transport = "http";
            }

            environment.getLog().log(4, 6999, this, "execute", "URL Location = " + location);
            if (bindingName != null) {
                java2WSDL.setBindingName(bindingName);
            }
            if (servicePortName != null) {
                java2WSDL.setServicePortName(servicePortName);
            }
            java2WSDL.setLocation(location);
        } else {
            // use transport to set the correct 'location'
            transport = javaWSDLParam.getTransport();
            environment.getLog().log(4, 6999, this, "execute", "Transport = " + transport);
            // Without bindingTypes the transport string comes straight from the parameter and is
            // compared with equals, so it must be non-null here; any value other than "http" or
            // "jms" leaves location null.
            if (transport.equals("http")) {
                location = javaWSDLParam.getUrlLocation();
            } else if (transport.equals("jms")) {
                location = javaWSDLParam.getJmsLocation();
                java2WSDL.setServicePortName(javaWSDLParam.getTargetService()); //set the wsdl provided jms service name
                // Only the JMS path sets the void-return flag and takes the service port name from
                // the target service.
                java2WSDL.setVoidReturn(javaWSDLParam.getVoidReturn());
            }
        }
        environment.getLog().log(4, 6999, this, "execute", "URL Location = " + location);
        // Transport and location are applied here for both branches, after the branch has chosen
        // them.
        java2WSDL.setTransport(transport);
        java2WSDL.setLocation(location);

        IProject project = javaWSDLParam.getProject();

        // get java context
        try {
            // If building the nature or reading its resource set throws, the stack trace is
            // printed and generation still runs, just without a Java context on the emitter.
            WasEMFNature nature = new WasEMFNature(project);
            ResourceSet javacontext = nature.getResourceSet();
            java2WSDL.setJavaContext(javacontext);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        
        System.err.println("in execute() of " +this.getClass().getName());
        environment.getLog().log(
                4,
                6999,
                this,
                "execute",
                "Calling Java2WSDL with bean = "
                + beanName
                + " to generate WSDL file "
                + outputWsdlLocation);
        CommandToCommand newCmd = new CommandToCommand(java2WSDL);
        Status emitterStatus = newCmd.execute(environment);
        Status modifiedEmitterStatus = emitterStatus;
        String modifiedMessage = getMessage("MSG_ERROR_JAVA_WSDL_GENERATE");
        // A null status or severity 0 is returned as is and not reported. Severity 8 is turned
        // into severity 4 keeping the emitter's message; severity 4 with an IOException whose
        // message is "ABORT" gets an empty message, another throwable gets the generic failure
        // message with the throwable kept; any other nonzero severity is reported unchanged.
        if (emitterStatus != null && emitterStatus.getSeverity() != 0) {
            if (emitterStatus.getSeverity() == 8) {
                modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(), emitterStatus.getMessage(), 4);
            } else
                if (emitterStatus.getSeverity() == 4) {
                    Throwable throwable = emitterStatus.getThrowable();
                    if (throwable != null) {
                        // if ABORT clear the message else give it a modified message
                        if (throwable instanceof IOException
                            && "ABORT".equals(((IOException) throwable).getMessage())) {
                            modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(), "", 4);
                        } else {
                            modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(), modifiedMessage, emitterStatus.getSeverity(), emitterStatus.getThrowable());
                        }
                        // The throwable is logged in both severity 4 cases, whichever message the
                        // returned status carries.
                        environment.getLog().log(6, 6999, this, "execute", throwable);
                    }

                }
            environment.getStatusHandler().reportError(modifiedEmitterStatus);
        }
        return modifiedEmitterStatus;
    }
    
    /**
     * Fills placeholder {0} of the bundle text with parm1; a pattern "Generating {0}" with
     * "MyBean" yields "Generating MyBean".
     */
    private String getMessage(String messageId, String parm1) {
        String message = resource.getString(messageId);
        return MessageFormat.format(message, new String[] { parm1 });
    }

    private String getMessage(String key) {
        return resource.getString(key);
    }

    /**
     * Stores the data execute reads; it must be called before execute.
     */
    public void setJavaWSDLParam(JavaWSDLParameter javaWSDLParm) {
        emitterData_ = javaWSDLParm;
    }

}
