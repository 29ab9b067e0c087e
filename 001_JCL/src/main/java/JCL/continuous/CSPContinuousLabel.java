/*
 * Base type for labels of continuous variables that adds nothing to CSPLabel.
 */
package JCL.continuous;

import JCL.CSPLabel;

public abstract class CSPContinuousLabel extends CSPLabel
{
    public CSPContinuousLabel() {
    }
}
