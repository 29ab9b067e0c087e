/*
 * Stacks one SingleVariablePanel per variable vertically and returns the variable built by the
 * panel at a given position, with a main method that shows four rows in a scrollable 300x300
 * frame.
 */
package JCL.continuous.gui;

import JCL.continuous.CSPContinuousVariable;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VariablesPanel extends JPanel{
    SingleVariablePanel[] tab;
    public VariablesPanel(int nbVariables){
        this.tab = new SingleVariablePanel[nbVariables];
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        for (int i = 0; i < nbVariables; i++){
			tab[i] = new SingleVariablePanel(i);
			this.add(tab[i]);
        }   
    }
    /**
     * BadApplicationParameterException comes from the sub-panel's getVariable and passes up
     * unchanged; an index outside 0 to nbVariables-1 throws ArrayIndexOutOfBoundsException
     * instead.
     */
    public CSPContinuousVariable getVariable(int i) 
		throws BadApplicationParameterException{
		return tab[i].getVariable();
    }
    public static void main(String[] argv){
        JFrame frame = new JFrame();
        VariablesPanel svp = new VariablesPanel(4);
        frame.getContentPane().add(new JScrollPane(svp));
        int frameWidth = 300;
        int frameHeight = 300;
        frame.setSize(frameWidth, frameHeight);
        frame.show();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
    }
}
