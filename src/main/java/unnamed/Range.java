package unnamed;

/**
 * Two public ints kept together as a pair, with no behavior.
 */
public final class Range {
	public int first;
	public int second;
}
