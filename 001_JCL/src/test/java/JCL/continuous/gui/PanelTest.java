/*
 * Sets the public components of the Swing input panels directly and checks the variables and
 * constraints the panels build from them. The modal InitParametersPanel dialog is driven by a
 * Swing Timer that types into its spinner and presses a button. find and buttons walk the
 * component tree recursively to reach the controls.
 */
package JCL.continuous.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import JCL.continuous.BC_DD_LessThanEquals;
import JCL.continuous.CSPContinuousVariable;
import JCL.continuous.UC_DD_GreaterThan;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Assume;
import org.junit.Test;

public class PanelTest {

    @Test
    public void panelsHandBackWhatWasTyped() throws Exception {
        SingleVariablePanel vp = new SingleVariablePanel(0);
        vp.name.setText("speed");
        vp.infBound.setText("1.5");
        // A checked lower end is open, which shows as "]" in the label.
        vp.isInfOpen.setSelected(true);
        vp.supBound.setText("3");
        CSPContinuousVariable v = vp.getVariable();
        assertEquals("speed", v.getName());
        assertEquals("]1.5,3.0]", v.getLabel().toString());

        SingleUnaryConstraintPanel up = new SingleUnaryConstraintPanel(0, 3);
        up.variable.setSelectedIndex(2);
        up.constraint.setSelectedItem(">");
        up.constant.setText("2");
        assertEquals(2, up.getVarIndex());
        assertTrue(up.getConstraint() instanceof UC_DD_GreaterThan);
        // The constant text "2" comes back as the bound 2.0.
        assertEquals(2.0, up.getConstraint().getBound());

        SingleBinaryConstraintPanel bp = new SingleBinaryConstraintPanel(0, 3);
        bp.leftVar.setSelectedIndex(1);
        bp.rightVar.setSelectedIndex(2);
        bp.constraint.setSelectedItem("<=");
        assertEquals(1, bp.getLeftVarIndex());
        assertEquals(2, bp.getRigthVarIndex());
        assertTrue(bp.getConstraint() instanceof BC_DD_LessThanEquals);
    }

    /** The dialog after 5 is entered in its first spinner and the button is pressed. */
    static InitParametersPanel enterFiveAnd(String button) throws Exception {
        // The dialog is built inside invokeAndWait and must be hidden once that call returns, so
        // the typing and clicking come from this timer. Its actions run on the event dispatch
        // thread every 300 ms.
        Timer click = new Timer(300, e -> {
            for (Window w : Window.getWindows())
                if (w instanceof InitParametersPanel && w.isVisible()) {
                    ((javax.swing.JSpinner) find(((InitParametersPanel) w).getContentPane(), javax.swing.JSpinner.class)).setValue(5);
                    for (JButton b : buttons(((InitParametersPanel) w).getContentPane()))
                        if (b.getText().equals(button))
                            b.doClick();
                }
        });
        click.start();
        // A one-element array lets the lambda pass the dialog out.
        InitParametersPanel[] dialog = new InitParametersPanel[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new InitParametersPanel(new JFrame()));
        // The timer repeats, so it is stopped here to keep it from clicking in later dialogs.
        click.stop();
        assertTrue(!dialog[0].isVisible());
        return dialog[0];
    }

    @Test
    public void initParametersOkKeepsAndCancelDropsTheValues() throws Exception {
        // Needs a real display; the test is skipped on headless machines.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        assertEquals(5, enterFiveAnd("Ok").getNumberOfVariables());
        // Cancel yields 0 even though 5 was typed into the spinner.
        assertEquals(0, enterFiveAnd("Cancel").getNumberOfVariables());
    }

    /**
     * Depth-first search that returns the first match and searches a child container before that
     * child's later siblings.
     */
    static java.awt.Component find(java.awt.Container c, Class<?> type) {
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                return k;
            if (k instanceof java.awt.Container && find((java.awt.Container) k, type) != null)
                return find((java.awt.Container) k, type);
        }
        return null;
    }

    /**
     * Collects every button at any depth, in component order.
     */
    static java.util.List<JButton> buttons(java.awt.Container c) {
        java.util.List<JButton> l = new java.util.ArrayList<JButton>();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JButton)
                l.add((JButton) k);
            if (k instanceof java.awt.Container)
                l.addAll(buttons((java.awt.Container) k));
        }
        return l;
    }
}
