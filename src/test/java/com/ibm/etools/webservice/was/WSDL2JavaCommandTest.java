/*
 * Runs the v51 and v6 WSDL2Java commands on the Greeter.wsdl test resource into a temporary
 * folder. It checks the generated files, the role written back into the parameter, the effect of
 * the code generation flags and the failure statuses. parameter(serverSide) builds a v6 parameter
 * whose javaOutput and output are the same folder and sets the javaOutput field that the file
 * checks read, so it must run before them.
 */
package com.ibm.etools.webservice.was;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.env.common.ConsoleEnvironment;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.example.WizardExample;
import com.ibm.etools.webservice.was.consumption.plugin.WebServiceWasConsumptionPlugin;
import com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.eclipse.emf.ecore.EPackage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WSDL2JavaCommandTest {
    private static final ResourceBundle BUNDLE =
        ResourceBundle.getBundle("com.ibm.etools.webservice.was.consumption.consumption");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConsoleEnvironment environment = new ConsoleEnvironment();

    private File javaOutput;

    /**
     * The tests pass 0 for client code (Greeter.java, GreeterServiceLocator.java, role "client"),
     * 1 for server code (GreeterSoapBindingImpl.java, deploy.wsdd) and 3 for the metaInfOnly
     * checks.
     */
    private JavaWSDLParameter parameter(int serverSide) throws Exception {
        javaOutput = new File(folder.getRoot(), "java");
        JavaWSDLParameter param = new JavaWSDLParameter();
        param.setProject(WizardExample.project(folder.getRoot()));
        // The resource is looked up beside this class on the class path and turned into a path
        // through its URI. new File(URI) throws IllegalArgumentException unless that URI is a file
        // URI, so the resource must not sit inside a jar.
        param.setInputWsdlLocation(new File(getClass().getResource("Greeter.wsdl").toURI()).getPath());
        param.setJavaOutput(javaOutput.getPath());
        param.setOutput(javaOutput.getPath());
        param.setServerSide(serverSide);
        return param;
    }

    private Status v51(com.ibm.etools.webservice.was.v51.emitterdata.j2ee13.JavaWSDLParameter param) {
        com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.WSDL2JavaCommand command =
            new com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.WSDL2JavaCommand();
        command.setJavaWSDLParam(param);
        return command.execute(environment);
    }

    private Status v6(JavaWSDLParameter param) {
        com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.WSDL2JavaCommand command =
            new com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.WSDL2JavaCommand();
        command.setJavaWSDLParam(param);
        return command.execute(environment);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void v51WritesJavaForWsdl() throws Exception {
        JavaWSDLParameter param = parameter(0);
        assertEquals(0, v51(param).getSeverity());
        // Paths are relative to javaOutput; the interface must declare greet with a String
        // parameter named name.
        assertTrue(read(new File(javaOutput, "greeter/Greeter.java")).contains("greet(java.lang.String name)"));
        assertTrue(new File(javaOutput, "greeter/GreeterServiceLocator.java").isFile());
        assertEquals("client", param.getRole());
    }

    @Test
    public void v6WritesJavaForWsdlAndPutsHandlerPackageBack() throws Exception {
        JavaWSDLParameter param = parameter(1);
        com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.WSDL2JavaCommand command =
            new com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.WSDL2JavaCommand();
        command.setJavaWSDLParam(param);
        assertEquals(0, command.execute(environment).getSeverity());
        assertTrue(new File(javaOutput, "greeter/GreeterSoapBindingImpl.java").isFile());
        assertTrue(new File(javaOutput, "greeter/deploy.wsdd").isFile());
        // getWsdlURI must give back the input location exactly as it was set.
        assertEquals(param.getInputWsdlLocation(), command.getWsdlURI());
        // xmlNameToJava drops the hyphen and capitalises the letter after it, so greet-name
        // becomes greetName.
        assertEquals("greetName", command.xmlNameToJava("greet-name"));
        // The namespace URI is the one that WebServiceWASInit.init registers; it must be present
        // in EMF's global registry after a v6 run.
        assertNotNull(EPackage.Registry.INSTANCE.get("http://www.ibm.com/websphere/appserver/schemas/6.0/handler.xmi"));
    }

    @Test
    public void v51ServerSideOneRunsSecondPassIntoJavaOutput() throws Exception {
        JavaWSDLParameter param = parameter(1);
        File developOutput = new File(folder.getRoot(), "develop");
        // With v51 and server side 1, the implementation class is expected in this extra folder
        // and also in javaOutput.
        param.setDevelopServerJavaOutput(developOutput.getPath());
        assertEquals(0, v51(param).getSeverity());
        assertTrue(new File(developOutput, "greeter/GreeterSoapBindingImpl.java").isFile());
        assertTrue(new File(javaOutput, "greeter/GreeterSoapBindingImpl.java").isFile());
    }

    @Test
    public void metaInfOnlyAndNoBackupKeepExistingJavaButCodeZeroOverwrites() throws Exception {
        // The same three steps run once with v51 (runtime 0) and once with v6 (runtime 1). Each
        // pass starts by writing "mine" into Greeter.java, so the second pass does not depend on
        // what the first left behind.
        for (int runtime = 0; runtime < 2; runtime++) {
            JavaWSDLParameter param = parameter(3);
            File greeter = new File(javaOutput, "greeter/Greeter.java");
            greeter.getParentFile().mkdirs();
            Files.write(greeter.toPath(), "mine".getBytes("UTF-8"));

            // Step one: with server side 3 and metaInfOnly on, the existing Java file must be left
            // alone.
            param.setMetaInfOnly(true);
            assertEquals(0, (runtime == 0 ? v51(param) : v6(param)).getSeverity());
            assertEquals("mine", read(greeter));

            param.setMetaInfOnly(false);
            // Step two: noBackup is set on the shared singleton, and finally turns it off even
            // when the assertion fails, so later tests see the default again.
            WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().setNoBackup(true);
            try {
                assertEquals(0, (runtime == 0 ? v51(param) : v6(param)).getSeverity());
            } finally {
                WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().setNoBackup(false);
            }
            assertEquals("mine", read(greeter));

            // Step three: with server side 0, the file is regenerated despite metaInfOnly, and it
            // must then hold the interface.
            param.setMetaInfOnly(true);
            param.setServerSide(0);
            assertEquals(0, (runtime == 0 ? v51(param) : v6(param)).getSeverity());
            assertTrue(read(greeter).contains("interface Greeter"));
        }
    }

    @Test
    public void emitterFailureGivesGenericMessage() throws Exception {
        JavaWSDLParameter param = parameter(0);
        // The input file does not exist; each status must carry the bundle message and also the
        // thrown cause.
        param.setInputWsdlLocation(new File(folder.getRoot(), "missing.wsdl").getPath());
        for (Status status : new Status[] { v51(param), v6(param) }) {
            assertEquals(4, status.getSeverity());
            assertEquals(BUNDLE.getString("MSG_ERROR_WSDL_JAVA_GENERATE"), status.getMessage());
            assertNotNull(status.getThrowable());
        }
    }

    @Test
    public void unsetParameterGivesBundleMessage() {
        // A null parameter gives the same param-not-set message that the Java2WSDL test expects.
        for (Status status : new Status[] { v51(null), v6(null) }) {
            assertEquals(4, status.getSeverity());
            assertEquals(BUNDLE.getString("MSG_ERROR_JAVA_WSDL_PARAM_NOT_SET"), status.getMessage());
        }
    }
}
