/*
 * Builds a vertical Swing panel with one SingleUnaryConstraintPanel per unary constraint, stored
 * by position, and reads back each one's variable index and constraint by that position. With zero
 * constraints it shows only a bold italic label and the array stays empty, so any index given to
 * the getters is out of bounds. The main method shows three constraints over four variables in a
 * scrollable frame.
 */
package JCL.continuous.gui;

import JCL.continuous.UnaryContinuousConstraint;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class UnaryConstraintsPanel extends JPanel{
    SingleUnaryConstraintPanel[] tabCons;
    public UnaryConstraintsPanel(int nbConstraints, int nbVariables){
        this.tabCons = new SingleUnaryConstraintPanel[nbConstraints];
        // With no constraints no BoxLayout is set, so the lone label sits in JPanel's default flow
        // layout.
        if (nbConstraints == 0){
            JLabel noConstr 
                = new JLabel("No unary constraint");
            noConstr.setFont(new Font(null, Font.BOLD | Font.ITALIC, 12));
            this.add(noConstr);
        }
        else{
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            for (int i = 0; i < nbConstraints; i++){
                tabCons[i] = new SingleUnaryConstraintPanel(i, nbVariables);
                this.add(tabCons[i]);
            }
        }
    }
    /**
     * i is the constraint's position, from 0 to nbConstraints-1, and the call goes to the
     * sub-panel built at that position.
     */
    public int getVarIndex(int i){
        return tabCons[i].getVarIndex();
    }
    public UnaryContinuousConstraint getConstraint(int i){
        return tabCons[i].getConstraint();
    }
    public static void main(String[] argv){
        JFrame frame = new JFrame();
        UnaryConstraintsPanel svp 
			= new UnaryConstraintsPanel(3, 4);
        frame.getContentPane().add(new JScrollPane(svp));
        int frameWidth = 300;
        int frameHeight = 300;
        frame.setSize(frameWidth, frameHeight);
        frame.show();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
    }
}
