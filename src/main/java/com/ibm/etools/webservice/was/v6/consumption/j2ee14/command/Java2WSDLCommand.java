/*
 * Generates a WSDL file from a Java service endpoint interface and its implementation bean by
 * configuring the Java2WSDL emitter from the JavaWSDLParameter held in emitterData_ and running it
 * through a CommandToCommand adapter. setJavaWSDLParam stores that parameter, and execute reads it
 * back, failing at once if it is absent. execute logs each setting and then takes one of two
 * paths: binding-type properties or a single transport. It attaches the project's EMF resource set
 * when one can be created and runs the emitter under its own context class loader. Non-zero
 * emitter statuses are rewritten before they are reported, and message texts come from a resource
 * bundle looked up by key.
 */
package com.ibm.etools.webservice.was.v6.consumption.j2ee14.command;

import com.ibm.env.common.Environment;
import com.ibm.env.common.SimpleStatus;
import com.ibm.env.common.Status;
import com.ibm.etools.webservice.command.adapter.CommandToCommand;
import com.ibm.etools.webservice.was.consumption.command.AbstractEmitterCommand;
import com.ibm.etools.webservice.was.v6.emitterdata.j2ee14.JavaWSDLParameter;
import com.ibm.ws.webservices.tools.wsad.Java2WSDL;
import com.ibm.wtp.emf.workbench.nature.EMFNature;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jem.internal.plugin.JavaEMFNature;

public class Java2WSDLCommand extends AbstractEmitterCommand {

	/**
	 * The bundle is loaded once per command instance at construction, and both getMessage
	 * overloads read from it; a missing key makes ResourceBundle.getString throw
	 * MissingResourceException.
	 */
	private ResourceBundle resource = ResourceBundle
			.getBundle("com.ibm.etools.webservice.was.consumption.consumption");

	public Java2WSDLCommand() {
		super();
	}

	/**
	 * execute
	 */
	public Status execute(Environment environment) {
		// The result is the emitter's status, possibly replaced by a rewritten one: null when the
		// emitter returned null, and unchanged when its severity is 0.
		Status emitterStatus = null;
		Status modifiedEmitterStatus = null;

		JavaWSDLParameter javaWSDLParam = (JavaWSDLParameter) this.emitterData_;
		// Without a parameter object nothing is logged or emitted, and the caller gets a severity
		// 4 status carrying the bundle's not-set message.
		if (javaWSDLParam == null) {
			return new SimpleStatus("Java2WSDLCommand", getMessage("MSG_ERROR_JAVA_WSDL_PARAM_NOT_SET"), 4);
		}

		String serviceElementName = javaWSDLParam.getServiceElementName(); //null == use default
		String nameSpace = javaWSDLParam.getNamespace(); //optional
		String beanName = javaWSDLParam.getBeanName();
		environment.getLog().log(1, 6999, this, "execute", "Bean Name = " + beanName);

		String portTypeName = javaWSDLParam.getPortTypeName(); //optional
		environment.getLog().log(1, 6999, this, "execute", "Port Type Name = " + portTypeName);

		String serviceName = javaWSDLParam.getServiceName();
		environment.getLog().log(1, 6999, this, "execute", "Service Name = " + serviceName);

		String bindingTypes = javaWSDLParam.getBindingTypes();
		environment.getLog().log(1, 6999, this, "execute", "BindingTypes = " + bindingTypes);

		String methodsString = javaWSDLParam.getMethodString();
		environment.getLog().log(1, 6999, this, "execute", "Methods String = " + methodsString);

		String style = javaWSDLParam.getStyle();
		environment.getLog().log(1, 6999, this, "execute", "Style = " + style);

		String use = javaWSDLParam.getUse();
		environment.getLog().log(1, 6999, this, "execute", "Use = " + use);

		boolean wrapped = javaWSDLParam.isWrapped();
		environment.getLog().log(1, 6999, this, "execute", "Wrapped = " + wrapped);

		String outputWsdlLocation = javaWSDLParam.getOutputWsdlLocation();
		environment.getLog()
				.log(1, 6999, this, "execute", "Output WSDL Location = " + outputWsdlLocation);

		environment.getProgressMonitor().report(getMessage("MSG_GENERATE_WSDL", beanName));

		String mimeStyle = javaWSDLParam.getMimeStyle();
		environment.getLog().log(1, 6999, this, "execute", "MimeStyle = " + mimeStyle);

		Java2WSDL java2WSDL = new Java2WSDL();
		java2WSDL.setVerbose(true);

		// The interface named by getSEIName is the class the WSDL is generated from, while the
		// bean name goes separately to setImplClass.
		java2WSDL.setClassName(javaWSDLParam.getSEIName());
		java2WSDL.setOutput(outputWsdlLocation);
		java2WSDL.setWrapped(wrapped);
		java2WSDL.setMapping(javaWSDLParam.getMappings());

		java2WSDL.setImplClass(beanName);
		// Each optional setting below is forwarded only when non-null, so a null value leads to no
		// setter call at all.
		if (portTypeName != null)
			java2WSDL.setPortTypeName(portTypeName);
		if (serviceElementName != null)
			java2WSDL.setServiceElementName(serviceElementName);
		if (nameSpace != null)
			java2WSDL.setNamespace(nameSpace);
		if (mimeStyle != null)
			java2WSDL.setMIMEStyle(mimeStyle);
		if (style != null)
			java2WSDL.setStyle(style);
		if (use != null)
			java2WSDL.setUse(use);

		// A non-null binding-types value selects the multi-binding path, where per-binding names
		// and locations travel as one comma-separated property string; otherwise the else branch
		// sets a single transport and location directly.
		if (bindingTypes != null) {
			java2WSDL.setBindingTypes(bindingTypes);
			StringBuffer arbitraryPropertiesValue = new StringBuffer();

			String[] arbitraryProperties = javaWSDLParam.getArbitraryProperties();
			if (arbitraryProperties != null && arbitraryProperties.length > 0) {
				// The loop appends every entry but the last with a trailing comma and the last one
				// bare, so ["a=1","b=2"] yields "a=1,b=2"; a null or empty array appends nothing.
				for (int i = 0; i < arbitraryProperties.length - 1; i++) {
					arbitraryPropertiesValue.append(arbitraryProperties[i]).append(',');
				}
				arbitraryPropertiesValue.append(arbitraryProperties[arbitraryProperties.length - 1]);
			}

			String httpBindingName = javaWSDLParam.getHttpBindingName();
			if (httpBindingName != null) {
				// Each later property gets a leading comma only when text already precedes it, so
				// with no arbitrary properties and only HTTP binding name "H" the string is just
				// "http.bindingName=H".
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("http.bindingName=").append(httpBindingName);
			}
			String httpServicePortName = javaWSDLParam.getHttpServicePortName();
			if (httpServicePortName != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("http.servicePortName=").append(httpServicePortName);
			}
			String urlLocation = javaWSDLParam.getUrlLocation();
			// Unlike the other binding values, the HTTP URL location is not added to the property
			// string but set as the emitter's location.
			if (urlLocation != null) {
				java2WSDL.setLocation(urlLocation);
			}

			String jmsBindingName = javaWSDLParam.getJmsBindingName();
			if (jmsBindingName != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("jms.bindingName=").append(jmsBindingName);
			}
			String jmsServicePortName = javaWSDLParam.getJmsServicePortName();
			if (jmsServicePortName != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("jms.servicePortName=").append(jmsServicePortName);
			}
			String jmsLocation = javaWSDLParam.getJmsLocation();
			if (jmsLocation != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("jms.location=").append(jmsLocation);
			}
			String ejbBindingName = javaWSDLParam.getEjbBindingName();
			if (ejbBindingName != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("ejb.bindingName=").append(ejbBindingName);
			}
			String ejbServicePortName = javaWSDLParam.getEjbServicePortName();
			if (ejbServicePortName != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("ejb.servicePortName=").append(ejbServicePortName);
			}
			String ejbLocation = javaWSDLParam.getEjbLocation();
			if (ejbLocation != null) {
				if (arbitraryPropertiesValue.length() > 0) {
					arbitraryPropertiesValue.append(',');
				}
				arbitraryPropertiesValue.append("ejb.location=").append(ejbLocation);
			}
			// Properties are set only when something was appended; for example ["a=1"], JMS
			// binding name "J" and EJB location "E" produce
			// "a=1,jms.bindingName=J,ejb.location=E".
			if (arbitraryPropertiesValue.length() > 0) {
				java2WSDL.setProperties(arbitraryPropertiesValue.toString());
			}
		} else {
			String transport = javaWSDLParam.getTransport();
			environment.getLog().log(1, 6999, this, "execute", "Transport = " + transport);
			java2WSDL.setTransport(transport);

			String location = null;
			// The "jms" transport takes its location from the JMS location and also sets the
			// service port name from the target service and the void-return flag; every other
			// transport uses the URL location.
			if (transport.equals("jms")) {
				location = javaWSDLParam.getJmsLocation();
				java2WSDL.setServicePortName(javaWSDLParam.getTargetService());
				java2WSDL.setVoidReturn(javaWSDLParam.getVoidReturn());
			} else {
				location = javaWSDLParam.getUrlLocation();
			}
			environment.getLog().log(1, 6999, this, "execute", "URL Location = " + location);
			java2WSDL.setLocation(location);
		}

		ResourceSet javacontext = null;
		try {
			// When a Java EMF runtime can be created, its resource set becomes the emitter's Java
			// context; any exception here is only printed to standard error, and generation
			// continues without that context.
			EMFNature jMOF = JavaEMFNature.createRuntime(javaWSDLParam.getProject());
			if (jMOF != null) {
				javacontext = jMOF.getResourceSet();
				java2WSDL.setJavaContext(javacontext);
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}

		environment.getLog().log(1, 6999, this, "execute",
				"Calling Java2WSDL with bean = " + beanName + " to generate WSDL file "
						+ outputWsdlLocation);
		CommandToCommand newCmd = new CommandToCommand(java2WSDL);

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// The emitter runs with its own class loader as the context class loader, and the caller's
		// loader is put back afterwards, even if the emitter throws.
		try {
			Thread.currentThread().setContextClassLoader(java2WSDL.getClass().getClassLoader());
			emitterStatus = newCmd.execute(environment);
		} finally {
			Thread.currentThread().setContextClassLoader(cl);
		}

		// if generation is not successful, tooling should put generic message
		modifiedEmitterStatus = emitterStatus;
		// The generic message is looked up before the outcome is known, but it is used only for
		// severity 4 with a throwable that is not an "ABORT" IOException.
		String modifiedMessage = getMessage("MSG_ERROR_JAVA_WSDL_GENERATE");

		if (emitterStatus != null) {
			if (emitterStatus.getSeverity() != 0) {
				// Severity 8 is replaced by a severity 4 status with the same id and an empty
				// message.
				if (emitterStatus.getSeverity() == 8) {
					modifiedEmitterStatus = new SimpleStatus(emitterStatus.getId(), "", 4);
				} else if (emitterStatus.getSeverity() == 4) {
					Throwable throwable = emitterStatus.getThrowable();
					// A severity 4 status without a throwable is kept as is. An IOException whose
					// message is exactly "ABORT" becomes a severity 4 status with an empty
					// message. Any other throwable yields the generic message, keeping the
					// original severity and throwable.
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

				// Every non-zero severity, including values other than 4 and 8 that pass through
				// unchanged, is logged and then reported to the status handler before being
				// returned.
				environment.getLog().log(4, 6999, this, "execute", modifiedEmitterStatus);
				environment.getLog().log(1, 6999, this, "execute",
						"severity = " + modifiedEmitterStatus.getSeverity());
				environment.getLog().log(1, 6999, this, "execute",
						"message = " + modifiedEmitterStatus.getMessage());

				environment.getStatusHandler().reportError(modifiedEmitterStatus);
			}
		}
		return modifiedEmitterStatus;
	}

	/**
	 * The bundle text for messageId is formatted with parm1 as its only argument, so a "{0}"
	 * placeholder receives parm1.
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
	 * casts it back to JavaWSDLParameter.
	 */
	public void setJavaWSDLParam(JavaWSDLParameter javaWSDLParm) {
		emitterData_ = javaWSDLParm;
	}
}
