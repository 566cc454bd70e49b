/*
 * Holds five boolean code generation flags, all false until set, with no other logic. The plugin
 * singleton hands out one shared instance, so a flag set there stays set for every later run in
 * the same JVM; for this reason the WSDL2Java test turns noBackup off again in a finally. That
 * test expects noBackup, with metaInfOnly off and server side 3, to leave an existing Greeter.java
 * untouched.
 */
package com.ibm.etools.webservice.was.consumption.plugin;

/**
 * The user's code generation settings, read by the WSDL2Java commands. All are off until set.
 */
public class CodeGenerationContext {
    private boolean noWrap;
    private boolean noBackup;
    private boolean noWrappedArray;
    private boolean genImplSer;
    private boolean doNotOverwriteLoadableClasses;

    public boolean isNoWrap() {
        return noWrap;
    }

    public void setNoWrap(boolean noWrap) {
        this.noWrap = noWrap;
    }

    public boolean isNoBackup() {
        return noBackup;
    }

    public void setNoBackup(boolean noBackup) {
        this.noBackup = noBackup;
    }

    public boolean isNoWrappedArray() {
        return noWrappedArray;
    }

    public void setNoWrappedArray(boolean noWrappedArray) {
        this.noWrappedArray = noWrappedArray;
    }

    public boolean isGenImplSer() {
        return genImplSer;
    }

    public void setGenImplSer(boolean genImplSer) {
        this.genImplSer = genImplSer;
    }

    public boolean isDoNotOverwriteLoadableClasses() {
        return doNotOverwriteLoadableClasses;
    }

    public void setDoNotOverwriteLoadableClasses(boolean doNotOverwriteLoadableClasses) {
        this.doNotOverwriteLoadableClasses = doNotOverwriteLoadableClasses;
    }
}
