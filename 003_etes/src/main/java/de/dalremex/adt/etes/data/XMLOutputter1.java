package de.dalremex.adt.etes.data;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * Schreibt Projektdaten per StAX in XML-Dateien.
 */
public class XMLOutputter1 {

    // Instanzvariablen
    IniConfig ini;
    private String outFile; // outputfile
    
    private String outFileDemo1; // Demodatei1
    private String outFileDemo2; // Demodatei2
    
    private static final String INISECTION = "XML";
    private String dtdPath = "C:/Dokumente und Einstellungen/Benutzer/Eigene Dateien/Diplomarbeit/Dokumente/xml/ETES3.dtd";
    private String dtdFile = "";
    private String dtd2path = "C:/Dokumente und Einstellungen/Benutzer/Eigene Dateien/Diplomarbeit/Dokumente/xml/ETES2.dtd";
    private String xmlPath;
    private String xmlFile;
    private Log2 logger = new Log2();

    /**
     * Erzeugt einen neuen Outputter. Die zu schreibende Datei wird über eine ini-Datei festgelegt.
     */
    public XMLOutputter1() {
        logger.fine(this, "Entering");
        ini = new IniConfig();
        dtdPath = ini.getProperty(INISECTION, "DTDPath");
        dtdFile = ini.getProperty(INISECTION, "DTDFileName");
        xmlPath = ini.getProperty(INISECTION, "XMLPath");
        xmlFile = ini.getProperty(INISECTION, "XMLFileName");
        // The path and file name are joined with '/', so an XMLPath that ends in '/' yields "//".
        outFile = xmlPath + "/" + xmlFile;
        // The demo output files are fixed paths and do not depend on the ini file.
        outFileDemo1 = "C:/temp/ETES_StAXDemo1.xml";
        outFileDemo2 = "C:/temp/ETES_StAXDemo2.xml";
        logger.fine(this, "Exiting");
    }

    /**
     * Erzeugt einen neuen Outputter. Die zu schreibende Datei wird über den Parameter file bestimmt.
     * @param file Name der zu schreibenden Datei.
     */
    public XMLOutputter1(String file) {
        // This constructor skips the ini file, so ini and the DTD and XML settings keep their
        // defaults; the demo output files are the same fixed paths.
        outFile = file;
        outFileDemo1 = "C:/temp/ETES_StAXDemo1.xml";
        outFileDemo2 = "C:/temp/ETES_StAXDemo2.xml";
    }

    /**
     * Setzt die zu schreibende Datei.
     * @param file Name der Datei.
     */
    public void setFile(String file) {
        outFile = file;
    }

    /**
     * Die Projektdaten werden in die vordefinierte Datei geschrieben.
     * @throws XMLStreamException wird geworfen, wenn der XML-Writer auf einen Fehler stößt.
     * FileNotFoundException wird geworfen, wenn die Datei nicht erzeugt werden kann.
     */
    public void Schreiben() throws XMLStreamException, FileNotFoundException {
        // den Writer und EventWriter erzeugen
        XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
        XMLEventWriter writer = outputFactory.createXMLEventWriter(new FileOutputStream(outFile));

        // Events erzeugen
        XMLEventFactory eventFactory = XMLEventFactory.newInstance();
        // 1. Kopfzeile der Ausgabedatei
        XMLEvent header = eventFactory.createStartDocument();
        // 2. Wurzelelement Projekt
        XMLEvent startRoot = eventFactory.createStartElement("", "", "Projekt");
        XMLEvent projektAttribut = eventFactory.createAttribute("Name", "Testprojekt");
        XMLEvent endRoot = eventFactory.createEndElement("", "", "Projekt");
        // 3. E-Tabelle
        XMLEvent startTabelle = eventFactory.createStartElement("", "", "ETabelle");
        XMLEvent name = eventFactory.createAttribute("name", "Test E-Tabelle");
        XMLEvent endTabelle = eventFactory.createEndElement("", "", "ETabelle");
        // Das Ende 
        XMLEvent endDocument = eventFactory.createEndDocument();

        // Events schreiben
        writer.add(header);
        writer.add(startRoot);
        // An attribute event must directly follow its start element. Written after any child, it
        // would no longer belong to that element.
        writer.add(projektAttribut);
        writer.add(startTabelle);
        writer.add(name);
        // Every end event must mirror its start in reverse order: ETabelle closes before Projekt.
        writer.add(endTabelle);
        writer.add(endRoot);
        writer.add(endDocument);
        writer.close();
    }

    /**
     * Schreibet eine Demodatei zu dem definierten Dateipfad.
     * Die Ausgabedatei enthält ein Root-Tag, welches 100 E-Tabellen mit je 30 Aktionen und 75 Feldern enthält.
     *
     * @throws XMLStreamException wird geworfen, wenn StAX beim Schreiben der XML-Datei einen Fehler findet
     * @throws FileNotFoundException wird geworfen, wenn die Datei nicht erzeugt werden kann
     */
    public void vielSchreiben() throws XMLStreamException, FileNotFoundException {
        // den Writer und EventWriter erzeugen
        XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
        XMLEventWriter writer = outputFactory.createXMLEventWriter(new FileOutputStream(outFileDemo1));

        // Events erzeugen
        XMLEventFactory eventFactory = XMLEventFactory.newInstance();

        // Konstanten-Events
        XMLEvent endline = eventFactory.createDTD("\n");
        // A DTD event is used here only to emit raw whitespace. The writer outputs its text
        // verbatim, which gives the file line breaks and indentation.
        XMLEvent tab1 = eventFactory.createDTD("\t");
        XMLEvent tab2 = eventFactory.createDTD("\t\t");
        XMLEvent tab3 = eventFactory.createDTD("\t\t\t");
        XMLEvent space = eventFactory.createDTD("  ");

        // 1. Kopfzeile der Ausgabedatei
        XMLEvent header = eventFactory.createStartDocument("UTF-8", "1.0");
        XMLEvent comment = eventFactory.createComment("Datengenerierung zu Projekt1");
        // The DOCTYPE points to dtd2path, not to the DTD path read from the ini file.
        XMLEvent dtdEintrag = eventFactory.createDTD("<!DOCTYPE ROOT SYSTEM \"file:///" + dtd2path + "\">");
        XMLEvent endDocument = eventFactory.createEndDocument();
        

        XMLEvent startRoot = eventFactory.createStartElement("", "", "ROOT");
        XMLEvent endRoot = eventFactory.createEndElement("", "", "ROOT");

        XMLEvent startTabelle = eventFactory.createStartElement("", "", "ETabelle");
        XMLEvent nameTabelle = eventFactory.createAttribute("Name", "Test E-Tabelle");
        XMLEvent endTabelle = eventFactory.createEndElement("", "", "ETabelle");

        XMLEvent startAktionen = eventFactory.createStartElement("", "", "Aktionen");
        XMLEvent endAktionen = eventFactory.createEndElement("", "", "Aktionen");
        XMLEvent startAktion = eventFactory.createStartElement("", "", "Aktion");
        XMLEvent validAktion = eventFactory.createAttribute("Valid", "true");
        XMLEvent aktionsName = eventFactory.createCData("AktionsName");
        XMLEvent endAktion = eventFactory.createEndElement("", "", "Aktion");

        XMLEvent startDaten = eventFactory.createStartElement("", "", "Daten");
        XMLEvent endDaten = eventFactory.createEndElement("", "", "Daten");
        XMLEvent startFeld = eventFactory.createStartElement("", "", "Feld");
        Vector feldliste = new Vector();
        Vector feldwerte = new Vector();
        // This builds 75 name attributes and 75 value attributes once. They are reused for every
        // table.
        for (int j = 0; j < 75; j++) {
            XMLEvent feldname = eventFactory.createAttribute("Name", "Feldname" + j);
            feldliste.add(feldname);
            XMLEvent feldwert = eventFactory.createAttribute("Wert", "Feldwert" + j);
            feldwerte.add(feldwert);
        }
        XMLEvent endFeld = eventFactory.createEndElement("", "", "Feld");

        // Event-Generierung abgeschlossen stelle nun die Events richtig zusammen

        // Events schreiben
        writer.add(header);
        writer.add(endline);
        writer.add(dtdEintrag);
        writer.add(endline);
        writer.add(startRoot);
        writer.add(endline);
        // The loop writes 100 tables, each holding 30 actions and one data block of 75 fields.
        for (int i = 0; i < 100; i++) {
            writer.add(tab1);
            writer.add(startTabelle);
            writer.add(nameTabelle);
            writer.add(endline);
            writer.add(tab2);
            writer.add(startAktionen);
            writer.add(endline);
            for (int j = 0; j < 30; j++) {
                writer.add(tab3);
                writer.add(startAktion);
                // The valid attribute directly follows startAktion, so each action element carries
                // it.
                writer.add(validAktion);
                writer.add(endAktion);
                writer.add(endline);
            }
            writer.add(tab3);
            writer.add(startDaten);
            writer.add(endline);
            Iterator<XMLEvent> iter = feldliste.iterator();
            XMLEvent elem;
            while (iter.hasNext()) {
                elem = iter.next();
                writer.add(tab3);
                writer.add(space);
                writer.add(startFeld);
                writer.add(elem);
                // Values are consumed by remove(0) until only one is left. Table 1 gets Feldwert0
                // to Feldwert73 plus Feldwert74 for its last field. Every later table gets
                // Feldwert74 for all 75 fields.
                if (feldwerte.size() > 1) {
                    writer.add((XMLEvent) feldwerte.remove(0));
                } else {
                    writer.add((XMLEvent) feldwerte.get(0));
                }
                writer.add(endFeld);
                writer.add(endline);
            }
            writer.add(tab3);
            writer.add(endDaten);
            writer.add(endline);
            writer.add(tab2);
            writer.add(endAktionen);
            writer.add(endline);
            writer.add(tab1);
            writer.add(endTabelle);
            writer.add(endline);
        }
        writer.add(endRoot);
        writer.add(endline);
        writer.add(endDocument);
        writer.add(endline);
        writer.close();
    }

    /**
     * Schreibet eine Demodatei zu dem definierten Dateipfad.
     * Die Ausgabedatei enthält ein Root-Tag, welches 100 E-Tabellen mit je 30 Aktionen und 75 Feldern enthält.
     * Das Feld enthält in diesem Fall den Feldnamen als Attribut und den Feldwert als Text.
     *
     * @throws XMLStreamException wird geworfen, wenn StAX beim Schreiben der XML-Datei einen Fehler findet
     * @throws FileNotFoundException wird geworfen, wenn die Datei nicht erzeugt werden kann
     */
    public void vielSchreiben2() throws XMLStreamException, FileNotFoundException {
        // den Writer und EventWriter erzeugen
        XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
        FileOutputStream oFile = new FileOutputStream(outFileDemo2);
        XMLEventWriter writer = outputFactory.createXMLEventWriter(oFile);

        // Events erzeugen
        XMLEventFactory eventFactory = XMLEventFactory.newInstance();

        // Konstanten-Events
        XMLEvent endline = eventFactory.createDTD("\n");
        XMLEvent tab1 = eventFactory.createDTD("\t");
        XMLEvent tab2 = eventFactory.createDTD("\t\t");
        XMLEvent tab3 = eventFactory.createDTD("\t\t\t");
        XMLEvent space = eventFactory.createDTD("  ");

        // 1. Kopfzeile der Ausgabedatei
        XMLEvent header = eventFactory.createStartDocument("UTF-8", "1.0");
        XMLEvent comment = eventFactory.createComment("Datengenerierung zu Projekt1");
        XMLEvent dtdEintrag = eventFactory.createDTD("<!DOCTYPE ROOT SYSTEM \"file:///" + dtd2path + "\">");
        XMLEvent endDocument = eventFactory.createEndDocument();

        XMLEvent startRoot = eventFactory.createStartElement("", "", "ROOT");
        XMLEvent endRoot = eventFactory.createEndElement("", "", "ROOT");

        XMLEvent startTabelle = eventFactory.createStartElement("", "", "ETabelle");
        XMLEvent nameTabelle = eventFactory.createAttribute("Name", "Test E-Tabelle");
        XMLEvent endTabelle = eventFactory.createEndElement("", "", "ETabelle");

        XMLEvent startAktionen = eventFactory.createStartElement("", "", "Aktionen");
        XMLEvent endAktionen = eventFactory.createEndElement("", "", "Aktionen");
        XMLEvent startAktion = eventFactory.createStartElement("", "", "Aktion");
        XMLEvent validAktion = eventFactory.createAttribute("Valid", "true");
        XMLEvent aktionsName = eventFactory.createCData("AktionsName");
        XMLEvent endAktion = eventFactory.createEndElement("", "", "Aktion");

        XMLEvent startDaten = eventFactory.createStartElement("", "", "Daten");
        XMLEvent endDaten = eventFactory.createEndElement("", "", "Daten");
        XMLEvent startFeld = eventFactory.createStartElement("", "", "Feld");
        Vector<String[]> feldliste = new Vector<String[]>();
        Vector<XMLEvent> feldliste2 = new Vector<XMLEvent>();
        // This initial array is replaced on every loop pass. A fresh array is needed each time
        // because the vector stores references.
        String[] feld = new String[3];
        for (int j = 0; j < 75; j++) {
            // Feldname und Feldwert in einem String-Array speichern
            feld = new String[3];
            // Index 0 is the attribute name, 1 is the attribute value and 2 is the element text.
            feld[0] = "Name"; // Attribut
            feld[1] = "Feldname" + j; // Wert des Attributes
            feld[2] = "Feldwert" + j; // Values des Events
            feldliste.add(feld);
        }
        XMLEvent endFeld = eventFactory.createEndElement("", "", "Feld");

        // Event-Generierung abgeschlossen stelle nun die Events richtig zusammen

        // Events schreiben
        writer.add(header);
        writer.add(endline);
        writer.add(dtdEintrag);
        writer.add(endline);
        writer.add(startRoot);
        writer.add(endline);
        for (int i = 0; i < 100; i++) {
            writer.add(tab1);
            writer.add(startTabelle);
            writer.add(nameTabelle);
            writer.add(endline);
            writer.add(tab2);
            writer.add(startAktionen);
            writer.add(endline);
            for (int j = 0; j < 30; j++) {
                writer.add(tab3);
                writer.add(startAktion);
                writer.add(validAktion);
                writer.add(endAktion);
                writer.add(endline);
            }
            writer.add(tab3);
            writer.add(startDaten);
            writer.add(endline);
            String[] elem;
            for (Iterator<String[]> iter = feldliste.iterator(); iter.hasNext(); ) {
                elem = iter.next();
                writer.add(tab3);
                writer.add(space);
                writer.add(startFeld);
                // The attribute has to come before the characters event, or it cannot attach to
                // the Feld start tag.
                writer.add(eventFactory.createAttribute(elem[0], elem[1]));
                // The field value is written as escaped element text instead of as an attribute.
                // Unlike vielSchreiben, every table receives all 75 distinct values.
                writer.add(eventFactory.createCharacters(elem[2]));
                writer.add(endFeld);
                writer.add(endline);
            }
            writer.add(tab3);
            writer.add(endDaten);
            writer.add(endline);
            writer.add(tab2);
            writer.add(endAktionen);
            writer.add(endline);
            writer.add(tab1);
            writer.add(endTabelle);
            writer.add(endline);
        }
        writer.add(endRoot);
        writer.add(endline);
        writer.add(endDocument);
        writer.add(endline);
        // Closing the writer flushes any events still buffered by the writer.
        writer.close();
    }
}
