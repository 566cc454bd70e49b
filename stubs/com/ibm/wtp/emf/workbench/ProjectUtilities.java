/*
 * Stand-in for the workbench's project utilities: the project's location is its classpath.
 */
package com.ibm.wtp.emf.workbench;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jdt.core.IJavaProject;

public class ProjectUtilities {

    public static URL[] getClasspathAsURLArray(IJavaProject javaProject) {
        try {
            return new URL[] { javaProject.getProject().getLocation().toFile().toURI().toURL() };
        } catch (MalformedURLException e) {
            return new URL[0];
        }
    }
}
