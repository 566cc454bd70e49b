/*
 * Generates Java and XML output from a WSDL file by configuring a WSDL2Java emitter from the
 * JavaWSDLParameter and running it through CommandToCommand, once or twice. The server-side code
 * on the parameter selects the emitter role, a second role and a container, and role and container
 * are also written back onto the parameter. The Java overwrite policy, the wrapping flag and the
 * direction of the package mapping depend on that code, the meta-inf-only flag and the plugin's
 * code generation context. For codes 1 and 2 a first run that does not end in severity 4 or 8 is
 * followed by a second run with the second role into the plain Java output folder.
 * setJavaWSDLParam must be called before execute.
 */
package com.ibm.etools.webservice.was.v51.consumption.j2ee13.command;

import com.ibm.env.common.Environment;
import com.ibm.env.common.SimpleStatus;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.WebServiceWASInit;
import com.ibm.etools.webservice.command.adapter.CommandToCommand;
import com.ibm.etools.webservice.was.consumption.command.AbstractWSDL2JavaCommand;
import com.ibm.etools.webservice.was.consumption.plugin.WebServiceWasConsumptionPlugin;
import com.ibm.etools.webservice.was.v51.emitterdata.j2ee13.JavaWSDLParameter;
import com.ibm.ws.webservices.tools.wsad.WSDL2Java;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

public class WSDL2JavaCommand extends AbstractWSDL2JavaCommand {
    private ResourceBundle resource = ResourceBundle.getBundle("com.ibm.etools.webservice.was.consumption.consumption");

    public Status execute(Environment environment) {
        // emitterData_ is inherited and filled by setJavaWSDLParam; without it execute returns a
        // severity 4 status and runs nothing.
        JavaWSDLParameter javaWSDLParam = (JavaWSDLParameter) emitterData_;
        if (javaWSDLParam == null) {
            return new SimpleStatus(
                "WSDL2JavaCommand",
                getMessage("MSG_ERROR_JAVA_WSDL_PARAM_NOT_SET"),
                4);
        }
        boolean isMetaInfOnly = javaWSDLParam.isMetaInfOnly();
        int serverSideParameter = javaWSDLParam.getServerSide();
        String role = null;
        String role2 = null;
        String container = null;
        // Codes 0 to 5 are handled; any other code leaves role, role2 and container null, and
        // those nulls are passed on to the parameter and the emitter. Example: code 2 gives role
        // "develop-server", role2 "deploy-server" and container "ejb".
        switch (serverSideParameter) {
            case 0 : //generate all the Java classes
                role = "client";
                role2 = "";
                container = "bean";
                break;

            case 1 : //to be deployed as a bean
                role = "develop-server";
                role2 = "deploy-server";
                container = "bean";
                break;

            case 2 : //to be deployed as a ejb-link
                role = "develop-server";
                role2 = "deploy-server";
                container = "ejb";
                break;

            case 3 : //metainfo only; generate a Java proxy for consuming a WS
                role = "client";
                role2 = "";
                container = "none";
                break;

            case 4 : //to be developed as EJB client, generates Beans for WSDL types
            //ONLY. EJB client needs the Beans not just the interface class produced by WSDL2Java
                role = "client";
                role2 = "";
                container = "ejb";
                break;

            case 5 : //to be developed as EJB 1.2 client, generates Beans for WSDL types
                role = "client";
                role2 = "";
                container = "client";
                break;

            default :
                break;
        }

        String javaOutput = javaWSDLParam.getJavaOutput();
        environment.getLog().log(
            1,
            6999,
            this,
            "execute",
            "Java Output Location = " + javaOutput);
        String inputWsdlLocation = javaWSDLParam.getInputWsdlLocation();
        environment.getLog().log(
            1,
            6999,
            this,
            "execute",
            "WSDL URL Location = " + inputWsdlLocation);

        // Role and container are written back onto the shared parameter object, so code reading it
        // after this command sees the values chosen here.
        javaWSDLParam.setRole(role);
        environment.getLog().log(
            1,
            6999,
            this,
            "execute",
            "Role = " + role);
        javaWSDLParam.setContainer(container);
        environment.getLog().log(
            1,
            6999,
            this,
            "execute",
            "Container = " + container);

        //exporting emittor properties
        WSDL2Java wsdl2Java = new WSDL2Java();
        wsdl2Java.setUrl(inputWsdlLocation);
        wsdl2Java.setRole(role);
        wsdl2Java.setContainer(container);

        // reset the location of java output
        String developServerJavaOutput = javaWSDLParam.getDevelopServerJavaOutput();
        // A develop-server output folder, when present, is used only for the first run; the second
        // run for codes 1 and 2 always writes to javaOutput.
        if (developServerJavaOutput != null) {
            environment.getLog().log(
                1,
                6999,
                this,
                "execute",
                "Java Output Location = " + developServerJavaOutput);
            wsdl2Java.setJavaOutput(developServerJavaOutput);
        } else {
            environment.getLog().log(
                1,
                6999,
                this,
                "execute",
                "Java Output Location = " + javaOutput);
            wsdl2Java.setJavaOutput(javaOutput);
        }

        wsdl2Java.setOutput(javaWSDLParam.getOutput());

        // The plugin's no-wrap setting is the default and is overridden below only for
        // meta-inf-only runs.
        boolean nowrap = WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().isNoWrap();
        
        // Code 0 always overwrites Java files. Otherwise a meta-inf-only run writes Java only if
        // absent and forces wrapped operations, and failing that the context's no-backup flag
        // picks IfNotExist over Overwrite. Example: code 3 with meta-inf-only set gives IfNotExist
        // and nowrap false.
        if (serverSideParameter == 0) {
        	wsdl2Java.setGenJava("Overwrite");
        } else if (javaWSDLParam.isMetaInfOnly()) {
        	wsdl2Java.setGenJava("IfNotExist");
            nowrap = false;
        } else if (WebServiceWasConsumptionPlugin
            .getInstance()
            .getCodeGenerationContext()
            .isNoBackup()) {
        	wsdl2Java.setGenJava("IfNotExist");
        } else {
        	wsdl2Java.setGenJava("Overwrite");
        }
        // XML output is overwritten on every run, whatever the Java policy is.
        wsdl2Java.setGenXML("Overwrite");
        wsdl2Java.setNoWrappedOperations(nowrap);

        HashMap mappings = javaWSDLParam.getMappings();
        // For meta-inf-only runs the mapping is inverted by reverseMap, so its values become keys;
        // a null map stays null.
        if (isMetaInfOnly) {
            wsdl2Java.setMapping(reverseMap(mappings));
        } else {
            wsdl2Java.setMapping(mappings);
        }

        String httpUsername = javaWSDLParam.getHTTPUsername();
        String httpPassword = javaWSDLParam.getHTTPPassword();

        // Credentials are applied only as a pair; a username without a password, or the reverse,
        // is ignored.
        if (httpUsername != null && httpPassword != null) {
            wsdl2Java.setUser(httpUsername);
            wsdl2Java.setPassword(httpPassword);
        }

        wsdl2Java.setNoDataBinding(javaWSDLParam.isNoDataBinding());
        WebServiceWASInit.init();
        environment.getLog().log(
            1,
            6999,
            this,
            "execute",
            "Calling WSDL2Java with role = "
                + role
                + " container = "
                + container
                + " for WSDL file "
                + inputWsdlLocation);

        environment.getProgressMonitor().report(getMessage("MSG_PARSING_WSDL", inputWsdlLocation));

        // The same adapter instance runs the second pass as well, so the emitter it wraps keeps
        // every setting from the first run.
        CommandToCommand newCmd = new CommandToCommand(wsdl2Java, true);
        Status emitterStatus = newCmd.execute(environment);
        Status modifiedEmitterStatus = emitterStatus;
        String modifiedMessage = getMessage("MSG_ERROR_WSDL_JAVA_GENERATE");
        // A null status or severity 0 is returned unreported. Severity 8 becomes severity 4 with
        // an empty message; severity 4 with an IOException "ABORT" keeps the emitter's message at
        // severity 4, another throwable gets the generic failure message with the throwable kept.
        // Severity 4 without a throwable and any other nonzero severity are reported unchanged.
        if (emitterStatus != null) {
            if (emitterStatus.getSeverity() != 0) {
                if (emitterStatus.getSeverity() == 8) {
                    // return a modified message
                    modifiedEmitterStatus =
                        new SimpleStatus(emitterStatus.getId(), "", 4);
                } else
                    if (emitterStatus.getSeverity() == 4) {
                        Throwable throwable = emitterStatus.getThrowable();
                        if (throwable != null) {
                            // if ABORT keep emitterStatus else give it a modified message
                            if (throwable instanceof IOException
                                && "ABORT".equals(((IOException) throwable).getMessage())) {
                                modifiedEmitterStatus =
                                    new SimpleStatus(
                                        emitterStatus.getId(),
                                        emitterStatus.getMessage(),
                                        4);
                            } else {
                                modifiedEmitterStatus =
                                    new SimpleStatus(
                                        emitterStatus.getId(),
                                        modifiedMessage,
                                        emitterStatus.getSeverity(),
                                        emitterStatus.getThrowable());
                            }
                            // The throwable is logged in both severity 4 cases before the status
                            // is reported.
                            environment.getLog().log(
                                4,
                                6999,
                                this,
                                "execute",
                                throwable);
                        }
                    }
                environment.getStatusHandler().reportError(modifiedEmitterStatus);
            }
        }

        // The second pass runs only if the first did not end in severity 4 or 8 (a null status
        // counts as success), and only for codes 1 and 2. It reuses the same emitter, so the URL,
        // container, mappings and other settings carry over. Only the role, the overwrite policy
        // and the output path change.
        if (emitterStatus == null
            || emitterStatus.getSeverity() != 4
            && emitterStatus.getSeverity() != 8) {
            if (serverSideParameter == 1
                || serverSideParameter == 2) {
                // call the WSDL2JavaEmitter again to generate client side but not meta inf
                wsdl2Java.setRole(role2);
                wsdl2Java.setGenJava("Overwrite");
                wsdl2Java.setJavaOutput(javaOutput);
                // emitterStatus is replaced, but modifiedEmitterStatus keeps the first run's value
                // unless this run ends in severity 8 or severity 4 with a throwable; so a second
                // run of severity 0 returns the first run's status.
                emitterStatus = newCmd.execute(environment);
                if (emitterStatus != null) {
                    // For any other nonzero severity, and for severity 4 without a throwable, the
                    // status kept from the first run is what gets reported and returned.
                    if (emitterStatus.getSeverity() != 0) {
                        if (emitterStatus.getSeverity() == 8) {
                            // return a modified message
                            modifiedEmitterStatus =
                                new SimpleStatus(emitterStatus.getId(), "", 4);
                        }
                        // A separate if rather than an else, but since severity cannot be both 8
                        // and 4 only one of the two branches runs.
                        if (emitterStatus.getSeverity() == 4) {
                            Throwable throwable = emitterStatus.getThrowable();
                            if (throwable != null) {
                                // if ABORT clear the message else give it a modified message
                                if (throwable instanceof IOException
                                    && "ABORT".equals(((IOException) throwable).getMessage())) {
                                    modifiedEmitterStatus =
                                        new SimpleStatus(emitterStatus.getId(), "", 4);
                                } else {
                                    modifiedEmitterStatus =
                                        new SimpleStatus(
                                            emitterStatus.getId(),
                                            modifiedMessage,
                                            emitterStatus.getSeverity(),
                                            emitterStatus.getThrowable());
                                }
                                environment.getLog().log(
                                    4,
                                    6999,
                                    this,
                                    "execute",
                                    throwable);
                            }
                        }
                        environment.getStatusHandler().reportError(modifiedEmitterStatus);
                    }
                }
            }
        }
        return modifiedEmitterStatus;
    }

    /**
     * Swaps each key with its value; {"p.one" -> "urn:one"} becomes {"urn:one" -> "p.one"}. When
     * two packages share a namespace, as "p.one" and "p.two" both mapped to "urn:one", only one
     * survives, whichever the HashMap iterator visits last. Keys and values must be Strings or the
     * casts throw ClassCastException.
     */
    private HashMap reverseMap(HashMap originalMap) {
        if (originalMap == null) {
            return originalMap;
        }

        HashMap newMap = new HashMap();
        Set keys = originalMap.keySet();

        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            String packageName = (String) iterator.next();
            String nameSpace = (String) originalMap.get(packageName);
            newMap.put(nameSpace, packageName);
        }
        return newMap;
    }

    /**
     * Fills placeholder {0} of the bundle text with parm1, as used for the WSDL location in the
     * progress message.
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

    public String xmlNameToJava(String xmlName) {
        return null;
    }

}
