/*
 * Stand-in for the server runtime's WSDL2Java emitter, which no registry serves. It keeps the
 * settings that the commands give it and, when run, hands on to the Apache Axis 1.4 emitter,
 * which generates the Java and deployment files for the WSDL. A role that ends in "server" gives
 * the server side. The mapping takes namespaces to packages. Java files go to the Java output and
 * the other files to the output; under "IfNotExist" an existing file is left as it was, under
 * "Overwrite" it is replaced. Axis has no counterpart for container, no data binding,
 * implementing Serializable, Java context, Java search, classpath and scenario: those are kept
 * and not used.
 */
package com.ibm.ws.webservices.tools.wsad;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.axis.wsdl.toJava.Emitter;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class WSDL2Java implements EmitterCommand {
    private String url;
    private String role;
    private String container;
    private String javaOutput;
    private String output;
    private String genJava;
    private String genXML;
    private boolean noWrappedOperations;
    private HashMap mapping;
    private String user;
    private String password;
    private boolean noDataBinding;
    private boolean genImplSer;
    private boolean noWrappedArrays;
    private ResourceSet javaContext;
    private String javaSearch;
    private URL[] classpathURLs;
    private String scenario;

    public void execute() throws Exception {
        Path generated = Files.createTempDirectory("wsdl2java");
        try {
            Emitter emitter = new Emitter();
            emitter.setOutputDir(generated.toString());
            emitter.setServerSide(role != null && role.endsWith("server"));
            emitter.setNowrap(noWrappedOperations);
            emitter.setWrapArrays(!noWrappedArrays);
            if (mapping != null) {
                emitter.setNamespaceMap(mapping);
            }
            emitter.setUsername(user);
            emitter.setPassword(password);
            emitter.run(url);

            List<Path> files;
            try (Stream<Path> walk = Files.walk(generated)) {
                files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path file : files) {
                boolean java = file.toString().endsWith(".java");
                File target = new File(java ? javaOutput : output, generated.relativize(file).toString());
                if (target.exists() && "IfNotExist".equals(java ? genJava : genXML)) {
                    continue;
                }
                target.getParentFile().mkdirs();
                Files.copy(file, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            try (Stream<Path> walk = Files.walk(generated)) {
                walk.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setJavaOutput(String javaOutput) {
        this.javaOutput = javaOutput;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setGenJava(String genJava) {
        this.genJava = genJava;
    }

    public void setGenXML(String genXML) {
        this.genXML = genXML;
    }

    public void setNoWrappedOperations(boolean noWrappedOperations) {
        this.noWrappedOperations = noWrappedOperations;
    }

    public void setMapping(HashMap mapping) {
        this.mapping = mapping;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNoDataBinding(boolean noDataBinding) {
        this.noDataBinding = noDataBinding;
    }

    public void setGenImplSer(boolean genImplSer) {
        this.genImplSer = genImplSer;
    }

    public void setNoWrappedArrays(boolean noWrappedArrays) {
        this.noWrappedArrays = noWrappedArrays;
    }

    public void setJavaContext(ResourceSet javaContext) {
        this.javaContext = javaContext;
    }

    public void setJavaSearch(String javaSearch) {
        this.javaSearch = javaSearch;
    }

    public void setClasspathURLs(URL[] classpathURLs) {
        this.classpathURLs = classpathURLs;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }
}
