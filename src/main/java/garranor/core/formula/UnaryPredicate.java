package garranor.core.formula;

import garranor.core.block.Block;

/**
 * A unary predicate.
 *
 */
public abstract class UnaryPredicate extends Predicate {

	/**
	 * Changing this value makes previously serialized predicates fail to deserialize.
	 */
	private static final long serialVersionUID = 741399143804367242L;

	public UnaryPredicate(String name)
	{
		super(name);
	}
	
	/**
	 * Defines whether the predicate is true for block b in the current world
	 * @param b a block
	 * @return true if the predicate is true, false otherwise.
	 */
	public boolean eval(Block b)
	{
		// Subclasses implement evalPredicate; eval only forwards the block unchanged.
		return evalPredicate(b);
	}
	
	/**
	 * Defines the evaluation of the predicate.
	 * @param b a block
	 * @return true if the predicate is true, false otherwise.
	 */
	public abstract boolean evalPredicate(Block b);
}
