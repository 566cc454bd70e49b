/*
 * Generates Java output from a WSDL document by configuring the WSDL2Java emitter from a
 * JavaWSDLParameter and running it through a CommandToCommand adapter. execute maps the numeric
 * server-side setting to a role and container, writes both back into the parameter, and combines
 * parameter values with flags from the plugin's code-generation context. It attaches the project's
 * EMF resource set and, when applicable, its Java classpath. The emitter then runs under its own
 * context class loader with one EPackage registry entry temporarily removed. Non-zero emitter
 * statuses are rewritten and reported, and getWsdlURI exposes the input WSDL location recorded by
 * execute.
 */
package com.ibm.etools.webservice.was.v6.consumption.j2ee14.command;

import com.ibm.env.common.Environment;
import com.ibm.env.common.SimpleStatus;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.WebServiceWASInit;
import com.ibm.etools.webservice.command.adapter.CommandToCommand;
import com.ibm.etools.webservice.was.consumption.command.AbstractWSDL2JavaCommand;
import com.ibm.etools.webservice.was.consumption.plugin.WebServiceWasConsumptionPlugin;
import com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter;
import com.ibm.websphere.webservices.Utils;
import com.ibm.ws.webservices.tools.wsad.WSDL2Java;
import com.ibm.wtp.emf.workbench.ProjectUtilities;
import com.ibm.wtp.emf.workbench.nature.EMFNature;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jem.internal.plugin.JavaEMFNature;

public class WSDL2JavaCommand extends AbstractWSDL2JavaCommand {

	private ResourceBundle resource = ResourceBundle
			.getBundle("com.ibm.etools.webservice.was.consumption.consumption");

	/**
	 * This is set from the parameter's input WSDL location on each execute that gets past the
	 * parameter check, and is null until then.
	 */
	private String wsdlURI = null;

	public String xmlNameToJava(String xmlName) {
		return Utils.xmlNameToJava(xmlName);
	}

	public WSDL2JavaCommand() {
		super();
	}

	/**
	 * execute
	 */
	public Status execute(Environment environment) {
		// The result is null when the emitter returns null. A failure status is returned when the
		// parameter is missing or the EMF resource set can't be obtained. Otherwise the emitter's
		// status comes back, rewritten for severities 8 and 4 as below.
		Status emitterStatus = null;
		Status modifiedEmitterStatus = null;

		JavaWSDLParameter javaWSDLParam = (JavaWSDLParameter) this.emitterData_;
		if (javaWSDLParam == null) {

			return new SimpleStatus("WSDL2JavaCommand", getMessage("MSG_ERROR_JAVA_WSDL_PARAM_NOT_SET"), 4);
		}
		boolean metaInfOnly = javaWSDLParam.isMetaInfOnly();

		int serverSideParameter = javaWSDLParam.getServerSide();
		String role = null;
		String container = null;

		// Values 0 to 5 map to client/web, server/web, server/ejb, client/none, client/ejb and
		// client/client; any other value leaves role and container null, and those nulls are still
		// stored in the parameter and passed to the emitter.
		switch (serverSideParameter) {
		case 0:
			role = "client";
			container = "web";
			break;
		case 1:
			role = "server";
			container = "web";
			break;
		case 2:
			role = "server";
			container = "ejb";
			break;
		case 3:
			role = "client";
			container = "none";
			break;
		case 4:
			role = "client";
			container = "ejb";
			break;
		case 5:
			role = "client";
			container = "client";
			break;
		default:
			break;
		}

		String location = javaWSDLParam.getJavaOutput();
		environment.getLog().log(1, 6999, this, "execute", "Java Output Location = " + location);

		wsdlURI = javaWSDLParam.getInputWsdlLocation();
		environment.getLog().log(1, 6999, this, "execute", "WSDL URL Location = " + wsdlURI);

		javaWSDLParam.setRole(role);
		environment.getLog().log(1, 6999, this, "execute", "Role = " + role);

		javaWSDLParam.setContainer(container);
		environment.getLog().log(1, 6999, this, "execute", "Container = " + container);

		WSDL2Java wsdl2Java = new WSDL2Java();

		wsdl2Java.setUrl(wsdlURI);
		wsdl2Java.setRole(role);
		wsdl2Java.setContainer(container);

		String developServerJavaOutput = javaWSDLParam.getDevelopServerJavaOutput();
		// A non-null develop-server output location takes precedence over the parameter's Java
		// output as the emitter's Java output.
		if (developServerJavaOutput != null) {
			environment.getLog().log(1, 6999, this, "execute",
					"Java Output Location = " + developServerJavaOutput);
			wsdl2Java.setJavaOutput(developServerJavaOutput);
		} else {
			environment.getLog().log(1, 6999, this, "execute", "Java Output Location = " + location);
			wsdl2Java.setJavaOutput(location);
		}

		wsdl2Java.setOutput(javaWSDLParam.getOutput());
		boolean nowrap = WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().isNoWrap();
		boolean nowrappedArray = WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().isNoWrappedArray();
		IProject project = javaWSDLParam.getProject();
		boolean genImplSer = WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().isGenImplSer();
		wsdl2Java.setGenImplSer(genImplSer);

		// Value 0 always overwrites Java. Otherwise meta-inf-only mode or the no-backup preference
		// selects "IfNotExist", and every remaining case overwrites; XML output is overwritten in
		// all cases.
		if (serverSideParameter == 0)
			wsdl2Java.setGenJava("Overwrite");
		else if (javaWSDLParam.isMetaInfOnly()) {
			wsdl2Java.setGenJava("IfNotExist");
			// disable nowrap and nowrappedArray when MetaInfOnly is set
			nowrap = false;
			nowrappedArray = false;
		} else if(WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().isNoBackup()){
			wsdl2Java.setGenJava("IfNotExist");
		} else {
			wsdl2Java.setGenJava("Overwrite");
		}

		wsdl2Java.setGenXML("Overwrite");
		wsdl2Java.setNoWrappedOperations(nowrap);
		wsdl2Java.setNoWrappedArrays(nowrappedArray);

		try {
			// Unlike Java2WSDLCommand, any exception while getting the resource set stops the
			// command: a severity 4 status wrapping it is reported and returned before the emitter
			// runs.
			EMFNature jMOF = JavaEMFNature.createRuntime(project);

			wsdl2Java.setJavaContext(jMOF.getResourceSet());
		} catch (Exception e) {
			Status status = new SimpleStatus("", getMessage("MSG_ERROR_WSDL_JAVA_GENERATE"),
					4, e);
			environment.getStatusHandler().reportError(status);
			return status;
		}

		boolean doNotOverwriteIfLoadable = WebServiceWasConsumptionPlugin.getInstance().getCodeGenerationContext().isDoNotOverwriteLoadableClasses();
		// The Java search mode is set only when the do-not-overwrite-loadable-classes preference
		// is on; otherwise no setJavaSearch call is made.
		if (doNotOverwriteIfLoadable) {
			wsdl2Java.setJavaSearch("Both");
		}

		HashMap mappings = javaWSDLParam.getMappings();
		// In meta-inf-only mode the reversed mapping is used and no classpath URLs are set;
		// otherwise the mapping goes in unchanged and the project's classpath is supplied when the
		// project has the Java nature.
		if (metaInfOnly) {
			// reverse the key/value pairs of the mapping
			wsdl2Java.setMapping(reverseMap(mappings));
		} else {
			wsdl2Java.setMapping(mappings);
			try {
				if (project.hasNature(JavaCore.NATURE_ID)) {
					wsdl2Java.setClasspathURLs(ProjectUtilities.getClasspathAsURLArray(JavaCore
						.create(project)));
				}
			} catch (CoreException e) {
				// A CoreException from the nature check or the classpath lookup is only logged,
				// and the classpath URLs are set to null so generation continues without them.
				environment.getLog().log(1, 6999, this, "execute",
						"No Java nature for project: " + project.getName() + ". " +
						"Custom binding support disabled.");
				wsdl2Java.setClasspathURLs(null);
			}
		}

		// Setting up user id and password on the wsdl2java command, if set.
		String httpUsername = javaWSDLParam.getHTTPUsername();
		String httpPassword = javaWSDLParam.getHTTPPassword();
		// Credentials are passed only as a pair; a username without a password, or the reverse,
		// sets neither.
		if (null != httpUsername && null != httpPassword) {
			wsdl2Java.setUser(httpUsername);
			wsdl2Java.setPassword(httpPassword);
		}

		wsdl2Java.setNoDataBinding(javaWSDLParam.isNoDataBinding());

		String scenario = javaWSDLParam.getScenario();
		if (null != scenario) {
			wsdl2Java.setScenario(scenario);
		}

		WebServiceWASInit.init();
		
		environment.getLog().log(1, 6999, this, "execute",
				"Calling WSDL2Java with role = " + role + " container = " + container +
				" for WSDL file " + wsdlURI);

		environment.getProgressMonitor().report(getMessage("MSG_PARSING_WSDL", wsdlURI));

		CommandToCommand newCmd = new CommandToCommand(wsdl2Java);

		// Remove the handler package from the EPackage registry.
		Object handlerPackage = EPackage.Registry.INSTANCE
				.remove("http://www.ibm.com/websphere/appserver/schemas/6.0/handler.xmi");

		// The registry entry removed above is put back in the finally block, and only if it was
		// present, so it stays out of the registry for exactly the emitter's run even if the
		// emitter throws.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			// The emitter runs with its own class loader as the context class loader; the
			// caller's loader is restored even if the emitter throws.
			Thread.currentThread().setContextClassLoader(wsdl2Java.getClass().getClassLoader());
			emitterStatus = newCmd.execute(environment);
		} finally {
			Thread.currentThread().setContextClassLoader(cl);
			// put the handler package back
			if (handlerPackage != null) {
				EPackage.Registry.INSTANCE.put("http://www.ibm.com/websphere/appserver/schemas/6.0/handler.xmi", handlerPackage);
			}
		}

		// if generation is not successful, tooling should put generic message
		modifiedEmitterStatus = emitterStatus;
		String modifiedMessage = getMessage("MSG_ERROR_WSDL_JAVA_GENERATE");

		// Status rewriting follows Java2WSDLCommand, except that here the rewritten status goes to
		// the status handler without being logged first.
		if (emitterStatus != null) {
			if (emitterStatus.getSeverity() != 0) {
				if (emitterStatus.getSeverity() == 8) {
					modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(), "", 4);
				} else if (emitterStatus.getSeverity() == 4) {
					Throwable throwable = emitterStatus.getThrowable();
					if (throwable != null) {
						throwable.printStackTrace(System.err);
						if (throwable instanceof java.io.IOException
								&& "ABORT".equals(((java.io.IOException) throwable).getMessage()))
							modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(), "",
									4);
						else
							modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(),
									modifiedMessage, emitterStatus.getSeverity(), emitterStatus
											.getThrowable());
					}
				}

				environment.getStatusHandler().reportError(modifiedEmitterStatus);
			}
		}
		return modifiedEmitterStatus;
	}

	/*
	 * A little utility mtd to reverse the key/value pair for a hashmap
	 */
	private HashMap reverseMap(HashMap originalMap) {
		//propagate any nulls
		if (originalMap == null)
			return originalMap;
		// Each namespace value becomes a key mapped to its package. If two packages share a
		// namespace, only one survives, depending on HashMap iteration order; for example, {p1=ns,
		// p2=ns} gives either {ns=p1} or {ns=p2}.
		HashMap newMap = new HashMap();
		Set keys = originalMap.keySet();
		Iterator iterator = keys.iterator();
		String packageName = null;
		String nameSpace = null;
		while (iterator.hasNext()) {
			packageName = (String) iterator.next();
			nameSpace = (String) originalMap.get(packageName);
			newMap.put(nameSpace, packageName);
		}
		return newMap;
	}

	/**
	 * The bundle text for messageId is formatted with parm1 filling the "{0}" placeholder.
	 */
	private String getMessage(String messageId, String parm1) {
		String message = resource.getString(messageId);
		return MessageFormat.format(message, new String[] { parm1 });
	}

	private String getMessage(String key) {
		return resource.getString(key);
	}

	/**
	 * The parameter is stored in the inherited emitterData_ field, from which execute reads it and
	 * casts it back.
	 */
	public void setJavaWSDLParam(JavaWSDLParameter javaWSDLParm) {
		emitterData_ = javaWSDLParm;
	}

	/**
	 * This returns the WSDL location recorded by the last execute that passed the parameter check,
	 * or null if none has.
	 */
	public String getWsdlURI() {
		return wsdlURI;
	}

}
