/*
 * Builds one row for binary constraint number i: a left-variable combo, an operator combo and a
 * right-variable combo. Both variable combos list v0 up to v(nbVars-1). Callers read the two
 * selected positions through the index getters. getConstraint turns the operator text into a new
 * BC_DD_* constraint object that carries no variables; the caller links it to the chosen indexes.
 */
package JCL.continuous.gui;

import JCL.continuous.BC_DD_Equals;
import JCL.continuous.BC_DD_GreaterThan;
import JCL.continuous.BC_DD_GreaterThanEquals;
import JCL.continuous.BC_DD_LessThan;
import JCL.continuous.BC_DD_LessThanEquals;
import JCL.continuous.BC_DD_NotEquals;
import JCL.continuous.BinaryContinuousConstraint;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SingleBinaryConstraintPanel extends JPanel {
    JComboBox leftVar;
    JComboBox rightVar;
    JComboBox constraint;

    public SingleBinaryConstraintPanel(int i,int nbVars) {
        GridBagLayout  gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5,5,5,5);

        JLabel nameLabel = new JLabel("c"+i);
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(nameLabel,gbc);

        // Name j sits at position j, so a selected index equals the variable number. With nbVars 0
        // both combos are empty and the index getters return -1.
        String[] items = new String[nbVars];
        for (int j =0;j<nbVars;j++)
          items[j] = "v"+j;

        leftVar = new JComboBox(items);
        gbc.gridx = 1;
        gbc.gridy = 0;
        add(leftVar,gbc);

        String[] constraints = new String[]{"<","<=",">",">=","!=","="};
        constraint = new JComboBox(constraints);
        gbc.gridx = 2;
        gbc.gridy = 0;
        add(constraint,gbc);

        // Both combos share the same items array and start on the first entry, so a fresh row
        // reads v0 < v0.
        rightVar = new JComboBox(items);
        gbc.gridx = 3;
        gbc.gridy = 0;
        add(rightVar,gbc);

        setBorder(BorderFactory.createTitledBorder("binary constraint "+i));
    }

    public int getLeftVarIndex() {
      return leftVar.getSelectedIndex();
    }
    public int getRigthVarIndex() {
      return rightVar.getSelectedIndex();
    }
    public BinaryContinuousConstraint getConstraint() {
      // Equals is the default because "=" is the only operator the chain below does not test.
      BinaryContinuousConstraint c = new BC_DD_Equals();
      // The tests compare against the same literals as the operator list; renaming a label there
      // means changing it here too. For example, ">=" yields a BC_DD_GreaterThanEquals.
      String selectedCons = (String)constraint.getSelectedItem();
      if (selectedCons.equals("<"))
        c = new BC_DD_LessThan();
      else if (selectedCons.equals("<="))
        c = new BC_DD_LessThanEquals();
      else if (selectedCons.equals(">"))
        c = new BC_DD_GreaterThan();
      else if (selectedCons.equals(">="))
        c = new BC_DD_GreaterThanEquals();
      else if (selectedCons.equals("!="))
        c = new BC_DD_NotEquals();
      return c;
    }

    public static void main(String[] argv) {
            JFrame frame = new JFrame();
            SingleBinaryConstraintPanel     svp     = new SingleBinaryConstraintPanel(0,4);
            frame.getContentPane().add(svp);
            int frameWidth = 300;
            int frameHeight = 300;
            frame.setSize(frameWidth, frameHeight);
            frame.show();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

}
