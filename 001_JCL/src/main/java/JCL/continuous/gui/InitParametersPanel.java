/*
 * Shows a modal dialog that asks for four counts: variables, unary constraints, binary constraints
 * and binary expression constraints. Each count is a spinner from 0 to 99 that starts at 0. The
 * constructor builds the form and then calls show() itself. Because the dialog is modal,
 * construction returns only after the dialog closes, so callers read the getters right after
 * `new`. Ok keeps what was entered, while Cancel resets the counts to 0 first. main shows the
 * dialog and prints the four chosen values.
 */
package JCL.continuous.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class InitParametersPanel extends JDialog {
    private JSpinner nbVariableField;
    private JSpinner nbUnaryConstrField;
    private JSpinner nbBinaryConstrField;
    private JSpinner nbBinaryExprConstrField;
    private JButton okButton;
    private JButton cancelButton;

    public InitParametersPanel(JFrame owner) {
        super(owner,"Initial Parameters",true);

        GridBagLayout  gbl = new GridBagLayout();
        getContentPane().setLayout(gbl);
        GridBagConstraints gbc = new GridBagConstraints();
        // The 2-pixel insets and horizontal fill are set once, and every cell below inherits them
        // because the same constraints object is reused.
        gbc.insets = new Insets(2,2,2,2);
        gbc.fill = GridBagConstraints.HORIZONTAL;

        JLabel nbVariableLabel = new JLabel("number of variables :");
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Labels get weightx 0 and spinners get 1, so when the dialog is wider than needed, the
        // extra width goes to the spinner column.
        gbc.weightx = 0;
        getContentPane().add(nbVariableLabel,gbc);
        // The arguments are value 0, minimum 0, maximum 99 and step 1. They are ints, so the model
        // holds Integer values, which is what the getters cast to.
        nbVariableField = new JSpinner(new SpinnerNumberModel(0,0,99,1));
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        getContentPane().add(nbVariableField,gbc);

        JLabel nbUnaryConstrLabel = new JLabel("number of unary constraints :");
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0;
        getContentPane().add(nbUnaryConstrLabel,gbc);
        nbUnaryConstrField = new JSpinner(new SpinnerNumberModel(0,0,99,1));
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 1;
        getContentPane().add(nbUnaryConstrField,gbc);

        JLabel nbBinaryConstrLabel = new JLabel("number of binary constraints :");
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0;
        getContentPane().add(nbBinaryConstrLabel,gbc);
        nbBinaryConstrField = new JSpinner(new SpinnerNumberModel(0,0,99,1));
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.weightx = 1;
        getContentPane().add(nbBinaryConstrField,gbc);

        JLabel nbBinaryExprConstrLabel = new JLabel("number of binary expression constraints :");
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 0;
        getContentPane().add(nbBinaryExprConstrLabel,gbc);
        nbBinaryExprConstrField = new JSpinner(new SpinnerNumberModel(0,0,99,1));
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.weightx = 1;
        getContentPane().add(nbBinaryExprConstrField,gbc);

        JPanel buttonPanel = new JPanel();
        okButton = new JButton("Ok");
        buttonPanel.add(okButton);
        cancelButton = new JButton("Cancel");
        buttonPanel.add(cancelButton);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.weightx = 1;
        // gridwidth 2 lets the button row span both the label and spinner columns; it is set last
        // so the earlier rows keep width 1.
        gbc.gridwidth = 2;
        getContentPane().add(buttonPanel,gbc);

        setSize(300,200);
        // Ok only closes the dialog, so the spinner values stay readable through the getters after
        // disposal.
        okButton.addActionListener(e -> dispose());
        // Cancel drops what was entered: the getters then give the starting value 0.
        cancelButton.addActionListener(e -> {
            for (JSpinner field : new JSpinner[] {nbVariableField, nbUnaryConstrField, nbBinaryConstrField, nbBinaryExprConstrField})
                field.setValue(0);
            dispose();
        });

        // Closing through the title bar hides the dialog by the JDialog default, which also ends
        // the modal wait and leaves the entered values as they are.
        show();
    }

    public int getNumberOfVariables() {
        // The cast works because the model was built from int arguments.
        return ((Integer) nbVariableField.getValue()).intValue();
    }

    public int getNumberOfUnaryConstr() {
        return ((Integer) nbUnaryConstrField.getValue()).intValue();
    }

    public int getNumberOfBinaryConstr() {
        return ((Integer) nbBinaryConstrField.getValue()).intValue();
    }

    public int getNumberOfBinaryExprConstr() {
        return ((Integer) nbBinaryExprConstrField.getValue()).intValue();
    }


    public static void main(String[] argv) {
        JFrame frame = new JFrame();
        int frameWidth = 300;
        int frameHeight = 300;
        frame.setSize(frameWidth, frameHeight);

        // The prints run only after the user has closed the dialog, so they show the chosen
        // values, or 0s after Cancel.
        InitParametersPanel dialog = new InitParametersPanel(frame);
        System.out.println(dialog.getNumberOfVariables());
        System.out.println(dialog.getNumberOfUnaryConstr());
        System.out.println(dialog.getNumberOfBinaryConstr());
        System.out.println(dialog.getNumberOfBinaryExprConstr());

        // The owner frame becomes visible only after the dialog is gone.
        frame.show();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
