/*
 * Builds one row for expression constraint number i. The row has a left variable, an arithmetic
 * operation (+, - or *), a right variable, a comparison and a numeric constant. getConstraint
 * passes the operation symbol and the parsed constant to one of the BC_DD_*Expression classes,
 * chosen by the comparison. The two variable positions are not part of that object; callers read
 * them through the index getters and pair them with it.
 */
package JCL.continuous.gui;

import JCL.continuous.BC_DD_EqualsExpression;
import JCL.continuous.BC_DD_GreaterThanEqualsExpression;
import JCL.continuous.BC_DD_GreaterThanExpression;
import JCL.continuous.BC_DD_LessThanEqualsExpression;
import JCL.continuous.BC_DD_LessThanExpression;
import JCL.continuous.BC_DD_NotEqualsExpression;
import JCL.continuous.BinaryContinuousConstraint;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SingleExpressionConstraint extends JPanel {
    JComboBox leftVar;
    JComboBox rightVar;
    JComboBox constraint;
    JComboBox operation;
    JTextField constant;

    public SingleExpressionConstraint(int i,int nbVars) {
        GridBagLayout  gbl = new GridBagLayout();
        setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2,2,2,2);

        JLabel nameLabel = new JLabel("e"+i);
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(nameLabel,gbc);

        // The names are in order, so index j in either combo means variable j; with nbVars 0 the
        // index getters return -1.
        String[] items = new String[nbVars];
        for (int j =0;j<nbVars;j++)
          items[j] = "v"+j;

        leftVar = new JComboBox(items);
        gbc.gridx = 1;
        gbc.gridy = 0;
        add(leftVar,gbc);

        // The selected symbol is passed as text, unchanged, to the constraint constructors.
        String[] operations = new String[]{"+","-","*"};
        operation = new JComboBox(operations);
        gbc.gridx = 2;
        gbc.gridy = 0;
        add(operation,gbc);
  
        rightVar = new JComboBox(items);
        gbc.gridx = 3;
        gbc.gridy = 0;
        add(rightVar,gbc);
  
        String[] constraints = new String[]{"<","<=",">",">=","!=","="};
        constraint = new JComboBox(constraints);
        gbc.gridx = 4;
        gbc.gridy = 0;
        add(constraint,gbc);

        // The constant field starts empty, so getConstraint cannot succeed until a number is
        // typed.
        constant = new JTextField(5);
        gbc.gridx = 5;
        gbc.gridy = 0;
        add(constant,gbc);
 
        setBorder(BorderFactory.createTitledBorder("binary expr constraint "+i));
    }

    public int getLeftVarIndex() {
      return leftVar.getSelectedIndex();
    }
    public int getRigthVarIndex() {
      return rightVar.getSelectedIndex();
    }
    public BinaryContinuousConstraint getConstraint() {
      // The constant is parsed before the comparison is checked, so empty or non-numeric text
      // makes Double.parseDouble throw NumberFormatException out of this method whatever
      // comparison is chosen. Nothing here catches it.
      BinaryContinuousConstraint c = new BC_DD_EqualsExpression((String)operation.getSelectedItem(),
                                                                Double.parseDouble(constant.getText()));
      // For example, operation "+", constant "3" and comparison "<=" give a
      // BC_DD_LessThanEqualsExpression built from "+" and 3.0. With "=" the Equals object built
      // above is kept.
      String selectedCons = (String)constraint.getSelectedItem();
      if (selectedCons.equals("<"))
        c = new BC_DD_LessThanExpression((String)operation.getSelectedItem(),
                                           Double.parseDouble(constant.getText()));
      else if (selectedCons.equals("<="))
        c = new BC_DD_LessThanEqualsExpression((String)operation.getSelectedItem(),
                                               Double.parseDouble(constant.getText()));
      else if (selectedCons.equals(">"))
        c = new BC_DD_GreaterThanExpression((String)operation.getSelectedItem(),
                                            Double.parseDouble(constant.getText()));
      else if (selectedCons.equals(">="))
        c = new BC_DD_GreaterThanEqualsExpression((String)operation.getSelectedItem(),
                                                  Double.parseDouble(constant.getText()));
      else if (selectedCons.equals("!="))
        c = new BC_DD_NotEqualsExpression((String)operation.getSelectedItem(),
                                          Double.parseDouble(constant.getText()));
      return c;
    }

    public static void main(String[] argv) {
            JFrame frame = new JFrame();
            SingleExpressionConstraint     svp     = new SingleExpressionConstraint(0,4);
            frame.getContentPane().add(svp);
            int frameWidth = 300;
            int frameHeight = 300;
            frame.setSize(frameWidth, frameHeight);
            frame.show();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
