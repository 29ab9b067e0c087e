package de.dalremex.adt.etes.gui;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;

/**
 * Keeps the target table in step with the source table: column moves, widths, column selection and
 * horizontal scroll position are copied from source to target, never the other way round.
 */
public class MyTableColumnListener implements TableColumnModelListener {

	JTable sourceTable;
	JTable targetTable;
	DefaultTableColumnModel srcTCM;
	DefaultTableColumnModel destTCM;
	
	public MyTableColumnListener(JTable src, JTable dest) {
		sourceTable = src;
		targetTable = dest;
		// Both tables must use a DefaultTableColumnModel; any other model makes this cast throw
		// ClassCastException.
		srcTCM = (DefaultTableColumnModel) sourceTable.getColumnModel();
		destTCM = (DefaultTableColumnModel) targetTable.getColumnModel();
	}
	
	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnMoved(TableColumnModelEvent e) {
		//Übergabe der verschobenen Spalten an die Zieltabelle
		destTCM.moveColumn(e.getFromIndex(), e.getToIndex());
		
		//Zellauswahl weiterreichen
		int index = sourceTable.getSelectedColumn();
        // getSelectedColumn returns -1 when no column is selected, and -1 is not a valid selection
        // index for the target.
        if (index >=0) {
            targetTable.setColumnSelectionInterval(index, index);
        }
		
		targetTable.repaint();
	}

	@Override
	public void columnMarginChanged(ChangeEvent e) {
		// Breite der Spalten wird an die Zieltabelle weitergegeben
		int cwidth = 0;
		// The target must have at least as many columns as the source, since getColumn(i) is
		// called on both with the same index.
		for (int i = 0; i < srcTCM.getColumnCount(); i++){
			//Originalwert aus srcTable sichern für später
			cwidth = srcTCM.getColumn(i).getWidth();
			//minWidth zurücksetzen
			srcTCM.getColumn(i).setMinWidth(10);
			destTCM.getColumn(i).setMinWidth(10);
			//wenn Breiten differieren (zwischen srcTab/destTab)
			if (destTCM.getColumn(i).getWidth() != cwidth) {
				//dann Breite von srcTab/Spalte i an destTab/Spalte i anpassen
				destTCM.getColumn(i).setPreferredWidth(cwidth);
			}
			
		}
		//Mindestbreite für die erste Spalte festhalten
		srcTCM.getColumn(0).setMinWidth(70);
		// Runs after the loop so the 70 minimum on the first column replaces the 10 set inside it.
		destTCM.getColumn(0).setMinWidth(70);
		targetTable.repaint();
	}

	/**
	 * Both tables must sit in a viewport inside a JScrollPane, because the scroll code below casts
	 * the grandparent of each table.
	 */
	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
		//Benutzerauswahl in Source übernehmen
		int index = sourceTable.getSelectedColumn();
        if (index >=0) {
            targetTable.setColumnSelectionInterval(index, index);
        }
		//adjust horizontal scroll bar position
        int barpos = ((JScrollPane) sourceTable.getParent().getParent()).getHorizontalScrollBar().getValue();
        ((JScrollPane)targetTable.getParent().getParent()).getHorizontalScrollBar().setValue(barpos);
	}
}
