/*
 * Stand-in for the workbench's EMF project nature, which no registry serves in this type: it
 * holds the project's EMF resource set, made on first use.
 */
package com.ibm.wtp.emf.workbench.nature;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

public class EMFNature {
    protected IProject project;
    private ResourceSet resourceSet;

    public EMFNature(IProject project) {
        this.project = project;
    }

    public ResourceSet getResourceSet() {
        if (resourceSet == null) {
            resourceSet = new ResourceSetImpl();
        }
        return resourceSet;
    }
}
