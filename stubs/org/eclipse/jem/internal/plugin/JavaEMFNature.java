/*
 * Stand-in for the Java EMF nature of the workbench's Java model. The one on Maven Central is a
 * later line whose nature is not the EMFNature type that the commands use.
 */
package org.eclipse.jem.internal.plugin;

import com.ibm.wtp.emf.workbench.nature.EMFNature;

import org.eclipse.core.resources.IProject;

public class JavaEMFNature extends EMFNature {

    public JavaEMFNature(IProject project) {
        super(project);
    }

    public static JavaEMFNature createRuntime(IProject project) {
        return new JavaEMFNature(project);
    }
}
