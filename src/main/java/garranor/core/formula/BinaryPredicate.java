/*
 * Base for two-argument predicates: eval forwards to the subclass's evalPredicate, and the infix
 * flag tells BinaryAtom which text form to use.
 */
package garranor.core.formula;

import garranor.core.block.Block;

public abstract class BinaryPredicate extends Predicate {
	private static final long serialVersionUID = 2956935015937759003L;
	private boolean infix;

	public BinaryPredicate(String name, boolean infix) {
		super(name);
		this.infix = infix;
	}

	public boolean isInfix() {
		return infix;
	}

	public boolean eval(Block b1, Block b2) {
		return evalPredicate(b1, b2);
	}

	public abstract boolean evalPredicate(Block b1, Block b2);
}
