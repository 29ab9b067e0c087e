package JCL.Soft;

import JCL.BC_ExplicitConstraint;
import JCL.Tuple;

import java.util.Vector;

/**
 * Soft Binary Constraint using Lists of values with associated instatiation costs.
 * Costs must be <code>java.lang.Float</code> values.
 *
 * @see       BinaryConstraint
 * @see       JCL.CSPVariable
 * @see       CSP
 * @see       JCL.Tuple
 * @see       Solver
 */
public class BC_Soft_GoodList extends BC_ExplicitConstraint implements SoftBinaryConstraint{

	/** Vector of <code>PairWithPenalty</code> */
	private Vector goodList;
        /**
         * Reported by getType and used as the prefix of toString.
         */
        private String type = "Binary Constraint Soft GoodList";

        public String getType(){
            return type;
        }

	/** Creates a new binary constraint using a good list.*/
	public BC_Soft_GoodList() {
		super();
		// Each element is a PairWithPenalty; nothing else is ever stored here.
		goodList = new Vector();
	}

	/**
	 * Returns the number of tuples in the goodlist.
	 * @return the number of tuples in the goodlist.
	 */
	public int getNumberTuples() {
		return goodList.size();
	}

	/**
	 * Adds a new compatibility tuple with associated cost to the goodlist.
	 * @param s1 first value
	 * @param s2 second value
	 * @param w Penalty associated with s1 and s2 (has to be <code>Float</code>)
	 */
	public void addTuple(Object s1, Object s2, Object w) {
		// The penalty is not type-checked here, but FuzzyCSP casts it to Float, so a non-Float
		// value fails there.
		goodList.addElement(new PairWithPenalty(s1,s2,w));
	}

	/**
	 * Returns a compatibility tuple from the goodlist.
	 * @param i index in the goodlist of the tuple
	 * @return the tuple
	 */
	public Tuple getTuple(int i) {
		// The returned tuple has three slots: first value, second value, penalty.
		Object[] elements = new Object[3];
		PairWithPenalty pp = (PairWithPenalty)goodList.elementAt(i);
		elements[0] = pp.firstElem;
		elements[1] = pp.secondElem;
		elements[2] = pp.penalty;
		return new Tuple(elements,3);
	}

	/**
	 * Returns the instantiation penalty of a pair of values, if it
	 * is included in the goodlist.
	 * @param s1 first value
	 * @param s2 second value
	 * @return Error penalty (if it is in the goodlist), or <code>Float(-1)</code> otherwise
	 */
	public Object getPenalty(Object s1, Object s2) {
		// Linear scan in insertion order, so if a pair was added twice the first penalty wins. The
		// match is ordered: (s1,s2) does not find a tuple stored as (s2,s1).
		int i = 0;
		while ((i < goodList.size()-1) && !(((PairWithPenalty)goodList.elementAt(i)).firstElem.equals(s1) &&
		  ((PairWithPenalty)goodList.elementAt(i)).secondElem.equals(s2))) i++;
		// The loop stops on the last index without testing it, so the last element is checked
		// here; an empty goodlist has none.
		if (i < goodList.size() && ((PairWithPenalty)goodList.elementAt(i)).firstElem.equals(s1) &&
		  ((PairWithPenalty)goodList.elementAt(i)).secondElem.equals(s2)) {
			return ((PairWithPenalty)goodList.elementAt(i)).penalty;
		} else return new Float(-1);
	}

	/**
	 * Returns a string representing the BinaryConstraint.
	 * The tokens for the compatibility tuples are separated by ":".
	 * @return the string
	 */
	public String toString() {
		int size = goodList.size();
		String s = getType() + "= ";
		for (int i=0; i<size; i++) {
			PairWithPenalty p = (PairWithPenalty)goodList.elementAt(i);
			s = s + "(" + p.firstElem + "," + p.secondElem +
		    "):" + p.penalty + ",";
		}
		// Drops the trailing comma. With an empty list it drops the space after "=" instead.
		s = s.substring(0,s.length()-1);
		return s;
	}

	/** Auxiliar class to store the tuples with cost */
	private class PairWithPenalty {
		public Object firstElem;
		public Object secondElem;
		public Object penalty;
		public PairWithPenalty(Object a, Object b, Object c) { firstElem=a; secondElem=b; penalty=c; };
	}
}
