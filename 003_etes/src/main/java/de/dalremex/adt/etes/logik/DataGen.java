package de.dalremex.adt.etes.logik;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * DataGen liefert Methoden zum Generieren von Daten, um z.B. Testfaelle erzeugen
 * zu koennen. Dabei sollen die gegebenen Musterbeschreibungen wie z.B. die regulaeren
 * Ausdruecke interpretiert werden koennen. Es sollen auch weitere Daten erzeugt
 * werden koennen, z.b. numerische Daten in definierbaren Wertebereichen. 
 *
 */
public class DataGen {
	
	/**
	 * Enum fuer moegliche Generatoren von Daten
	 */
	public enum GENERATORS { DATES, INVALIDDATES, NUMBERS, RNDNUMBERS, REGEX }
	
	/**
	 * Listen zur Erzeugung des regulaeren Ausdrucks
	 * text_az...t; text_AZ...T; number_19...n; number_09...N; specialCharacters...Z; umlaute...U
	 */
	private List<String> text_az, text_AZ, number_19, number_09, specialCharacters, umlaute;
	
	/**
	 * Konstruktoren
	 */
	public DataGen () {}
	
	
	/**
	 * Diese Methode erzeugt numerische Daten entsprechend der Numerischen Beschreibung
	 * aus einer gegebenen Beschreibungsform. Der String wird so aufbereitet, dass er
	 * Zahlenwerte abzüglich der Trennformatierungen enthält.
	 * @param beschreibung	String muss gegebene Vorgaben entsprechen, s. Modelldokumentation
	 * @return	Liste von Integer, nutzen
	 * 				- List<String> generateNumbers2(String beschreibung)
	 * 				- List<String> generateNegNumbers(String beschreibung)
	 * 			wenn String-Werte benötigt werden!
	 */
	public List<Integer> generateNumbers (String beschreibung) {
		String eingabe = beschreibung; 
		String aktuellerToken = "";
		List<Integer> zahlenListe = new Vector<Integer>();
		
		// Entries are separated by ";" and each one is a single number or a range "von-bis".
		// Example: "3;1-4" gives 3,1,2,3,4, which is sorted to 1,2,3,3,4. Duplicates are kept, and
		// a token that is not a number throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(eingabe, ";");		//tokenizing nach dem ;
		while (st.hasMoreTokens()) {
			aktuellerToken = st.nextToken();						//Eintrag lesen
			// Any "-" marks a range, so negative numbers cannot be written. A reversed range like
			// "5-2" adds nothing, and in "1-2-3" only the first two parts are read.
			if (aktuellerToken.contains("-")) {						//wenn "-" enthalten, dann als Bereich von-bis lesen ...
				StringTokenizer stVonBis = new StringTokenizer(aktuellerToken, "-");
				Integer von = Integer.parseInt(stVonBis.nextToken());
				Integer bis = Integer.parseInt(stVonBis.nextToken());
				for (int i = von; i <= bis; i++) {					// ... und alle Werte des Bereichs hinzufuegen
					zahlenListe.add(new Integer(i));
				}
			} else {
				zahlenListe.add(new Integer(Integer.parseInt(aktuellerToken)));
			}
		}
		
		Collections.sort(zahlenListe);
		
		return zahlenListe;
	}
	
	/**
	 * Diese Methode ruft die Methode generateNumbers (Methode liefert Werte vom Typ Integer)
	 * auf und verpackt das Ergebnis in ein Vektor mit Elementen vom Typ String.
	 * @param beschreibung
	 * @return
	 */
	public List<String> generateNumbers2 (String beschreibung) {
		List<Integer> numbers = generateNumbers (beschreibung);
		Vector<String> strnumbers = new Vector<String>();
		for (int i : numbers) {
			strnumbers.add(String.valueOf(i));
		}
		return strnumbers;
	}
	
	/**
	 * Diese Methode ruft wiederum die Methode generateNumbers auf
	 * und formt die gefundenen Zahlen in negative Ganzzahlen um
	 * Liste ist natuerlich sortiert
	 * @param beschreibung
	 * @return
	 */
	public List<String> generateNegNumbers (String beschreibung) {
		List<Integer> numbers = generateNumbers(beschreibung);

		// The list is already sorted ascending. After negation, "1-3" yields "-1","-2","-3", so
		// the result runs from the smallest magnitude to the largest.
		Collections.sort(numbers);

		List<String> strnumbers = new Vector<String>();
		for (int i : numbers) {
			strnumbers.add(String.valueOf(i*-1));
		}
		return strnumbers;
	}
	
	/**
	 * Diese Methode generiert Werte innerhalb der gegebenen Grenzen
	 * @param min		min Wert, mind. 0
	 * @param max		max Wert
	 * @param amount	Anzahl der generierten Werte
	 * @param positiv	Wahrheitswert, sollen positive Werte erzeugt werden oder nicht
	 * @return	Liste von zufaelligen Ganzzahlwerten
	 */
	public List<String> generateRandomNumbers(int min, int max, int amount, boolean positiv){
		// Liste generieren
		List<String> list = new Vector<String>();
		// Zufallssystem generieren
		int internalMax = max - min;
		Random random = new Random();		
		//speichere amount Elemente aus dem Wertebereich min bis max
		for(int i=0; i < amount; i++){
			// nextInt(max - min) returns 0 to max-min-1, so values run from min to max-1. max must
			// be greater than min, otherwise nextInt throws IllegalArgumentException. Repeated
			// values are possible.
			int tmp = random.nextInt(internalMax) + min;
			if(!positiv) {
				tmp = tmp * (-1);
			}
			list.add(String.valueOf(tmp));
		}
		// The sort compares strings, so ["9","10"] becomes ["10","9"].
		Collections.sort(list);
		return list;
	}
	
	/**
	 * Generierung von Werten aus regulaeren Ausdruecken.
	 * Dabei wird zunaechst ein regulaerer Ausdruck beschrieben, s. Dokumentation.
	 * Eine Regex Beschreibung muss dem Muster folgen:
	 * Es koennen Token-Paare der folgenden Form (in loser Folge) aneinander gereiht werden
	 * Typ[Anzahl]
	 * t: [a-z]		T: [A-Z]		n: [1-9]
	 * U: Umlaute	S: Space		N: [0-9]
	 * Z: Sonderzeichen Tastatur	F: fester Text, z.B. F[abc]
	 * Keine anderen Zeichen werden (auch Satzzeiochen etc.) werden angenommen,
	 * da nicht reguläre Ausdrücke keine explizieten Bezüge auf Sonderzeichen haben (in der Definition)
	 * @param description	regulaerer Ausdruck, muss korrekt sein
	 * 				bei fehlerhafter Beschreibung bricht die Generierung ab
	 * @return	String, welcher obiger Beschreibung enspricht. Jetzt nur noch ein Eintrag!
	 */
	public String generateRegEx (String description) {
		Vector<String> begriffe	= new Vector<String>();		//Liste unterschiedlicher gefundener Begriffe
		List<String> nutzeListe = null;						//wird auf die zu nutzende Liste des aktuellen Tokens gesetzt
		String aktuellerToken = "";
		String aktuellerBegriff = "";
		
		Random myrandom = new Random();
		
		// The character lists are rebuilt on every call, so they do not depend on an earlier
		// generateLists call.
		generateLists();
		
		//bereinige Eingabe von Freiraeumen
		StringTokenizer st = new StringTokenizer(description.replaceAll(" ", ""), "]");
		// Spaces have already been removed, and the text is split at "]". Example: "T[1]t[3]N[2]"
		// gives "T[1", "t[3" and "N[2", which produce a six-character word.
		while (st.hasMoreElements()) {
			aktuellerToken = st.nextToken(); //liefert den String mit dem aktuellen Token (typ[xx)
			//Token zerlegen in Teile exp_typ und exp_count
			StringTokenizer teilString = new StringTokenizer(aktuellerToken, "[");	//z.B. n[10 liefert n und 10
			String expTyp = teilString.nextToken().trim();
			int randomFromList = 0;
						
			//pruefe ob die Teilstrings die richtigen Zeichen enthalten
			boolean korrekt = !(  !(expTyp.contains("t") || expTyp.contains("T") || expTyp.contains("N") || expTyp.contains("n") || expTyp.contains("U") || expTyp.contains("Z") || expTyp.contains("S") || expTyp.contains("F")));
			if (!korrekt){
				begriffe.clear();
				begriffe.add(new String("inkorrekter Teilstring gefunden!!!"));
				break;
			}
			// The letters are tested in this order, so a type that holds several of them uses the
			// first match.
			if (expTyp.contains("t")) {
				nutzeListe = text_az;
			} else if (expTyp.contains("T")) {
				nutzeListe = text_AZ;
			} else if (expTyp.contains("n")) {
				nutzeListe = number_19;
			} else if (expTyp.contains("N")) {
				nutzeListe = number_09;
			} else if (expTyp.contains("U")) {
				nutzeListe = umlaute;
			} else if (expTyp.contains("Z")) {
				nutzeListe = specialCharacters;
			} else if(expTyp.contains("S")){  
				nutzeListe = new Vector<String>();
				nutzeListe.add(new String(" "));	//Space-Ausnahme
			} else if (expTyp.contains("F")){
				//F	=	DUMMY
				nutzeListe = new Vector<String>();
				nutzeListe.add("DUMMY");
			}

			//F: festen Text direkt uebernehmen
			if (expTyp.contains("F")) {
				aktuellerBegriff = aktuellerBegriff + teilString.nextToken();
				continue;
			}
			
			//Max-Anzahl ermitteln
			randomFromList = nutzeListe.size();							//kann immer angesprochen werden, da einer der 'if' greift
			// The count must be an integer, and a missing count throws. A count of 0 appends
			// nothing.
			int countTo = Integer.parseInt(teilString.nextToken().trim());
			
			//hier werden alle expTypen realisiert und die Zeichen mittels Zufallsstring in den Begriff angehaengt
			for (int i=1; i <= countTo; i++) {
				aktuellerBegriff = aktuellerBegriff + nutzeListe.get(myrandom.nextInt(randomFromList));	//fuege Zeichen hinzu
			}
		}
		
		return aktuellerBegriff;

	}
	
	/**
	 * Diese Methode entspricht der methode generateRegEx, wiederholt diese aber
	 * Anzahl-mal.
	 * @param description	gegebene Beschreibung, -s. generateRegEx
	 * @param anzahl		Anzahl  der zu generierenden Begriffe
	 * @return	Liste von Begriffen, die der gegebenen Beschreibung entsprechen
	 */
	public List<String> generateRegEx (String description, Integer anzahl) {
		List<String> expressions = new Vector<String>();
		// Every entry is generated independently, so the list can contain duplicates. A null
		// anzahl throws NullPointerException when it is unboxed.
		for (int i = 1; i <= anzahl; i++){
			expressions.add(generateRegEx(description));
		}
		return expressions;
	}
	
	/***
	 * Diese Methode generiert Werte vom Typ Date. Die Werte ergeben sich
	 * aus den gegebenen Grenzen dates.
	 * Selection ergibt sich aus der Vorgehensweise beim Generieren
	 * 			: 1	alle Werte, allerdings aufeinander folgend
	 *			: 2 nur Werte fuer Anfang und Ende eines Monats
	 *			: 3 nur Werte fuer Anfang, Ende und eine Zufaellige Position in einem Monat
	 *			: 4 Dates waehlt 12 Werte je Monat aus, allerdings in zufaelligerReihenfolge
	 *				die Liste /List<String> myDates) von Strings ist danach aber wieder sortiert!
	 * @param dateFrom			Grenze
	 * @param dateTo			Grenze
	 * @param format			1 xx.xx.xxxx
	 * 							2 x.x.xxxx
	 * 							3 xx.xx.xx
	 * 							4 x.x.xx
	 * @param selection			Vorgehensweise, s.o.
	 * @return					Liste von Dates innerhalb der Grenzen
	 */
	public List<String> generateDates (String dateFrom, String dateTo, int format, int selection) {
		List<String> myDates = new Vector<String>();
		String tempString = "";
		
		if (selection == 1) {
			//ruft selbst alle Dates zwischen den Grenzen ab
			
			myDates = generateDates2(dateFrom, dateTo, format);
			return myDates;
		} else if (selection == 2) {
			// zuerst alle Dates holen, dann alles mit Tag='1' oder Tag= '01' und letzten Tag eines Monats aussieben
			List<String> tempList = generateDates2(dateFrom, dateTo, format);			
			for (int i = 0; i < tempList.size(); i++) {				
				tempString = tempList.get(i);
				// Month starts are found by prefix. "01." covers formats 1 and 3, and "1." covers
				// formats 2 and 4.
				if (tempString.startsWith("01.") || tempString.startsWith("1.")) {
					try {
						// For a start at index 0, get(-1) throws and the exception is swallowed,
						// so there is no month end before it. Example: 30.01.2020 to 02.02.2020
						// gives 31.01.2020 and 01.02.2020.
						myDates.add(tempList.get(i-1));	//greift Wert vor dem Suchwert ab, letzter Tag des Vormonats
					} catch (Exception e) {}			//fängt Exeption ggfs. ab
					myDates.add(tempString);			//fügt Monatsanfang hinzu
				}
			}
			return myDates;
		} else if (selection == 3) {
			// zuerst alle Dates holen, dann alles mit Tag='1' oder Tag= '01' und letzten Tag eines Monats aussieben
			// plus einen der Zwischeneinträge je Monat, per Zufall
			List<String> tempList = generateDates2(dateFrom, dateTo, format);
			// generateDates2 always returns at least dateFrom, so get(0) and the last index are
			// valid.
			String start = tempList.get(0);
			String end = tempList.get(tempList.size()-1);
			
			int pos = 0;
			Random myrandom = new Random();
			
			for (int i = 0; i < tempList.size(); i++) {				
				tempString = tempList.get(i);
				if (tempString.startsWith("01.") || tempString.startsWith("1.")) {
					try {
						// pos is the index of the previous month start. nextInt(i-1-pos)+pos picks
						// an index from pos to i-2, which is inside that month but never its last
						// day.
						if (pos > 0 & pos < i) {
							myDates.add(tempList.get(myrandom.nextInt(i-1-pos)+pos));	//fuege eins der mittleren Dates eines Monats zufaellig hinzu
						}
						// Before the first month start, the random pick comes from the leading
						// partial month. When i is 1, nextInt(0) throws and the exception is
						// swallowed.
						if (pos == 0 & i > 0) {
							myDates.add(tempList.get(myrandom.nextInt(i-1)));
						}
					} catch (Exception e) {}
					pos = i;
					try {
						myDates.add(tempList.get(i-1));	//greift Wert vor dem Suchwert ab, letzter Tag des Vormonats
					} catch (Exception e) {}			//fängt Exeption ggfs. ab
					myDates.add(tempString);			//fügt Monatsanfang hinzu
				}
			}
			// Adds a random day from the trailing partial month after the last month start.
			if (pos < (tempList.size()-1)) {
				myDates.add(tempList.get(myrandom.nextInt(tempList.size()-1-pos)+pos));
			}

	        // Makes sure the range start comes first and the range end comes last, even when
	        // neither is a month boundary.
	        if (!myDates.contains(start)) {
	            myDates.add(0, start);
	        }
	        
	        if(!myDates.contains(end)){       	        	
	        	myDates.add(end);
	        }
			return myDates;
			
		} else if (selection == 4) {
			// gibt 12 Dates je Monat aus, allerdings in zufälliger Reihenfolge
			List<String> tempList = generateDates2(dateFrom, dateTo, format);
			List<String> unsortedList = new Vector<String>();
			
			int pos = 0;
			String neuerWert = "";
			Random myrandom = new Random();
			
			for (int i = 0; i < tempList.size(); i++) {				
				tempString = tempList.get(i);
				if (tempString.startsWith("01.") || tempString.startsWith("1.")) {
					try {
						unsortedList.clear();
						// Draws 12 times from indices pos to i-2 and drops repeats, so a month can
						// yield fewer than 12 dates.
						for (int j = 0; j < 12; j++) {
							neuerWert = tempList.get(myrandom.nextInt(i-1-pos)+pos);
							if (!unsortedList.contains(neuerWert)) {	//wenn noch nicht drin, haenge 12 Werte pro Monat hinten dran
								unsortedList.add(neuerWert);			//in unsortedList
							}
						}
						// The sort compares strings. In formats 1 and 3 that matches day order
						// within a month, but in formats 2 and 4 "10.2.2020" sorts before
						// "2.2.2020".
						Collections.sort(unsortedList);		//sortiere unsortedList
						myDates.addAll(unsortedList);		//haenge unsortedList hinten an myDates dran
					} catch (Exception e) {}
					pos = i;
				}
			}
			
			if (pos < (tempList.size()-1)) {
				unsortedList.clear();
				for (int j = 0; j < 12; j++) {
					neuerWert = tempList.get(myrandom.nextInt(tempList.size()-1-pos)+pos);
					if (!unsortedList.contains(neuerWert)) {
						unsortedList.add(neuerWert);
					}
				}
				Collections.sort(unsortedList);		//sortiere unsortedList
				myDates.addAll(unsortedList);		//haenge unsortedList hinten an myDates dran
			}
			
			return myDates;
		} else {
			//Errorvalue
			myDates.add(new String("Error while creating date values"));
			return myDates;
		}
	}
	
	/***
	 * erzeugt Fehlerfälle eines Datumsformates um Testfälle zu generieren
	 * ruft zunächst Monatsanfang und Monatsende zwischen den gegebenen Grenzen ab
	 * aus diesen Dates Fehlerfälle erzeugen:
	 * 	1.) Monatsanfang: Tag wird durch 0 bzw. 00 ersetzt
	 * 	2.) Monatsende (Tag >= 28): alle folgenden Tage bis einschließlich 31
	 * @param dateFrom
	 * @param dateTo
	 * @param format
	 * @return	Liste von invaliden dates innerhalb der Grenzen
	 */
		
	public List<String> generateInvalidDates (String dateFrom, String dateTo, int format) {
		List<String> myDates = new Vector<String>();
		// Selection 2 returns only month starts and month ends, so every non-start entry below is
		// a last day, 28 to 31.
		List<String> tempList = generateDates (dateFrom, dateTo, format, 2); //erster und letzter Tag jeden Monats im Intervall 
		int invalidStart = 0;
		String tempString = "";
		
		for (int i = 0; i < tempList.size(); i++) {
			tempString = tempList.get(i);
			// "01.03.2020" becomes "00.03.2020", and in short formats "1.3.2020" becomes
			// "0.3.2020".
			if (tempString.startsWith("01.")) {
				//Tag durch 00 ersetzen
				myDates.add(new String("00") + tempString.substring(2));
			} else if (tempString.startsWith("1.")) {
				//Tag durch 0 ersetzen
				myDates.add(new String("0") + tempString.substring(1));
			} else {
				// Month ends always have two-digit days, so substring(2) starts at the dot in
				// every format. Example: "29.02.2020" adds "30.02.2020" and "31.02.2020", while
				// "31.01.2020" adds nothing.
				invalidStart = Integer.parseInt(tempString.substring(0, 2));
				if (invalidStart >= 28) {
					//wenn Tageswert groesser oder gleich 28, dann die folgenden Tage bis 31 an die Liste anhaengen
					for (int j = invalidStart+1; j < 32; j++) {
						myDates.add(String.valueOf(j) + tempString.substring(2));
					}
				}
			}
		}		
		return myDates;
		
	}
	
	/**
	 * Diese Methode generiert Werte vom Typ Date. Die Werte ergeben sich
	 * aus den gegebenen Grenzen dates.
	 * Im Gegensatz zu generateDates gibt es hier keinen Parameter "selection",
	 * es werden alle Tage zwischen den Grenzen geliefert.
	 * @param dateFrom			Grenze
	 * @param dateTo			Grenze
	 * @param format			1 xx.xx.xxxx
	 * 							2 x.x.xxxx
	 * 							3 xx.xx.xx
	 * 							4 x.x.xx
	 * @return					Liste von Dates innerhalb der Grenzen
	 */
	public List<String> generateDates2 (String dateFrom, String dateTo, int format) {
		//Liste mit den Ergebnissen
		List<String> tempList = new Vector<String>();
		//Format
		int myFormat = format;
		//Grenzen
		Calendar myDateFrom = Calendar.getInstance();
		Calendar myDateTo = Calendar.getInstance();
		//Month starts with 0
		Calendar helpDate = Calendar.getInstance();
		int myYear = 0;
		int myMonth = 0;
		int myDay = 0;
		//aus Eingabe Suchwerte generieren
		StringTokenizer st = new StringTokenizer(dateFrom, ".");
		// Input is read as day.month.year. The month is 1-based and shifted by -1 for Calendar,
		// and the year is used as written.
		myDay = Integer.valueOf(st.nextToken().toString());
		myMonth = Integer.valueOf(st.nextToken().toString());
		myYear = Integer.valueOf(st.nextToken().toString());
		System.out.println("FROM: "+myDay+"-"+myMonth+"-"+myYear);

		// clear() removes the current time of day, so before() compares whole dates only.
		myDateFrom.clear();
		myDateFrom.set(myYear, myMonth-1, myDay);
		st = new StringTokenizer(dateTo, ".");
		myDay = Integer.valueOf(st.nextToken().toString());
		myMonth = Integer.valueOf(st.nextToken().toString());
		myYear = Integer.valueOf(st.nextToken().toString());
		System.out.println("  TO: "+myDay+"-"+myMonth+"-"+myYear);
		
		myDateTo.clear();
		myDateTo.set(myYear, myMonth-1, myDay);

		//hole alle Werte zwischen diesen Grenzen ab
		//generiere das Startdatum von der Calendar Funktion wegen der korrekten Manipulation durch Add (wegen Schaltjahren etc.)
		tempList.add(myDateToString(myDateFrom,myFormat));
		helpDate = (Calendar)myDateFrom.clone();
		// Both bounds are included. Example: 30.12.2019 to 02.01.2020 gives four dates. If
		// dateFrom is not before dateTo, only dateFrom is returned.
		while (helpDate.before(myDateTo)) {
			try{
				helpDate.add(Calendar.DAY_OF_MONTH, 1);
				}
			
			catch (Exception e){
				helpDate.set(Calendar.DAY_OF_MONTH, 1);
				helpDate.add(Calendar.MONTH, 1);
				}
			tempList.add(myDateToString(helpDate,myFormat));
		}
		return tempList;
	}
	
	/*
	 * Diese Methode wandelt das Datum vom Datentyp Calendar in einen String
	 * um.
	 * Grundlage fuer die generateDates2 Methode.
	 * 1 xx.xx.xxxx
	 * 2 x.x.xxxx
	 * 3 xx.xx.xx
	 * 4 x.x.xx
	 */
	public String myDateToString (Calendar date, int format) {
		Calendar idate = (Calendar)date.clone();
		int myFormat = format;
		String datum = "";
		
		if (myFormat == 1) {
			if (idate.get(Calendar.DAY_OF_MONTH) < 10) {
				datum = "0";
			}
			datum = datum + String.valueOf(idate.get(Calendar.DAY_OF_MONTH));
			datum = datum + ".";
			if((idate.get(Calendar.MONTH)+1) < 10) {
				datum = datum + "0";
			}
			datum = datum + String.valueOf(idate.get(Calendar.MONTH)+1);
			datum = datum + ".";
			datum = datum + String.valueOf(idate.get(Calendar.YEAR));
			
			return datum;
		} else if (myFormat == 2) {
			datum = String.valueOf(idate.get(Calendar.DAY_OF_MONTH));
			datum = datum + ".";
			datum = datum + String.valueOf(idate.get(Calendar.MONTH)+1);
			datum = datum + ".";
			datum = datum + String.valueOf(idate.get(Calendar.YEAR));
			
			return datum;
		} else if (myFormat == 3) {
			if (idate.get(Calendar.DAY_OF_MONTH) < 10) {
				datum = "0";
			}
			datum = datum + String.valueOf(idate.get(Calendar.DAY_OF_MONTH));
			datum = datum + ".";
			if((idate.get(Calendar.MONTH)+1) < 10) {
				datum = datum + "0";
			}
			datum = datum + String.valueOf(idate.get(Calendar.MONTH)+1);
			datum = datum + ".";
			String temp = String.valueOf(idate.get(Calendar.YEAR));
			// substring(2) drops the first two year digits, so 2020 becomes "20". A year below 10
			// throws StringIndexOutOfBoundsException.
			datum = datum + temp.substring(2);
			
			return datum;
		} else if (myFormat == 4) {
			datum = String.valueOf(idate.get(Calendar.DAY_OF_MONTH));
			datum = datum + ".";
			datum = datum + String.valueOf(idate.get(Calendar.MONTH)+1);
			datum = datum + ".";
			String temp = String.valueOf(idate.get(Calendar.YEAR));
			datum = datum + temp.substring(2);
			
			return datum;
		} else {
			// An unknown format does not throw; it returns error text, which then appears in the
			// date lists.
			return "Error in date value...";
		}
	}
	
	/***
	 * erzeuge Listen zur moeglichen Begriffsbildung
	 */
	public void generateLists () {
		//text_az...t, text_AZ...T, number_19...n, number_09...N, specialCharacters...Z, umlaute...U
		int i;		//Zaehler Ascii-Zeichen
		
		text_az = new Vector<String>();	//-erzeugt von 97-122 Einträge, also a-z; kein ß
		for (i=97; i <= 122; i++) {
			text_az.add(Character.toString((char) i)); //Bsp.: 97, a
		}
		
		//text_AZ: nur big letters
		text_AZ = new Vector<String>();
		for (i=65; i <= 90; i++) {
			text_AZ.add(Character.toString((char) i)); //Bsp.: 65, A
		}
		
		//number_19: nur 1...9
		number_19 = new Vector<String>();
		for (i=1; i < 10; i++) {
			number_19.add(Integer.toString(i)); //Bsp.: Normale Zahleneinträge ohne führende 0
		}
		
		//number_09: Original plus führende 0
		number_09 = new Vector<String>(number_19);
		// Copies number_19 and then puts "0" at the front, so the list runs "0" to "9".
		number_09.add(0, Integer.toString(0));
		
		//umlaute: Ae, ae, Oe, oe, Ue, ue, ss
		umlaute = new Vector<String>();
		umlaute.add("\u00C4");umlaute.add("\u00E4");umlaute.add("\u00D6");umlaute.add("\u00F6");
		umlaute.add("\u00DC");umlaute.add("\u00FC");umlaute.add("\u00DF");
		
		//specialCharacters: Auswahl aus Ascii durch Addition Char 33...47; 58...64; 91...96; 123...126
		specialCharacters = new Vector<String>();
		// The four ranges cover all printable ASCII characters that are neither letters nor
		// digits, space excluded, which is 32 entries.
		for (i=33; i <= 47; i++) {
			specialCharacters.add(Character.toString((char) i));
		}
		for (i=58; i <= 64; i++) {
			specialCharacters.add(Character.toString((char) i));
		}
		for (i=91; i <= 96; i++) {
			specialCharacters.add(Character.toString((char) i));
		}
		for (i=123; i <= 126; i++) {
			specialCharacters.add(Character.toString((char) i));
		}
		
	}
	
	/**
	 * Diese Methode gibt die Listeneintraege auf der Konsole aus.
	 */
	public void printLists(){		
		System.out.println("Werte a-z:" + text_az.toString());
		System.out.println("Werte A-Z:" + text_AZ.toString());
		System.out.println("Werte 1-9:" + number_19.toString());
		System.out.println("Werte 0-9:" + number_09.toString());
		System.out.println("Sonderzeichen:" + specialCharacters.toString());
		
	}
	
	/***
	 * Diese Methode testet den Tokenizer und dient vor allem
	 * dem Programmierer, um Fehler zu finden.
	 * @param expression
	 */
	public void testeTokenizer(String expression){
		StringTokenizer myST = new StringTokenizer(expression,"[]");
		System.out.println("Test Tokenizer_Anz:"+ myST.countTokens());
		String tokenHelp = "";
		int charcount = 0;
		while (myST.hasMoreTokens()){
			String myToken = myST.nextToken();
			tokenHelp += myToken+"+";
			try {charcount += Integer.parseInt(myToken);} catch(Exception e) {}	//Typkonversion gescheitert ist kein Fehler
		}
		System.out.println("TestTokenizer-Ausgabe:"+tokenHelp+"; Anz:"+charcount);
	}
	/**
	 * Methode lengthOfExpression
	 * Diese Methode liefert die Summe der Anzahlangaben einer Beschreibung,
	 * also die Zeichenanzahl des daraus erzeugten Begriffs, als Integer
	 * @param expression
	 * @return
	 */
	public Integer lengthOfExpression(String expression){
		// Splits at both brackets; the tokens alternate between a type and its count, whose
		// numbers are added up. Example: "t[3]N[2]" gives 5. The text of a fixed part counts with
		// its own length: "t[3]F[ab]" gives 5 too.
		StringTokenizer myST = new StringTokenizer(expression,"[]");
		int charcount = 0;
		String typ = "";
		while (myST.hasMoreTokens()){
			String myToken = myST.nextToken();
			if (typ.contains("F")) {
				charcount += myToken.length();
			} else {
				try {charcount += Integer.parseInt(myToken);} catch(Exception e) {}
			}
			typ = typ.equals("") ? myToken : "";
		}
		return charcount;
	}
	
}
