/*
 * Does the web service wizard's part for one command: it fills a JavaWSDLParameter from the
 * arguments, hands it to the chosen command with setJavaWSDLParam, runs execute with a console
 * environment and prints the status that it returns.
 */
package com.ibm.etools.webservice.example;

import com.ibm.env.common.ConsoleEnvironment;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.was.consumption.command.AbstractEmitterCommand;
import com.ibm.etools.webservice.was.v51.emitterdata.j2ee13.JavaWSDLParameter;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;

/**
 * Printed to standard error whenever command gives null: the first word picks the v51 or v6
 * classes, java2wsdl takes five or six arguments in all, and wsdl2java takes exactly five, the
 * last being one digit from 0 to 5.
 */
public class WizardExample {
    private static final String USAGE =
        "usage: WizardExample v51|v6 java2wsdl BEAN_CLASS OUTPUT.wsdl LOCATION_URL [PACKAGE=NAMESPACE]\n"
            + "       WizardExample v51|v6 wsdl2java INPUT.wsdl JAVA_OUTPUT_FOLDER SERVER_SIDE";

    public static void main(String[] args) {
        // The length check comes first because command reads args[0] and args[1] without checking
        // them, so with zero or one argument only the usage is printed.
        AbstractEmitterCommand command = args.length < 2 ? null : command(args);
        if (command == null) {
            System.err.println(USAGE);
            // Exit code 2 marks a usage error, and System.exit does not return, so command is
            // never null below.
            System.exit(2);
        }
        Status status = command.execute(new ConsoleEnvironment());
        System.out.println("severity " + status.getSeverity() + ": " + status.getMessage());
        // Severity 4 or above maps to exit code 1 and anything lower to 0; for example, a failed
        // emitter run with severity 4 exits with 1.
        System.exit(status.getSeverity() >= 4 ? 1 : 0);
    }

    /**
     * Returns the command filled from the arguments, or null when they are wrong.
     */
    private static AbstractEmitterCommand command(String[] args) {
        boolean v51 = args[0].equals("v51");
        // Any first word other than v51 or v6 gives null and so the usage; the comparison is
        // case-sensitive, so V51 is rejected.
        if (!v51 && !args[0].equals("v6")) {
            return null;
        }
        // The v6 parameter extends the v51 one, so one variable holds either. The v6 branches
        // below cast it back, which cannot fail because v51 being false means the v6 class was
        // made here.
        JavaWSDLParameter param = v51 ? new JavaWSDLParameter()
            : new com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter();
        // The project is the current working directory as answered by the proxy from project, so a
        // command may ask it only the four things that proxy handles.
        param.setProject(project(new File(System.getProperty("user.dir"))));
        // The bean class given on the command line serves as both the bean name and the service
        // endpoint interface name.
        if (args[1].equals("java2wsdl") && (args.length == 5 || args.length == 6)) {
            param.setBeanName(args[2]);
            param.setSEIName(args[2]);
            param.setOutputWsdlLocation(args[3]);
            param.setUrlLocation(args[4]);
            param.setTransport("http");
            if (args.length == 6) {
                // The split is at the first '=', so the namespace may itself contain '='. A result
                // below 1 rejects both a missing '=' (-1) and an empty package (0); for
                // greeter=urn:greeter, the map gets greeter -> urn:greeter.
                int equals = args[5].indexOf('=');
                if (equals < 1) {
                    return null;
                }
                HashMap mappings = new HashMap();
                mappings.put(args[5].substring(0, equals), args[5].substring(equals + 1));
                param.setMappings(mappings);
            }
            if (v51) {
                com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.Java2WSDLCommand java2WSDL =
                    new com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.Java2WSDLCommand();
                java2WSDL.setJavaWSDLParam(param);
                return java2WSDL;
            }
            com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.Java2WSDLCommand java2WSDL =
                new com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.Java2WSDLCommand();
            java2WSDL.setJavaWSDLParam((com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter) param);
            return java2WSDL;
        }
        // The regex admits a single digit from 0 to 5, so parseInt below cannot throw; a last
        // argument such as 6 or 01 gives the usage.
        if (args[1].equals("wsdl2java") && args.length == 5 && args[4].matches("[0-5]")) {
            param.setInputWsdlLocation(args[2]);
            param.setJavaOutput(args[3]);
            // Both output settings name the same folder, as the WSDL2Java tests also set them.
            param.setOutput(args[3]);
            param.setServerSide(Integer.parseInt(args[4]));
            if (v51) {
                com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.WSDL2JavaCommand wsdl2Java =
                    new com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.WSDL2JavaCommand();
                wsdl2Java.setJavaWSDLParam(param);
                return wsdl2Java;
            }
            com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.WSDL2JavaCommand wsdl2Java =
                new com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.WSDL2JavaCommand();
            wsdl2Java.setJavaWSDLParam((com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter) param);
            return wsdl2Java;
        }
        return null;
    }

    /**
     * Returns a Java project for the folder, as the host's workspace would hand it in; it answers
     * only what the commands ask of it.
     */
    public static IProject project(final File folder) {
        // Only getName, getType, hasNature and getLocation are answered. Every other call throws
        // UnsupportedOperationException carrying the method name, including equals, hashCode and
        // toString, which a proxy also routes to invoke.
        return (IProject) Proxy.newProxyInstance(IProject.class.getClassLoader(), new Class[] { IProject.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    if (name.equals("getName")) {
                        return folder.getName();
                    } else if (name.equals("getType")) {
                        return Integer.valueOf(IResource.PROJECT);
                    } else if (name.equals("hasNature")) {
                        // Every nature id is claimed, since the arguments are never read.
                        return Boolean.TRUE;
                    } else if (name.equals("getLocation")) {
                        return Path.fromOSString(folder.getPath());
                    }
                    throw new UnsupportedOperationException(name);
                }
            });
    }
}
