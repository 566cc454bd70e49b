package com.ibm.ws.install.ni.updi.component.was;

import com.ibm.ws.install.ni.framework.fileactions.FileActionPlugin;
import com.ibm.ws.install.ni.framework.io.FileSystemEntry;
import com.ibm.ws.install.utils.xml.SimpleXMLParser;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/*
 * A class for all the details on parsing and updating a component's files.list
 * 
 */

public class FilesListParser {
    
    private ComponentActionParams m_caps = null;

    /*
     * Constructor.
     * 
     * @param caps The parameters of the component action.
     */
    public FilesListParser(ComponentActionParams caps) {
        // m_caps is assigned only here, and every path, name and mode used by this class is read
        // from it.
        this.m_caps = caps;
    }

    /*
     * Gets an object representation of the files.list file for this component.
     * 
     */
    public ComponentFileActions getComponentFileActionsForThisComponent() throws IOException {
        
        //First, get the raw files.list file for this component.
        String sFileListFileContentsForThisComponent = getContentsOfTheFilesListFileForThisComponent();

        //Convert to a vector of file details hashtables.
        Vector vhashtablesFileDetails = convertFilesListToFileDetailsHashtables(sFileListFileContentsForThisComponent);

        //Initialize the ComponentFileActions object
        ComponentFileActions cfaThisComponent = new ComponentFileActions(this.m_caps.getInstallToolkitBridge());

        //Process each file details hashtable to add info required by the plugins system.
        for (int i=0; i< vhashtablesFileDetails.size(); i++) {
            Hashtable hashtableFileDetailsThis = (Hashtable)vhashtablesFileDetails.elementAt(i);

            // Repository locations are added before the backup flag. Both passes return copies, so
            // the parsed entry stays as read.
            Hashtable hashtableFileDetailsForComponentActionThisPass1 = 
                    augmentFileDetailsWithRepositoryLocations(hashtableFileDetailsThis);
            
            Hashtable hashtableFileDetailsForComponentActionThisPass2 = 
                    augmentFileDetailsWithBackupFlag(hashtableFileDetailsForComponentActionThisPass1, 
                                                     this.m_caps.isBackupMode());
            
            // The entry added here still holds the FileSystemEntry locations and the backup flag,
            // which the plugins system uses.
            cfaThisComponent.addFileAction(hashtableFileDetailsForComponentActionThisPass2);
        }

        return cfaThisComponent;
    }
    /*
     * Get the location of the files.list file that should be stored in the component's backup repository.
     * 
     */
    public FileSystemEntry getInverseFilesListFileForThisComponent() throws IOException {
        // This path uses the same component-name/files.list relative path as
        // getV6FullUninstallFilesListFileForThisComponent, but under the component backup
        // repository instead of the product backup repository.
        return new FileSystemEntry(this.m_caps.getBackupRepositoryPath().getURI(), 
                                   this.m_caps.getComponentName() + "/" + 
                                   "files.list", 
                                   this.m_caps.getInstallToolkitBridge());
    }

    /*
     * Gets a  files list that represents this component's files actions for a nested uninstall 
     * scenario as a String.
     * 
     */
    public String getInverseFilesListForThisComponent() throws IOException {

        //First, get the raw files.list file for this component.
        String sFilesListFileContentsForThisComponent = getContentsOfTheFilesListFileForThisComponent();

        //Convert to a vector of file details hashtables.
        Vector vhashtablesFileDetails = convertFilesListToFileDetailsHashtables(sFilesListFileContentsForThisComponent);

        //Now, get the most recent V6 full uninstall file details, which will be needed
        //by the getInverseFileActionDetails method called on each file action.
        String sV6FullUninstallFilesListFileContentsForThisComponent = 
                getCurrentV6FullUninstallFilesListForThisComponent();
        // When no V6 list has been stored yet, the default document holds only the root element.
        // This vector is then empty, and every inverse checksum falls back to the incoming one.
        Vector vhashtablesV6FullUninstallFilesListForThisComponent = 
                convertFilesListToFileDetailsHashtables(sV6FullUninstallFilesListFileContentsForThisComponent);
        
        //Finally, for each file action hashtable, augment and process the files action
        //and add the resulting hashtable to the vhashtablesInverseFilesList vector.
        Vector vhashtablesInverseFilesList = new Vector(vhashtablesFileDetails.size());
        for (int i=0; i< vhashtablesFileDetails.size(); i++) {
            Hashtable hashtableFileDetails = (Hashtable)vhashtablesFileDetails.elementAt(i);
	    
            // Each pass works on its own copy, so the parsed entry in vhashtablesFileDetails is
            // left unchanged.
            Hashtable hashtableAugmentedFileDetailsPass1 = augmentFileDetailsWithRepositoryLocations(hashtableFileDetails);
            Hashtable hashtableAugmentedFileDetailsPass2 = augmentFileDetailsWithBackupFlag(hashtableAugmentedFileDetailsPass1, this.m_caps.isBackupMode());
            Hashtable hashtableAugmentedInverseFileDetails = getInverseFileActionDetails(hashtableAugmentedFileDetailsPass2, vhashtablesV6FullUninstallFilesListForThisComponent);
            
            // The three repository keys and the backup flag are removed before writing. Otherwise
            // they would be serialised as extra child elements through their toString values.
            Hashtable hashtableInverseFileDetailsPass1 = unaugmentFileDetailsWithRepositoryLocations(hashtableAugmentedInverseFileDetails);
            Hashtable hashtableInverseFileDetailsPass2 = unaugmentFileDetailsWithBackupFlag(hashtableInverseFileDetailsPass1);

            vhashtablesInverseFilesList.add(hashtableInverseFileDetailsPass2);
        }

        //Return this as a files list.
        String sReturn = convertFilesListHashtableToFilesListFile(vhashtablesInverseFilesList);
        return sReturn;
    }

    /*
     * Get the V6 full uninstall files.list file for this 
     * component that should be stored in the product backup repository.
     * 
     */
    public FileSystemEntry getV6FullUninstallFilesListFileForThisComponent() throws IOException {
        // The root is the product backup repository.
        // getCurrentV6FullUninstallFilesListForThisComponent reads the list built by earlier
        // operations from here.
        return new FileSystemEntry(this.m_caps.getProductBackupRepository().getURI(), 
                                   this.m_caps.getComponentName() + "/" + 
                                   "files.list", 
                                   this.m_caps.getInstallToolkitBridge());
    }

    /*
     * Get the full V6 uninstall files list file for this 
     * component that should be stored in the product backup repository.
     * 
     */
    public String getV6FullUninstallInverseFilesListForThisComponent() throws IOException {

        //First, get the raw files.list file for this component.
        String sFilesListFileContentsForThisComponent = getContentsOfTheFilesListFileForThisComponent();
        
        //Convert to a vector of file details hashtables.
        Vector vhashtablesFilesListForThisComponent = convertFilesListToFileDetailsHashtables(sFilesListFileContentsForThisComponent);

        //Now, get the most recent V6 full uninstall file details, which will be
        //updated for each file action.
        String sV6FullUninstallFilesListFileContentsForThisComponent = getCurrentV6FullUninstallFilesListForThisComponent();
        Vector vhashtablesV6FullUninstallFilesListForThisComponent = 
                convertFilesListToFileDetailsHashtables(sV6FullUninstallFilesListFileContentsForThisComponent);
        
        //Finally, for each file action hashtable, update the matching entries
        //in the V6 full uninstall files list.
        for (int i=0; i< vhashtablesFilesListForThisComponent.size(); i++) {
            Hashtable hashtableFileThis = (Hashtable)vhashtablesFilesListForThisComponent.elementAt(i);
            // Entries are applied in files.list order, and each call first drops the logged
            // entries for its path. If a path appears twice, the later entry's mapping is the one
            // left in the V6 list.
            updateV6FullUninstallFilesListForThisFile(hashtableFileThis, vhashtablesV6FullUninstallFilesListForThisComponent);
        }

        //Before returning, need to update the checksum for items that checksums where updated for in the install operation.
        vhashtablesV6FullUninstallFilesListForThisComponent = 
                updateChecksumForThisComponentV6FullUninstallInverseFilesList(vhashtablesFilesListForThisComponent, 
                                                                              vhashtablesV6FullUninstallFilesListForThisComponent);

        //Return this as a V6 full uninstall files list.
        String sReturn = convertFilesListHashtableToFilesListFile(vhashtablesV6FullUninstallFilesListForThisComponent);
        return sReturn;
    }

    /*
     * Updates the checksums in the inverse files list for a component for a relative file path for which
     * a checksum was updated during component installation.
     * 
     * @param vhashtablesFilesListForThisComponent The files in the files.list file for this component.
     * @param vhashtablesV6FullUninstallFilesListForThisComponent The V6 full uninstall files list entries
     *                                                            for this component.
     * 
     */
    private Vector updateChecksumForThisComponentV6FullUninstallInverseFilesList(Vector vhashtablesFilesListForThisComponent,
            Vector vhashtablesV6FullUninstallFilesListForThisComponent) throws IOException {

        //Get a ChecksumUpdater to handle updating the checksums in vhashtablesV6FullUninstallFilesListForThisComponent.
        ChecksumUpdater checksumUpdater = new ChecksumUpdater(this.m_caps.getProductInstallRoot(), 
                vhashtablesV6FullUninstallFilesListForThisComponent, 
                this.m_caps.getInstallToolkitBridge());

        //For each file in this component that requires a checksum update,
        //register its relative path with the checksum updater.
        for (int i=0; i<vhashtablesFilesListForThisComponent.size(); i++) {

            Hashtable hashtableFileThis = (Hashtable)vhashtablesFilesListForThisComponent.elementAt(i);
            
            if (FileActionPlugin.isChecksumUpdateRequired(hashtableFileThis, this.m_caps.getInstallToolkitBridge())) {
                // The checksum is registered under the V6 entry whose relative path this file's
                // path starts with, not under the file's own path.
                String sRelativePath = getRelativePathContainedInThisPath((String)hashtableFileThis.get("relativepath"), vhashtablesV6FullUninstallFilesListForThisComponent);
                // Every file whose checksum changed is registered before the updated list is
                // requested below.
                checksumUpdater.add(sRelativePath);
            }
        }
        // The caller's vector is replaced by the list the updater returns.
        vhashtablesV6FullUninstallFilesListForThisComponent = checksumUpdater.getChecksumUpdatedV6FullUninstallFilesList();

        return vhashtablesV6FullUninstallFilesListForThisComponent;
    }

    /**
     * Finds the first relative path in the list that the given path begins with,
     * or null if there is none.
     * 
     * @param sPathThis The raw path of the file.
     * @param vhashtablesV6FullUninstallFilesListForThisComponent The list of files to search for the containing path.
     */
    private String getRelativePathContainedInThisPath(String sPathThis, Vector vhashtablesV6FullUninstallFilesListForThisComponent) {

        Hashtable hashtableFileThis = null;
        String sRelativePathThis = null;

        for (int i=0; i<vhashtablesV6FullUninstallFilesListForThisComponent.size(); i++) {
            hashtableFileThis = (Hashtable)vhashtablesV6FullUninstallFilesListForThisComponent.elementAt(i);
            sRelativePathThis = (String)hashtableFileThis.get("relativepath");
            
            // The entry must be the path itself or a folder holding it, and the first match in
            // list order wins. For example, with entries "lib" then "lib/a.jar", the path
            // "lib/a.jar" returns "lib", while an entry "lib/a" does not match "lib/ab.jar".
            if (sPathThis.indexOf(sRelativePathThis) == 0
                    && (sPathThis.length() == sRelativePathThis.length() || sRelativePathThis.endsWith("/")
                        || sPathThis.charAt(sRelativePathThis.length()) == '/')) {
                return sRelativePathThis;
            }
        }

        return null;
    }

    /*
     * Returns the most recent files list that has been processed during a previous update.
     * 
     */
    private String getCurrentV6FullUninstallFilesListForThisComponent() throws IOException {
        
        FileSystemEntry fseV6FullUninstallFilesList = getV6FullUninstallFilesListFileForThisComponent();
        // A missing V6 list is not an error. The default built below has the same root element and
        // componentname attribute that convertFilesListHashtableToFilesListFile writes.
        if (fseV6FullUninstallFilesList.exists()) {
            return fseV6FullUninstallFilesList.getContents();
        } else {
            //Return a default file with only a header element with the component's name.
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                   "\n<" + "componentfiles" +
                   " componentname=\"" + this.m_caps.getComponentName() + "\"" +
                   "/>";

        }
    }
    /*
     * Converts a vector of file details Hashtables to a files list file.
     * 
     * @param vhashtablesFileDetails A vector of hashtables where each hashtable contains one file 
     *                               entry; each key and value becomes a nested element of the
     *                               file element.
     * 
     */
    private String convertFilesListHashtableToFilesListFile(Vector vhashtablesFileDetails) throws IOException {
        
        try {

            Node nodeDocumentThis = SimpleXMLParser.createNewDocument();
            
            //Add the name of the current component to the header element.
            Hashtable hashtableHeaderAttributes = new Hashtable();
            hashtableHeaderAttributes.put("componentname", 
                                          this.m_caps.getComponentName());

            Node nodeRoot = SimpleXMLParser.addNestedElement("componentfiles", 
                                                             null, hashtableHeaderAttributes, nodeDocumentThis);
            
            for (int i=0; i<vhashtablesFileDetails.size(); i++) {
                
                //Each file element is a nested element of "componentfiles".
                Node nodeFileThis = SimpleXMLParser.addNestedElement("file", null, null, nodeRoot);
                
                //Populate the file details for this file element.
                Hashtable hashtableFileDetailsThis = (Hashtable)vhashtablesFileDetails.elementAt(i);
                setFileNodeElementsFromFileDetails(nodeFileThis, hashtableFileDetailsThis);
            }
            
            return SimpleXMLParser.getNodeAsXML(nodeDocumentThis, true);

        } catch (ParserConfigurationException pce) {
            // Parser and transformer failures are rethrown as IOException carrying only the
            // message, so callers handle a single exception type.
            throw new IOException(pce.getMessage());
        } catch (TransformerConfigurationException tce) {
            throw new IOException(tce.getMessage());
        } catch (TransformerException te) {
            throw new IOException(te.getMessage());
        }
    }
    
    /*
     * Updates the vhashtablesV6FullUninstallFilesListForThisComponent vector for
     * a particular file.
     * 
     * @param hashtableFileThis A hashtable with details for a file in this component.
     * @param vhashtablesV6FullUninstallFilesListForThisComponent The V6 full uninstall files lists for   
     *                                                            this component, which will be modified.
     * 
     */
    private void updateV6FullUninstallFilesListForThisFile(Hashtable hashtableFileThis,
            Vector vhashtablesV6FullUninstallFilesListForThisComponent) {

        // Every files.list entry must carry a relativepath element; an entry without one fails
        // here with a NullPointerException.
        String sRelativePathThisFile = hashtableFileThis.get("relativepath").toString();
        Hashtable hashtableUpdateEntry = null;
        
        //First, remove any other logged entries pertaining to this path.
        for (int i=0; i<vhashtablesV6FullUninstallFilesListForThisComponent.size(); i++) {
            Hashtable hashtableThisV6FullUninstallEntry = 
                    (Hashtable)vhashtablesV6FullUninstallFilesListForThisComponent.elementAt(i);
            String sRelativePathThisV6FullUninstallEntry = hashtableThisV6FullUninstallEntry.get("relativepath").toString();
            if (sRelativePathThisFile.equals(sRelativePathThisV6FullUninstallEntry)) {
                vhashtablesV6FullUninstallFilesListForThisComponent.remove(hashtableThisV6FullUninstallEntry);
            }
        }

        //Now, translate the hashtableFileThis to its V6 full uninstall action.
        hashtableUpdateEntry = getInverseFileActionDetailsForV6FullUninstall(hashtableFileThis);

        //Add the new entry if required.
        if (hashtableUpdateEntry == null) {
            // The install operation has no V6 full uninstall mapping. Earlier entries for this
            // path are already removed, so the path drops out of the V6 list altogether.
            return;
        } else {
            vhashtablesV6FullUninstallFilesListForThisComponent.add(hashtableUpdateEntry);
        }
    }

    /*
     * A simple utility method to convert files.list xml to a vector of file details hashtables.
     * 
     * @param sFilesListContents The raw contents of files.list xml file.
     * 
     */
    private Vector convertFilesListToFileDetailsHashtables(String sFilesListContents) throws IOException {
        
        Vector vhashtablesFileDetails = new Vector();
        try {

            SimpleXMLParser sxp = new SimpleXMLParser(sFilesListContents);

            // A document with no file elements under componentfiles yields an empty vector, not an
            // error.
            Vector vnodesFiles = sxp.getNodes("componentfiles/file");
            
            // For each file entry in files.list.
            for (int i=0; i<vnodesFiles.size(); i++) {
                Node nodeFileThis = (Node)vnodesFiles.elementAt(i);
                Hashtable hashtableFileDetails = getFileDetailsForThisFileNode(nodeFileThis);
                vhashtablesFileDetails.add(hashtableFileDetails);
            }            

            return vhashtablesFileDetails;

        } catch (ParserConfigurationException pce) {
            throw new IOException(pce.getMessage());
        } catch (SAXException se) {
            throw new IOException(se.getMessage());
        }
    }
    /*
     * Obtains the inverse file action details for a particular file from
     * FileActionPlugin and sets the inverse checksum on them.
     * 
     * @param hashtableFileDetails A hashtable with details for a file in this component.
     * @param vhashtablesV6FullUninstallFilesListForThisComponent The V6 full uninstall files list   
     *                                                            entries used to find the inverse checksum.
     * 
     */
    private Hashtable getInverseFileActionDetails(Hashtable hashtableFileDetails, 
                                                  Vector vhashtablesV6FullUninstallFilesListForThisComponent) throws IOException {

        // The checksum is looked up from the forward details, before they are replaced by the
        // inverse action.
        String sInverseChecksum = getInverseChecksumForThisFile(hashtableFileDetails, vhashtablesV6FullUninstallFilesListForThisComponent);

        //Get the inverse file action for the current repository operation.
        Hashtable hashtableReturn = FileActionPlugin.getInverseFileAction(hashtableFileDetails, this.m_caps.getInstallToolkitBridge());
        // The inverse action takes the checksum logged in the V6 list for the same path, so
        // undoing the action restores the earlier checksum. The value is never null here, which
        // matters because a Hashtable cannot hold a null value.
        hashtableReturn.remove("checksum");
        hashtableReturn.put("checksum", sInverseChecksum);
        return hashtableReturn;
    }
    /*
     * Returns the inverse file action details for a full uninstall of V6. 
     * 
     * @param hashtableFileDetails The file action details for an entry in the files.list.
     * 
     */
    private Hashtable getInverseFileActionDetailsForV6FullUninstall(Hashtable hashtableFileDetails) {
        
        // An entry must carry installoperation. Operations that are absent from the map give null,
        // which tells the caller to add nothing.
        String sInstallOperation = hashtableFileDetails.get("installoperation").toString();
        Object oV6InverseAction = ComponentizedRepositoryConstants.HASHTABLE_MAP_UPDATE_ACTION_TO_V6_FULL_UNINSTALL_ACTION.get(sInstallOperation);

        if (oV6InverseAction == null) {
            return null;
        } else {
            // The clone is shallow. Only the installoperation value is replaced, and the other
            // values are shared with the input table.
            Hashtable hashtableReturn = (Hashtable)hashtableFileDetails.clone();
            hashtableReturn.remove("installoperation");
            hashtableReturn.put("installoperation", oV6InverseAction.toString());
            return hashtableReturn;
        }
    }

    /*
     * Returns the correct inverse checksum for a given file details Hashtable.
     * 
     * @param hashtableFileDetails The file details for the file.
     * @param vhashtablesV6FullUninstallFilesListForThisComponent A list of files to look up a previously
     *                                                            logged checksum in.
     * 
     */
    private String getInverseChecksumForThisFile(Hashtable hashtableFileDetails,
                                                 Vector vhashtablesV6FullUninstallFilesListForThisComponent) throws IOException {

        // Every entry must also carry a checksum element, or this line throws a
        // NullPointerException.
        String sIncomingChecksum = hashtableFileDetails.get("checksum").toString();

        //Default to the incoming checksum when no matching entry is found.
        String sReturn = sIncomingChecksum;

        for (int i=0; i<vhashtablesV6FullUninstallFilesListForThisComponent.size(); i++) {
            Hashtable hashtableV6FullUninstallFileDetailsThis = (Hashtable)vhashtablesV6FullUninstallFilesListForThisComponent.elementAt(i);
            String sRelativePathThis = hashtableV6FullUninstallFileDetailsThis.get("relativepath").toString();
            String sRelativePathIncoming = hashtableFileDetails.get("relativepath").toString();
            if (sRelativePathThis.equals(sRelativePathIncoming)) {
                Object oChecksum = hashtableV6FullUninstallFileDetailsThis.get("checksum");
                if (oChecksum == null) {
                    // A matching V6 entry without a checksum keeps the incoming checksum. Only the
                    // first entry with an equal path is consulted.
                    return sIncomingChecksum;
                } else {
                    return oChecksum.toString();
                }
            }
        }
        
        return sReturn;
    }
    
    /*
     * Sets the elements of a file node from the Hashtable of file details.
     * 
     */
    private void setFileNodeElementsFromFileDetails(Node nodeFile, Hashtable hashtableFileDetails) {
        
        Enumeration enumerationKeys = hashtableFileDetails.keys();
        while(enumerationKeys.hasMoreElements()) {
            Object oKeyThis = enumerationKeys.nextElement();
            Object oValue = hashtableFileDetails.get(oKeyThis);
            // Each key becomes a child element named after it, holding the value's toString text.
            // Hashtable key order is not fixed, so the order of child elements in the output may
            // differ from the input.
            SimpleXMLParser.addNestedElement(oKeyThis.toString(), oValue.toString(), null, nodeFile);
        }
    }
    /*
     * Returns the file details in a Hashtable for a files list file file node.
     * 
     * @param nodeFileThis A DOM node for a files.list file entry. 
     * 
     */
    private Hashtable getFileDetailsForThisFileNode(Node nodeFileThis) 
                                       throws IOException {

        Vector velementsChildren = SimpleXMLParser.getChildElements(nodeFileThis);
        Hashtable hashtableFileDetails = new Hashtable();
        for (int j=0; j<velementsChildren.size(); j++) {
            Node nodeChildThis = (Node)velementsChildren.elementAt(j);
            String sParamName = nodeChildThis.getNodeName();
            // Text is trimmed. If a file element has two children with the same name, the later
            // one overwrites the earlier. A file element with no children gives an empty table.
            String sParamValue = SimpleXMLParser.getNodeText(nodeChildThis).trim();
            hashtableFileDetails.put(sParamName, sParamValue);
        }

        return hashtableFileDetails;
    }

    /*
     * Augments a files list File Details hashtable with detailed information on repository locations.
     * 
     * @param hashtableFileDetails The core files list File Details hashtable for an entry.
     * 
     */
    private Hashtable augmentFileDetailsWithRepositoryLocations(Hashtable hashtableFileDetails) throws IOException {

        // The table is cloned so the caller's table gains no keys. The clone is shallow, so values
        // are shared.
        Hashtable hashtableReturn = (Hashtable)hashtableFileDetails.clone();
        FileSystemEntry fsourcerepository = null;
        FileSystemEntry finstalllocation = null;
        FileSystemEntry fbackuprepository = null;
        
         //Augment with the source repository.
         fsourcerepository = new FileSystemEntry(this.m_caps.getSourceRepositoryPaths()[0].getURI(), 
                                                 this.m_caps.getComponentName(),
                                                 this.m_caps.getInstallToolkitBridge());
         // The source location is the component's directory under the first source repository
         // path. The install location is the whole product install root, not a component
         // subdirectory.
         hashtableReturn.put("sourcerepository", fsourcerepository);
         
         //Augment with the (Total) install location.
         finstalllocation = this.m_caps.getProductInstallRoot();
         hashtableReturn.put("installlocation", finstalllocation);

        //Augment with backup repository.
	fbackuprepository = new FileSystemEntry(this.m_caps.getBackupRepositoryPath().getURI(), 
                                                this.m_caps.getComponentName(),
                                                this.m_caps.getInstallToolkitBridge());
        hashtableReturn.put("backuprepository", fbackuprepository);

        return hashtableReturn;
    }


    /*
     * Unaugments a files list File Details hashtable that was augmented with detailed information 
     * on repository locations.
     * 
     * @param hashtableAugmentedFileDetails The augmented File Details hashtable from an entry.
     * 
     */
    private Hashtable unaugmentFileDetailsWithRepositoryLocations(Hashtable hashtableAugmentedFileDetails) throws IOException {

        // The three keys removed here are the ones augmentFileDetailsWithRepositoryLocations adds;
        // the two methods must stay in step.
        Hashtable hashtableReturn = (Hashtable)hashtableAugmentedFileDetails.clone();

        hashtableReturn.remove("sourcerepository");
        hashtableReturn.remove("installlocation");
        hashtableReturn.remove("backuprepository");

        return hashtableReturn;
    }


    /*
     * Augments a files list File Details hashtable with information about if the installation is
     * a normal system modification or a true backup operation.
     * 
     * @param hashtableFileDetails The core files list File Details hashtable for an entry.
     * @param fBackupFlag            A flag if a backup is being performed.
     * 
     */
    private Hashtable augmentFileDetailsWithBackupFlag(Hashtable hashtableFileDetails, boolean fBackupFlag) {

        Hashtable hashtableReturn = (Hashtable)hashtableFileDetails.clone();

        // The flag is stored as a Boolean object because Hashtable holds only objects.
        hashtableReturn.put("isbackupoperation", 
                            new Boolean(fBackupFlag));

        return hashtableReturn;
    }
    /*
     * Unaugments a files list File Details hashtable where backup information 
     * was added.
     * 
     * @param hashtableFileDetails The core files list File Details hashtable for an entry.
     *
     */
    private Hashtable unaugmentFileDetailsWithBackupFlag(Hashtable hashtableFileDetails) {

        // This removes only the key added by augmentFileDetailsWithBackupFlag; all other entries
        // pass through.
        Hashtable hashtableReturn = (Hashtable)hashtableFileDetails.clone();
        hashtableReturn.remove("isbackupoperation");

        return hashtableReturn;
    }

    /*
     * Returns the contents of the files.list file for a component.
     * 
     */
    private String getContentsOfTheFilesListFileForThisComponent() throws IOException {
        // Only the first source repository path is read. The array must hold at least one element,
        // or this throws ArrayIndexOutOfBoundsException.
        return new FileSystemEntry(this.m_caps.getSourceRepositoryPaths()[0].getURI(), 
                                   this.m_caps.getComponentName() + "/" + 
                                   "files.list", 
                                   this.m_caps.getInstallToolkitBridge()).getContents();
    }
}
