/*
 * Shows how many solutions there are in a read-only field, above a scrolling table with one column
 * per variable. solverName is used only in the count's label. The add and remove methods pass the
 * change to the SolutionTableModel and then reread its row count, so the field matches the table
 * after each call.
 */
package JCL.continuous.gui;

import JCL.Solution;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class SolutionPanel extends JPanel {
    private JTextField solutionNumber;
    private SolutionTableModel solsTableModel;

    public SolutionPanel(String solverName,int nbVars) {
        GridBagLayout  gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2,2,2,2);

        JLabel nbrSolLabel = new JLabel("Number of "+ solverName +" : ");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        add(nbrSolLabel,gbc);
        solutionNumber = new JTextField(4);
        solutionNumber.setText("0");
        // The count is output only; it is set from the model, never typed.
        solutionNumber.setEditable(false);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // ipadx adds 50 pixels to the count field's width; the table cell below inherits it
        // because the constraints object is reused.
        gbc.ipadx  = 50;
        add(solutionNumber,gbc);

        solsTableModel = new SolutionTableModel(nbVars);
        JTable solutionTable = new JTable(solsTableModel);
        // Headers are named v0 onward after the table exists, since the model's column count is
        // nbVars.
        for (int i=0;i<solsTableModel.getColumnCount();i++) {
          solutionTable.getColumnModel().getColumn(i).setHeaderValue("v"+i);
        }

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        // weighty 1 and fill BOTH let the table take all extra height and width; gridwidth 3 spans
        // the full row.
        gbc.weighty = 1;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        add(new JScrollPane(solutionTable),gbc);
    }

    public void addAllSolutions(Solution[] sols) {
      solsTableModel.addAllSolutions(sols);
      // The count is the model's total row count, not the length of sols. For example, 3 stored
      // rows plus 2 added shows 5.
      solutionNumber.setText(String.valueOf(solsTableModel.getRowCount()));
    }

    public void removeAllSolutions() {
      solsTableModel.removeAllSolutions();
      solutionNumber.setText(String.valueOf(solsTableModel.getRowCount()));
    }

    public static void main(String[] argv) {
            JFrame frame = new JFrame();
            SolutionPanel     svp     = new SolutionPanel("Solutions",4);
            frame.getContentPane().add(svp);
            int frameWidth = 300;
            int frameHeight = 300;
            frame.setSize(frameWidth, frameHeight);
            frame.show();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
