/*
 * A JAXB root object whose list of SolutionCollection objects is marshalled as DTable elements
 * into a file named by the XML section of an IniConfig. Callers fill the list through the setter
 * or the returned list and then call writeAll. When empty solutions are not wanted, writeAll first
 * removes every ActionCollection with a null or empty data list. Descriptions of the removed items
 * are kept in a list that @XmlTransient keeps out of the XML, so callers can read it after the
 * write.
 */
package de.dalremex.adt.etes.data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(namespace = "de.dalremex.adt.etes", name = "Root")
public class XMLOutputter3 {

    private static final String INI_SECTION_XML = "XML";
    private static final String INI_XML_FILE    = "XMLFileName";
    private static final String INI_XML_PATH    = "XMLPath";

    private String filename = "";
    private String path = "";

    private File file;
    private Marshaller marschaller;
    private JAXBContext context;
    private FileOutputStream outputFile;
    private IniConfig oIni;

    private List<SolutionCollection> solutionTransferList;
    private Log2 logger = new Log2();
    /**
     * Filled with one description per removed ActionCollection and cleared at the start of each
     * purge, so it only reflects the latest purge.
     */
    private List<String> purgedActionCollections = new Vector<String>();

    public XMLOutputter3() {

        logger.fine(this, "Entering Constructor "+getClass().getSimpleName());
        this.oIni = new IniConfig();
        this.filename = oIni.getProperty(INI_SECTION_XML, INI_XML_FILE);
        this.path = oIni.getProperty(INI_SECTION_XML, INI_XML_PATH);
        solutionTransferList = new Vector<SolutionCollection>();
    }

    /**
     * The method is synchronized on this instance, so concurrent writes of one outputter are
     * serialized. The JAXB context and marshaller are rebuilt on every call, and the target is
     * path + "/" + filename.
     */
    public synchronized void writeAll(boolean withEmptySolutions) throws JAXBException, FileNotFoundException {

        logger.fine(this, "Entering writeAll() "+getClass().getSimpleName());

        if (withEmptySolutions == false){
            purgeEmptySolutions();
        }
        context = JAXBContext.newInstance(XMLOutputter3.class);
        marschaller = context.createMarshaller();
        marschaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

        outputFile = null;
        try {
            file = new File(this.path + "/" + this.filename);
            outputFile = new FileOutputStream(file);
            // Transfer:
            logger.fine(this, "Entering trying to write XML. "+getClass().getSimpleName());
            logger.finest(this, "Data:"+this.solutionTransferList.toString());
            marschaller.marshal(this, outputFile);
        }
        finally {
            // If opening the file failed, outputFile is still null, so close throws, the error is
            // printed here, and the FileNotFoundException still propagates to the caller.
            try {
                outputFile.close();
            }catch (Exception ex){
                System.out.println(String.format("ERROR while trying to write from %s to File:%s%n%s",
                        getClass().getSimpleName(), file.getPath(), ex.toString()));
            }
        }
 
    }

    /**
     * List mit allen Loesungstabellen
     * @return the solutionTransferList
     */
    @XmlElement (name = "DTable")
    public List<SolutionCollection> getSolutionTransferList() {
        return solutionTransferList;
    }

    /**
     * @param solutionTransferList the solutionTransferList to set
     */
    public void setSolutionTransferList(List<SolutionCollection> solutionTransferList) {
        this.solutionTransferList = solutionTransferList;
    }

    /**
     * Entfernt ActionCollections mit leeren DataLists und merkt sie sich in den purgedActionCollections.
     */
    public void purgeEmptySolutions(){

        getPurgedActionCollections().clear();

        // Removals are collected first and applied after the loop, because removing from the list
        // while the for-each walks it would break the iteration.
        List<ActionCollection> templist = new Vector();

        for (SolutionCollection solcol : solutionTransferList)
        {
            templist.clear();
            for (ActionCollection actcol: solcol.getActionCollection())
            {
                //1. Extract data for the later transfer to GUI
                //2. Add the actioncollection in a list for later deletion
                if (actcol.getDataList() == null || actcol.getDataList().isEmpty())
                {
                    // Example: a table named Orders with ID 3 and rule 5 gives
                    // "DT:'Orders'(ID:'3'); Rule: No. '5'".
                    String elementinfo = String.format("DT:'%s'(ID:'%s'); Rule: No. '%s'",
                                   solcol.getName(), solcol.getId(), actcol.getNumber());
                    getPurgedActionCollections().add(elementinfo);
                    templist.add(actcol);
                }
            }

            //Clean up now unusable rules from current solution-collection
            for (ActionCollection ac: templist){
                solcol.getActionCollection().remove(ac);
            }
        }

    }

    /**
     * @return the purgedActionCollections
     */
    @XmlTransient
    public List<String> getPurgedActionCollections() {
        return purgedActionCollections;
    }
}
