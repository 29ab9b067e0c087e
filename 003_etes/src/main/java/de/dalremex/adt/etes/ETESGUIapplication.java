package de.dalremex.adt.etes;

import de.dalremex.adt.etes.data.Log2;
import de.dalremex.adt.etes.gui.EtesGui;

/**
 * Startklasse der ETES-Anwendung; &ouml;ffnet die grafische Oberfl&auml;che
 * (de.dalremex.adt.etes.gui.EtesGui).
 */
public class ETESGUIapplication {
    private static Log2 logger = new Log2();

    /**
     * Diese Methode dient dem Starten des Programms mittels der main-Methode.
     * 
     * @param args
     *            wird aber nicht benutzt
     */
    public static void main(String[] args) {
        // Constructing EtesGui is the whole start-up; the instance is held only in this local
        // variable and args are ignored.
        EtesGui etesGui = new EtesGui();

    }

}
