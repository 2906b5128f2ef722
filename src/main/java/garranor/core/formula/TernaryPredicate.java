package garranor.core.formula;

import garranor.core.block.Block;

/*
 * A ternary predicate.
 *
 */
public abstract class TernaryPredicate extends Predicate {

	/**
	 * Changing this value makes previously serialized predicates fail to deserialize.
	 */
	private static final long serialVersionUID = -917796179572512621L;

	public TernaryPredicate(String name)
	{
		super(name);
	}
	
	/**
	 * Defines whether the predicate is true for the blocks b1, b2 and b3 and the current world
	 * @param b1 block 1
	 * @param b2 block 2
	 * @param b3 block 3
	 * @return true if the predicate is true, false otherwise.
	 */
	public boolean eval(Block b1, Block b2, Block b3)
	{
		// Subclasses implement evalPredicate; eval forwards the three blocks unchanged and in the
		// same order.
		return evalPredicate(b1, b2, b3);
	}
	
	/**
	 * Defines the evaluation of the predicate
	 * @param b1 block 1
	 * @param b2 block 2
	 * @param b3 block 3
	 * @return true if the predicate is true, false otherwise.
	 */
	public abstract boolean evalPredicate(Block b1, Block b2, Block b3);
}
