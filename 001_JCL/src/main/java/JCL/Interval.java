package JCL;

/**
 * The integers from min to max, both included; IntegerDomain.addElement and LongDomain.addElement
 * add each of them.
 */
public class Interval {
	private int min;
	private int max;

	public Interval(){
		min = 0;
		// Empty until both bounds are set.
		max = -1;
	}

	public void setMin(int min){
		this.min = min;
	}

	public void setMax(int max){
		this.max = max;
	}

	/**
	 * 0 when max is below min.
	 */
	public int getSize(){
		// Example: min 3, max 5 gives 3, holding 3, 4 and 5.
		return Math.max(0, max - min + 1);
	}

	public Object getElement(int i){
		if (i < 0 || i >= getSize())
			throw new RuntimeException("Index "+i+" out of Bounds.");
		return Integer.valueOf(min + i);
	}
}
