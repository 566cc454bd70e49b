/*
 * Runs the v51 and v6 Java2WSDL commands on Greeter inside a temporary folder and checks both the
 * returned Status and the written WSDL. Each test builds a fresh v6 parameter through parameter(),
 * which also sets the wsdl field, and hands it to v51 or v6. Success must give severity 0 and a
 * file holding the greet operation and the endpoint URL. Failure must give severity 4 and a
 * message taken from the consumption resource bundle.
 */
package com.ibm.etools.webservice.was;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.env.common.ConsoleEnvironment;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.example.WizardExample;
import com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Java2WSDLCommandTest {
    /**
     * Loaded once for the class, so expected messages come from the same bundle as the commands'
     * text instead of being written out here.
     */
    private static final ResourceBundle BUNDLE =
        ResourceBundle.getBundle("com.ibm.etools.webservice.was.consumption.consumption");

    private static final String LOCATION = "http://localhost:9080/greeter/services/Greeter";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so this environment's error list holds only the
     * current test's reports.
     */
    private ConsoleEnvironment environment = new ConsoleEnvironment();

    private File wsdl;

    /**
     * Must run before assertWsdlWritten, because it sets the wsdl field that the assertion reads.
     */
    private JavaWSDLParameter parameter() {
        wsdl = new File(folder.getRoot(), "Greeter.wsdl");
        JavaWSDLParameter param = new JavaWSDLParameter();
        param.setProject(WizardExample.project(folder.getRoot()));
        param.setBeanName(Greeter.class.getName());
        param.setSEIName(Greeter.class.getName());
        param.setOutputWsdlLocation(wsdl.getPath());
        param.setUrlLocation(LOCATION);
        return param;
    }

    private Status v51(com.ibm.etools.webservice.was.v51.emitterdata.j2ee13.JavaWSDLParameter param) {
        com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.Java2WSDLCommand command =
            new com.ibm.etools.webservice.was.v51.consumption.j2ee13.command.Java2WSDLCommand();
        command.setJavaWSDLParam(param);
        return command.execute(environment);
    }

    private Status v6(JavaWSDLParameter param) {
        com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.Java2WSDLCommand command =
            new com.ibm.etools.webservice.was.v6.consumption.j2ee14.command.Java2WSDLCommand();
        command.setJavaWSDLParam(param);
        return command.execute(environment);
    }

    private void assertWsdlWritten(Status status) throws Exception {
        assertEquals(0, status.getSeverity());
        // The file is read as UTF-8, and passing the text as the assertion message shows the whole
        // WSDL when a check fails.
        String written = new String(Files.readAllBytes(wsdl.toPath()), "UTF-8");
        assertTrue(written, written.contains("<wsdl:operation name=\"greet\""));
        assertTrue(written, written.contains("location=\"" + LOCATION + "\""));
    }

    @Test
    public void v51WritesWsdlForBean() throws Exception {
        JavaWSDLParameter param = parameter();
        param.setTransport("http");
        assertWsdlWritten(v51(param));
    }

    @Test
    public void v6WritesWsdlForBeanWithBindingTypes() throws Exception {
        JavaWSDLParameter param = parameter();
        param.setBindingTypes("http");
        assertWsdlWritten(v6(param));
    }

    /**
     * A v51 run with bindingTypes set and transport left null must still write the WSDL.
     */
    @Test
    public void v51BindingTypeNamedAloneIsUsed() throws Exception {
        JavaWSDLParameter param = parameter();
        param.setBindingTypes("http");
        assertWsdlWritten(v51(param));
    }

    @Test
    public void emitterFailureGivesGenericMessage() {
        JavaWSDLParameter param = parameter();
        // The interface named here is not on the class path, so both commands fail. The count of
        // two errors means each failing run reports exactly one status to the environment's
        // handler.
        param.setSEIName("com.ibm.etools.webservice.was.Missing");
        param.setTransport("http");
        for (Status status : new Status[] { v51(param), v6(param) }) {
            assertEquals(4, status.getSeverity());
            assertEquals(BUNDLE.getString("MSG_ERROR_JAVA_WSDL_GENERATE"), status.getMessage());
        }
        assertEquals(2, environment.getErrors().size());
    }

    @Test
    public void unsetParameterGivesBundleMessage() {
        // A null parameter must come back as a param-not-set status from both commands, not as a
        // thrown exception.
        for (Status status : new Status[] { v51(null), v6(null) }) {
            assertEquals(4, status.getSeverity());
            assertEquals(BUNDLE.getString("MSG_ERROR_JAVA_WSDL_PARAM_NOT_SET"), status.getMessage());
        }
    }
}
