/*
 * Abstract domain type for continuous variables. Subclasses must give equality, intersection,
 * emptiness and thinness tests. Its sum, subtracts and multiply take an Object operand and return
 * nothing.
 */
package JCL.continuous;

import JCL.CSPDomain;

public abstract class CSPContinuousDomain extends CSPDomain
{
   public CSPContinuousDomain()
   {
   }

   public abstract boolean equals(Object o);
   public abstract void intersect(Object o);
   public abstract boolean isEmpty();
   public abstract boolean thin();
   public abstract void sum(Object o);
   public abstract void subtracts(Object o);
   public abstract void multiply(Object o);
}
