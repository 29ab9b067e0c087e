package de.dalremex.adt.etes.gui;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Column 0 is edited in a text field; every later column uses a combo box with "-" and "x".
 */
public class MyTableCellEditor2 extends AbstractCellEditor
                                implements TableCellEditor {
  // This is the component that will handle the editing of the cell value
	JComponent componentText = new JTextField();
	/**
	 * "x" marks a cell as set and "-" leaves it empty; addActions2Collection treats "x" as valid.
	 */
	Object[] items={"-","x"};
	JComponent componentBox = new JComboBox(items);
	// The column of the cell being edited.
	int editedColumn;

  // This method is called when a cell value is edited by the user.
  public JComponent getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected,
                                               int rowIndex, int vColIndex) {
    // 'value' is value contained in the cell located at (rowIndex, vColIndex)
    editedColumn = vColIndex;
    if (vColIndex > 0) {
	      // Configure the component with the specified value
	      ((JComboBox)componentBox).setSelectedItem((String)value);
	      // Return the configured component
	      return componentBox;
	} else if (vColIndex==0) {
	      // Configure the component with the specified value
	      ((JTextField)componentText).setText((String)value);
	  }
	  // Return the configured component
	  return componentText;
  }

  // This method is called when editing is completed.
  // It must return the new value to be stored in the cell.
  public Object getCellEditorValue() {

	    // Column 0 was edited in the text field, the others in the combo box.
	    if (editedColumn == 0) {
	      return ((JTextField)componentText).getText();
	    }
	    return ((JComboBox)componentBox).getSelectedItem().toString();
  }
}
