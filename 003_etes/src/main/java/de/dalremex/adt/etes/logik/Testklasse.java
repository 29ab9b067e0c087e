/*
 * Prints diagnostics for a pattern that is a single space, using the Regex class from
 * com.stevesoft.pat, on sample expressions both as written and with their spaces removed. It then
 * prints three String.matches results.
 */
package de.dalremex.adt.etes.logik;

import com.stevesoft.pat.Regex;

public class Testklasse {

	/**
	 * Gibt aus, ob das Leerzeichen-Muster in den Beispielausdrücken mit und
	 * ohne Leerzeichen gefunden wird, und testet String.matches.
	 */
	public void testeRegex() {
		String var = "Var";
		String Ausdruck[] = new String[15];
		Ausdruck[0] = "Var";
		Ausdruck[1] = "AVarB";
		Ausdruck[2] = "2Var2";
		Ausdruck[3] = "AVar2";
		Ausdruck[4] = "2VarB";
		Ausdruck[5] = "My1VarNr2";
		Ausdruck[6] = "Var <";
		Ausdruck[7] = "2*Var";
		Ausdruck[8] = "Var+2";
		Ausdruck[9] = " Var +";
		Ausdruck[10] = "+ Var";		
		
		String regexString=" ";
		Regex rex = new Regex(regexString);
		String tmp="";

		// Only indices 0 to 10 are filled; slots 11 to 14 stay null.
		for (int i=0;i<=10;i++) {
			rex.search(Ausdruck[i]);
			System.out.println("Suchstring "+i+" ohne Trim:"+regexString+", hat gefunden:"+rex.stringMatched()+"; Ergebnis:"+rex.didMatch());
			// Every space is removed here, so the second search cannot match. For example, " Var
			// +" becomes "Var+" and didMatch prints false.
			tmp=Ausdruck[i].replaceAll(" ", "");
			rex.search(tmp);
			System.out.println("Suchstring "+i+"  mit Trim:"+regexString+", hat gefunden:"+rex.stringMatched()+"; Ergebnis:"+rex.didMatch());
		}
		tmp="bc";
		// String.matches needs the whole string to match, so all three lines print false, even
		// "abcd", which contains "bc".
		System.out.println("bc matches abc="+tmp.matches("abc"));
		tmp="abc";
		System.out.println("abc matches bc="+tmp.matches("bc"));
		tmp="abcd";
		System.out.println("abcd matches bc="+tmp.matches("bc"));
	}
}
