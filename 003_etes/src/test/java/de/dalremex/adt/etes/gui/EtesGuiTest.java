package de.dalremex.adt.etes.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dalremex.adt.etes.logik.Field.DomainType;

import org.junit.Test;

public class EtesGuiTest {

    @Test
    public void valuesMustFitTheVariablesType() {
        assertTrue(EtesGui.fits(DomainType.NUMBER, "-12"));
        assertFalse(EtesGui.fits(DomainType.NUMBER, "1.5"));
        assertTrue(EtesGui.fits(DomainType.REALNUMBER, "1.5"));
        assertFalse(EtesGui.fits(DomainType.REALNUMBER, "x"));
        assertTrue(EtesGui.fits(DomainType.DATE, "01.02.2020"));
        // invalid dates stay possible as test data of the invalid domain
        assertTrue(EtesGui.fits(DomainType.DATE, "30.02.2020"));
        assertFalse(EtesGui.fits(DomainType.DATE, "2020-02-01"));
        assertTrue(EtesGui.fits(DomainType.TEXT, "anything"));
    }
}
