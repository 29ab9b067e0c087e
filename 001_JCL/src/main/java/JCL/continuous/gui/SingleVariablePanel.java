/*
 * Builds the input form for variable number i: a name field filled in as "v"+i, and lower and
 * upper bound fields, each with an "is open" checkbox. getVariable parses both bounds into a
 * DoubleDomain and wraps it with the name in a CSPContinuousVariable. On bad input it shows a
 * modal error message and throws BadApplicationParameterException, so callers can stop building
 * the problem.
 */
package JCL.continuous.gui;

import JCL.continuous.CSPContinuousVariable;
import JCL.continuous.DoubleDomain;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SingleVariablePanel extends JPanel {
  JTextField name;
  JTextField infBound;
  JCheckBox  isInfOpen;
  JTextField supBound;
  JCheckBox isSupOpen;
  /**
   * The index is kept for the default name and for the error messages.
   */
  int varIndex;

  public SingleVariablePanel(int i) {
      varIndex = i;
      GridBagLayout  gbl = new GridBagLayout();
      setLayout(gbl);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(2,2,2,2);

      JLabel nameLabel = new JLabel("name");
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.weightx = 0;
      add(nameLabel,gbc);
      name = new JTextField(5);
      name.setText("v"+varIndex);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.weightx = 1;
      add(name,gbc);

      JLabel infLabel = new JLabel("Inf Bound");
      gbc.gridx = 2;
      gbc.gridy = 0;
      gbc.weightx = 0;
      add(infLabel,gbc);
      infBound = new JTextField(5);
      gbc.gridx = 3;
      gbc.gridy = 0;
      gbc.weightx = 1;
      add(infBound,gbc);

      JLabel isInfLabel = new JLabel("is open");
      gbc.gridx = 4;
      gbc.gridy = 0;
      gbc.weightx = 0;
      add(isInfLabel,gbc);
      isInfOpen = new JCheckBox();
      gbc.gridx = 5;
      gbc.gridy = 0;
      gbc.weightx = 0;
      add(isInfOpen,gbc);

      JLabel supLabel = new JLabel("Sup Bound");
      // The upper bound row sits under the lower bound, in columns 2 to 5 of row 1; columns 0 and
      // 1 of that row stay empty.
      gbc.gridx = 2;
      gbc.gridy = 1;
      gbc.weightx = 0;
      add(supLabel,gbc);
      supBound = new JTextField(5);
      gbc.gridx = 3;
      gbc.gridy = 1;
      gbc.weightx = 1;
      add(supBound,gbc);

      JLabel isSupLabel = new JLabel("is open");
      gbc.gridx = 4;
      gbc.gridy = 1;
      gbc.weightx = 0;
      add(isSupLabel,gbc);
      isSupOpen = new JCheckBox();
      gbc.gridx = 5;
      gbc.gridy = 1;
      gbc.weightx = 0;
      add(isSupOpen,gbc);

      setBorder(BorderFactory.createTitledBorder("Variable "+i));
    }

  public CSPContinuousVariable getVariable() throws BadApplicationParameterException {
    try {
      // The argument order is lower-open flag, lower value, upper-open flag, upper value. Any
      // IllegalArgumentException thrown while building the domain is reported by the second
      // handler.
      DoubleDomain domain = new DoubleDomain(isInfOpen.isSelected(),
                                             Double.parseDouble(infBound.getText()),
                                             isSupOpen.isSelected(),
                                             Double.parseDouble(supBound.getText()));
      String name = this.name.getText();
      // Only a fully empty name falls back to "v"+index; a name of spaces is kept as typed.
      if (name.equals(""))
        name = "v"+varIndex;
      return new CSPContinuousVariable(domain,name);
    }
    catch (NumberFormatException e) {
      // This handler must come first because NumberFormatException is a subclass of
      // IllegalArgumentException. For example, a lower bound of "abc" ends here with "Bad interval
      // for Variable 0".
      JOptionPane.showMessageDialog(this,"Bad interval for Variable "+varIndex,
                                         "Error",
                                         JOptionPane.ERROR_MESSAGE);
      // The message dialog is modal, so the exception is thrown only after the user dismisses it.
      throw new BadApplicationParameterException();
    }
    catch (IllegalArgumentException e) {
      // The exception's own message is shown under the variable number.
      JOptionPane.showMessageDialog(this,"Variable "+varIndex+" :\n"+e.getMessage(),
                                         "Error",
                                         JOptionPane.ERROR_MESSAGE);
      throw new BadApplicationParameterException();
    }
  }

    public static void main(String[] argv) {
            JFrame frame = new JFrame();
            SingleVariablePanel     svp     = new SingleVariablePanel(0);
            frame.getContentPane().add(svp);
            int frameWidth = 300;
            int frameHeight = 300;
            frame.setSize(frameWidth, frameHeight);
            frame.show();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
