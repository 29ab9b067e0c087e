/*
 * Builds JDOM documents under a ROOT element whose DOCTYPE names a DTD file, and writes them
 * pretty-printed to a target file whose directory and name come from the XML section of an
 * IniConfig read in the constructor. createFile fills the tree with generated sample tables,
 * actions and fields. writeSolution instead parses semicolon-separated solution lines into
 * ETabelle, Aktionen, Daten, Feld and Aktion elements, and writes a DTD to a temporary location
 * when the configured one does not exist. validate re-reads the written file with a validating SAX
 * parser, so it only has something to check after a writer has produced the file.
 */
package de.dalremex.adt.etes.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLOutputter2
{
    IniConfig ini;
    private static final String INISECTION = "XML";
    /**
     * Path to the DTD
     */
    private String dtdPath = "C:/Dokumente und Einstellungen/someuser/Eigene Dateien/Diplomarbeit/Dokumente/xml/ETES3.dtd";
 /**
  * Joined to dtdPath with "/" to form both the DOCTYPE system ID and the path that writeSolution
  * checks for existence.
  */
 private String dtdFile = "";
 private String dtd2path ="C:/Dokumente und Einstellungen/someuser/Eigene Dateien/Diplomarbeit/Dokumente/xml/ETES2.dtd";

 /**
  * Path to target Outputfile
  */
 private String xmlPath;
 /**
  * Appended to xmlPath with no separator in between, so the configured XMLPath must end with a
  * path separator.
  */
 private String xmlFile;

 private Log2 logger = new Log2();


/**
 * The configured DTDPath replaces the literal initial value of dtdPath here, so that literal is
 * only in effect until construction finishes.
 */
public XMLOutputter2()
{
 logger.fine(this,"Entering");

    //Read filefields

 ini = new IniConfig();
 dtdPath = ini.getProperty(INISECTION, "DTDPath");
 dtdFile = ini.getProperty(INISECTION, "DTDFileName");
 xmlPath = ini.getProperty(INISECTION, "XMLPath");
 xmlFile = ini.getProperty(INISECTION, "XMLFileName");
 logger.fine(this,"Exiting");
}

 public void createFile() throws IOException, JDOMException
 {
    logger.fine(this,"Entering createFile()");

  // Builds the whole sample tree in memory before anything is written.
  Document doc = new Document(new Element("ROOT"));

  //Achtung: Unter Windows muss die URL so aussehen: file:///C:/...
  //(zusaetzlicher / nach file:)
  DocType docType = new DocType("ROOT",  "file:///" + dtdPath + "/" + dtdFile);

    logger.finest(this, "Der DocType ist:" + docType);
  doc.setDocType(docType);

  //Daten schreiben:
  Element res = doc.getRootElement();


  //first Level: ETableName
  for (int j = 0; j < 60; j++)
  {

    // Each of the 60 tables gets 30 Aktionen blocks, and each block holds 30 Aktion elements and
    // one Daten with 25 Feld elements: 60 × 30 × 30 = 54,000 Aktion and 60 × 30 × 25 = 45,000 Feld
    // elements.
    Element el = new Element("ETabelle");
    el.setAttribute("Name","Tabellenname" + j);

    Element elaktionen = new Element("Aktionen");

    for (int k = 0; k<30; k++)
     {
      //Die einzelnen Aktionen beschreiben.
      elaktionen = new Element("Aktionen");

           for(int i =0;i<30;i++)
        {
          String strAktion = "Aktionsname" + i;
          //Die Aktionen werden nacheinander angelegt, damit die Reihenfolge erhalten bleibt
          Element elaktion = new Element("Aktion");
          elaktion.addContent(strAktion);
          elaktion.setAttribute(new Attribute("Valid","True"));
          elaktionen.addContent(elaktion);
        }

      //Daten dem Aktionselement zuweisen:
        //Hier Werte fuellen:
        elaktionen.addContent(new Element("Daten"));
        // getChild returns the first child named Daten, which is the one just added, because the
        // other children of the block are named Aktion.
        Element elDaten = elaktionen.getChild("Daten");

        for(int i = 0;i<25;i++)
         {
            Element elFeld = new Element("Feld");
            elFeld.setAttribute("Name","Feld"+ i);
            elFeld.setAttribute("Wert","Wert"+ i);
            elDaten.addContent(elFeld);
         }

        //und dann das Ergebnis hinzufuegen:
        el.addContent(elaktionen);
     }
     //Tabelle hinzufuegen
     res.addContent(el);
  }

  XMLOutputter outp;
  try
  {
   logger.fine(this,"Entering createFile -> Output");

          outp = new XMLOutputter();
          outp.setFormat(Format.getPrettyFormat());
           // Only serialization and the file write are timed, not the tree building above.
           java.util.Date a = new java.util.Date();
          long zw1,zw2;
          zw1 = a.getTime();
          outp.output(doc,new FileOutputStream(new File(xmlPath + xmlFile)));
          a = new java.util.Date();
          zw2 = a.getTime();
          logger.finer(this,"Time for creation...start:" + zw1 + ", end:" + zw2 + " , duration:" + (zw2 - zw1));
          logger.fine(this,"Exiting createFile -> Output");
         }
     catch (Exception ex)
    {
        // The exception is printed and not rethrown, so createFile returns normally even when no
        // file was written.
        ex.printStackTrace();
    }
    logger.fine(this,"Exiting createFile()");
  }
 /**
  * Each entry holds ";"-separated tokens: "key:tableId", "key:tableName", "key:ruleNo",
  * "key:solutionNo", then "name:value" fields up to a token that is exactly "Aktionen", then
  * "actionName:validFlag" tokens. The keys of the first four tokens are ignored. Example:
  * "ID:7;Name:T;R:1;L:2;a:5;Aktionen;doX:True". Rows are grouped only with the row directly before
  * them, so rows of one table must be consecutive. Returns false only when writing the XML fails.
  */
 public boolean writeSolution(List<String>  solList) throws IOException, JDOMException
 {
  //Holding the solution-list
  List<String>  l = solList;

  System.out.println("*** writeSolution 2 XML, received: ***");
  System.out.println(l.toString());
  System.out.println("*** Ende writeSolution_list");

     //Helper-Strings

     String etid="";
     String etname="";
     String regelnr="";
     String solnr="";
     String trennwort="Aktionen";

     boolean neueAktionen = true;

     //String erzeugter Teilstring in der split-Methode
     String[] st = null;
     String[] varToVal = null;

     String token1="";
     String token2="";
     String val="";
     int i=0; //Zählvariable

      //Elemente
      Element eTabelle = null;
      Element aktionen = null;
      Element aktion = null;
      Element daten = null;
      Element feld = null;

  //create new XLMDocument
    Document doc = new Document(new Element("ROOT"));

  //Detect for DTD within Path. If not available. Create temporarily one.
  File f = new File(dtdPath + "/" + dtdFile);

  // When the configured DTD is missing, a DTD is written to a fixed temporary file and the DOCTYPE
  // below points at that file instead.
  if(!f.exists())
   {
    String strTempDTD = "C:/temp/etes.dtd";
    f = new File(strTempDTD);

    //Write temporarily DTD-File
    f.createNewFile();
    Writer writeDTD = new FileWriter(f);

         writeDTD.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
         writeDTD.write("<!-- Enter you external DTD here -->\r\n");
         writeDTD.write("<!ELEMENT ROOT (ETabelle)*>\r\n");
         writeDTD.write("<!ELEMENT ETabelle (Aktionen)+>\r\n");
         writeDTD.write("<!ATTLIST ETabelle ID CDATA #REQUIRED Name CDATA #REQUIRED>\r\n");
         writeDTD.write("<!ELEMENT Aktionen (Daten+,Aktion*)>\r\n");
         writeDTD.write("<!ELEMENT Aktion (#PCDATA)>\r\n");
         writeDTD.write("<!ATTLIST Aktion Valid CDATA #REQUIRED>\r\n");
         writeDTD.write("<!ELEMENT Daten (Feld)*>\r\n");
         writeDTD.write("<!ELEMENT Feld (#PCDATA)>\r\n");
         writeDTD.write("<!ATTLIST Feld Name CDATA #REQUIRED>");

    //Close stream
     writeDTD.close();
   }

   DocType docType = new DocType("ROOT",  "file:///" + f.getPath().replace("\\","/"));

  System.out.println(docType);

  doc.setDocType(docType);

  //Insert data
  Element res = doc.getRootElement();


    for(i=0;i<l.size();i++)
    {
       // String.split drops trailing empty tokens, so a row ending in ";" yields no empty last
       // token.
       st = l.get(i).split(";");

       //Resolve Tablestructure 1st Level

       //[1] TabellenID bzw. Name
       token1 = st[0];
       varToVal = token1.split(":");


       // A change in either the table ID or the table name compared with the previous row closes
       // the current table and starts a new one.
       if (etid.equals(varToVal[1]) && etname.equals(st[1].split(":")[1]))
       {
        //Nothing else to do. The same Element
       }
       else
       {
        //New Table
        //Add old one to the document
        if (eTabelle != null)
        {
         // The previous table is added only once its rows are finished, so tables appear in input
         // order; its last Aktionen block goes with it.
         if (aktionen != null)
         {
          eTabelle.addContent(aktionen);
         }
         res.addContent(eTabelle);
        }
        // Reset so that the finished table's block is not attached to the new table as well.
        aktionen = null;

        //create new
        eTabelle = new Element("ETabelle");


        etid = varToVal[1];
        eTabelle.setAttribute("ID",etid);

        //[2] Nachsehen auf Tabellenname:
         token1 = st[1];
         varToVal = token1.split(":");
         etname = varToVal[1];
         eTabelle.setAttribute("Name",etname);

         // Clearing the rule and solution numbers makes the first row of every table open a new
         // block, even when its rule number equals the one in the previous table.
         regelnr="";
         solnr="";
       }

       //Resolve Table-structure 2nd Level

       //[3] Regelnr
       token1 = st[2];
       varToVal = token1.split(":");
       val = varToVal[1];
       // A new rule number closes the current block of the table and opens a new one.
       if (!regelnr.equals(val))
       {
        //Es ist neue Regel
        regelnr = val;
        //Alte wegschreiben:
        if (aktionen != null)
        {
        eTabelle.addContent(aktionen);
        }

        aktionen = new Element("Aktionen");
        neueAktionen = true;
        solnr="";

       }
       else
       {
        neueAktionen = false;
       }
       //Resolve Tabstructure 3rd Level

       //[4] Loesungsnr
       token1 = st[3];
       varToVal = token1.split(":");
       val = varToVal[1];
       // Each rule and solution pair gets one Aktionen block. For example, rows (R1,L1), (R1,L2),
       // (R1,L2) give two blocks, and the third row adds a second Daten to the L2 block. An empty
       // solnr means the rule has just changed and its block was already flushed, so nothing is
       // added twice.
       if (!solnr.equals(val))
       {
         //Solution has changed

         if (!solnr.equals(""))
         {
          //First solution completed:Collect it.
          if (aktionen != null)
          {
          eTabelle.addContent(aktionen);
          }

         }

         solnr = val;
         //Add new
         aktionen = new Element("Aktionen");
       }


       //Resolve Solution-Structure
        int j = 4;
        //Daten dem Aktionselement zuweisen:
        daten = new Element("Daten");
         // A row without the "Aktionen" separator token runs past the end of the array and throws
         // ArrayIndexOutOfBoundsException.
         while (! st[j].equals(trennwort))
        {
         //Resolve Data
         //Values store intoTabstructure
         token2 =st[j];
         varToVal = token2.split(":");
         feld = new Element("Feld");
         feld.setAttribute("Name",varToVal[0]);
         // Only the text between the first and second colon becomes the value, so a value that
         // contains ":" is cut off.
         feld.setText(varToVal[1]);
         daten.addContent(feld);
         j++;
        }

        //Dann Daten weg:
        aktionen.addContent(daten);

        //Trennwort 'Aktionen' ueberspringen
        j++;

      //Sonderbehandlung: Aktionen:
      for(;j<st.length;j++)
      {


       // The text before the colon becomes the Aktion content, and the text after it becomes the
       // Valid attribute.
       token2 =st[j];
        
       varToVal = token2.split(":");
       aktion = new Element("Aktion");
       aktion.addContent(varToVal[0]);
       aktion.setAttribute(new Attribute("Valid",varToVal[1]));

       aktionen.addContent(aktion);
      }

       //Letzte Tabelle hinzufuegen
       if (i == l.size()-1)
       {
        // The last row flushes the open block and table. An empty list skips the loop and writes
        // only ROOT with its DOCTYPE.
        eTabelle.addContent(aktionen);
        res.addContent(eTabelle);
       }
    }
    try
    {
     XMLOutputter outp = new XMLOutputter();
     outp.setFormat(Format.getPrettyFormat());
     // Write failures are caught and logged and turn into false. The declared exceptions can only
     // come from creating the temporary DTD.
     outp.output(doc,new FileOutputStream(new File(xmlPath + xmlFile)));
     return true;
    }
    catch (Exception ex)
   {
    logger.warning(this,"Error on creating Output XML-File:" + ex.getMessage());
    return false;
   }
 }

    /**
     * new SAXBuilder(true) validates against the DTD named in the file's DOCTYPE. Parse and I/O
     * errors are logged as warnings and not rethrown, so callers cannot tell success from failure.
     */
    public void validate() throws IOException, JDOMException
    {

     try
       {
         logger.fine(this,"Entering validate()");
        //Validierung
        java.util.Date a = new java.util.Date();
        long zw1,zw2;
        zw1 = a.getTime();
        System.out.println(a);


        SAXBuilder builder = new SAXBuilder(true);
        Document docToValidate = builder.build(new File(xmlPath + xmlFile));

        a = new java.util.Date();
        zw2 = a.getTime();

        System.out.println("Start:" + zw1 + ", Ende:" + zw2 + " , Dauer:" + (zw2 - zw1));
        // getContentSize counts the document's top-level nodes, such as the DocType and the root
        // element, not bytes.
        System.out.println("Das Dokument -jdomTest.xml- hat die Gr\ufffdsse: " +
                              docToValidate.getContentSize());
        logger.fine(this,"Exiting validate->OK");
        }
       catch (JDOMException ex)
        {
          logger.warning(this,"Error on validating Output XML-File:" +  ex.getMessage());
        }
      catch (IOException ex)
        {
          logger.warning(this,"Error on validating Output XML-File:" +  ex.getMessage());
        }
    }
}
