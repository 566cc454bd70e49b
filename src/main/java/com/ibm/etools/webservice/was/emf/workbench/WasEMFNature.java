/*
 * Passes the project straight to EMFNature's constructor and adds nothing, so all of its behaviour
 * comes from EMFNature.
 */
package com.ibm.etools.webservice.was.emf.workbench;

import com.ibm.wtp.emf.workbench.nature.EMFNature;

import org.eclipse.core.resources.IProject;

/**
 * The project's EMF nature, whose resource set is the Java context of the v51 emitters.
 */
public class WasEMFNature extends EMFNature {

    public WasEMFNature(IProject project) {
        super(project);
    }
}
