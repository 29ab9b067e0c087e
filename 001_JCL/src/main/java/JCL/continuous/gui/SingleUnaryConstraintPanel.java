/*
 * Builds one row for unary constraint number i: a variable chosen from v0 to v(nbVars-1), a
 * comparison operator and a numeric constant. getVarIndex gives the chosen variable's position.
 * getConstraint parses the constant and picks a UC_DD_* class by the operator text; the variable
 * is not part of that object, so callers pair the two themselves.
 */
package JCL.continuous.gui;

import JCL.continuous.UC_DD_Equals;
import JCL.continuous.UC_DD_GreaterThan;
import JCL.continuous.UC_DD_GreaterThanEquals;
import JCL.continuous.UC_DD_LessThan;
import JCL.continuous.UC_DD_LessThanEquals;
import JCL.continuous.UC_DD_NotEquals;
import JCL.continuous.UnaryContinuousConstraint;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SingleUnaryConstraintPanel extends JPanel {
    JComboBox variable;
    JComboBox constraint;
    JTextField constant;

    public SingleUnaryConstraintPanel(int i,int nbVars) {
        GridBagLayout  gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5,5,5,5);
        // The horizontal fill and north-west anchor carry over to every cell, because the one
        // constraints object is reused.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        JLabel nameLabel = new JLabel("u"+i);
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(nameLabel,gbc);

        String[] items = new String[nbVars];
        for (int j =0;j<nbVars;j++)
          items[j] = "v"+j;

        variable = new JComboBox(items);
        gbc.gridx = 1;
        gbc.gridy = 0;
        add(variable,gbc);

        String[] constraints = new String[]{"<","<=",">",">=","!=","="};
        constraint = new JComboBox(constraints);
        gbc.gridx = 2;
        gbc.gridy = 0;
        add(constraint,gbc);

        constant = new JTextField(5);
        gbc.gridx = 3;
        gbc.gridy = 0;
        // weightx 1 is set only on this last cell, so the constant field takes any extra width
        // while the earlier cells keep 0.
        gbc.weightx = 1;
        add(constant,gbc);

        setBorder(BorderFactory.createTitledBorder("unary constraint "+i));
    }


    /**
     * The position equals the variable number; it is -1 when nbVars is 0.
     */
    public int getVarIndex() {
      return variable.getSelectedIndex();
    }


    public UnaryContinuousConstraint getConstraint() {
      // The text is parsed before the operator is read, so empty or non-numeric text throws
      // NumberFormatException out of this method. For example, ">=" with "2.5" yields a
      // UC_DD_GreaterThanEquals holding 2.5. For "=" this first object is returned.
      UnaryContinuousConstraint c = new UC_DD_Equals(Double.parseDouble(constant.getText()));
      String selectedCons = (String)constraint.getSelectedItem();
      if (selectedCons.equals("<"))
        c = new UC_DD_LessThan(Double.parseDouble(constant.getText()));
      else if (selectedCons.equals("<="))
        c = new UC_DD_LessThanEquals(Double.parseDouble(constant.getText()));
      else if (selectedCons.equals(">"))
        c = new UC_DD_GreaterThan(Double.parseDouble(constant.getText()));
      else if (selectedCons.equals(">="))
        c = new UC_DD_GreaterThanEquals(Double.parseDouble(constant.getText()));
      else if (selectedCons.equals("!="))
        c = new UC_DD_NotEquals(Double.parseDouble(constant.getText()));
      return c;
    }


    public static void main(String[] argv) {
            JFrame frame = new JFrame();
            SingleUnaryConstraintPanel     svp     = new SingleUnaryConstraintPanel(0,4);
            frame.getContentPane().add(svp);
            int frameWidth = 300;
            int frameHeight = 300;
            frame.setSize(frameWidth, frameHeight);
            frame.show();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

}
