/*
 * Builds predicate objects for the formula language. Each static method returns a new anonymous
 * UnaryPredicate, BinaryPredicate or TernaryPredicate that carries its display name and an
 * evalPredicate handing the check to the matching Block method. FormulaVisitor picks among these
 * by the predicate name in the source text. The boolean passed to BinaryPredicate is false for the
 * named relations and true for = and /=.
 */
package garranor.core.parser;

import garranor.core.block.Block;
import garranor.core.formula.BinaryPredicate;
import garranor.core.formula.TernaryPredicate;
import garranor.core.formula.UnaryPredicate;

public class PredicateCreator {

	/**
	 * Shape predicates test one block, and each call makes a new instance, so two atoms never
	 * share a predicate object.
	 */
	public static UnaryPredicate triangle() {
		return new UnaryPredicate("Triangle") {
			private static final long serialVersionUID = -4352353716398052577L;

			@Override
			public boolean evalPredicate(Block b) {
				return b.isTriangle();
			}
		};
	}

	public static UnaryPredicate square() {
		return new UnaryPredicate("Square") {
			private static final long serialVersionUID = -5162357336441516527L;

			@Override
			public boolean evalPredicate(Block b) {
				return b.isSquare();
			}
		};
	}

	public static UnaryPredicate pentagon() {
		return new UnaryPredicate("Pentagon") {
			private static final long serialVersionUID = -5162357336441516527L;

			@Override
			public boolean evalPredicate(Block b) {
				return b.isPentagon();
			}
		};
	}

	/**
	 * Size predicates, each tested on a single block.
	 */
	public static UnaryPredicate small() {
		return new UnaryPredicate("Small") {
			private static final long serialVersionUID = -4397083225228992175L;

			@Override
			public boolean evalPredicate(Block b) {
				return b.isSmall();
			}
		};
	}

	public static UnaryPredicate medium() {
		return new UnaryPredicate("Medium") {
			private static final long serialVersionUID = 8768247719513452630L;

			@Override
			public boolean evalPredicate(Block b) {
				return b.isMedium();
			}
		};
	}

	public static UnaryPredicate large() {
		return new UnaryPredicate("Large") {
			private static final long serialVersionUID = 6718723776744868678L;

			@Override
			public boolean evalPredicate(Block b) {
				return b.isLarge();
			}
		};
	}

	/**
	 * Argument order matters for asymmetric relations: Smaller(a, b) evaluates a.smaller(b).
	 */
	public static BinaryPredicate smaller() {
		return new BinaryPredicate("Smaller", false) {
			private static final long serialVersionUID = 482428974065208241L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1.smaller(b2);
			}
		};
	}

	public static BinaryPredicate sameSize() {
		return new BinaryPredicate("SameSize", false) {
			private static final long serialVersionUID = 8903275391088983434L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1.sameSize(b2);
			}
		};
	}

	public static BinaryPredicate sameCol() {
		return new BinaryPredicate("SameCol", false) {
			private static final long serialVersionUID = -2614687814343809545L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1.sameCol(b2);
			}
		};
	}

	public static BinaryPredicate sameRow() {
		return new BinaryPredicate("SameRow", false) {
			private static final long serialVersionUID = -8686421162402495994L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1.sameRow(b2);
			}
		};
	}

	/**
	 * LeftOf likewise calls the method on the first block, with the second as its argument.
	 */
	public static BinaryPredicate leftOf() {
		return new BinaryPredicate("LeftOf", false) {
			private static final long serialVersionUID = -5439310353116110951L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1.leftOf(b2);
			}
		};
	}

	/** We regard this as a binary predicate. */
	public static BinaryPredicate equal() {
		// = compares references, so it holds only when both variables are bound to the same Block
		// object, whatever their shape or size.
		return new BinaryPredicate("=", true) {
			private static final long serialVersionUID = -9002983710926329618L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1 == b2;
			}
		};
	}

	/** We regard this as a binary predicate. */
	public static BinaryPredicate notEqual() {
		// /= negates the reference comparison: it is true whenever the two bound blocks are
		// distinct objects.
		return new BinaryPredicate("/=", true) {
			private static final long serialVersionUID = -1390364915875921409L;

			@Override
			public boolean evalPredicate(Block b1, Block b2) {
				return b1 != b2;
			}
		};
	}
	
	public static TernaryPredicate between() {
		return new TernaryPredicate("Between") {
			private static final long serialVersionUID = 7863973551973138496L;

			@Override
			public boolean evalPredicate(Block b1, Block b2, Block b3) {
				// The first block is the receiver and the other two are its bounds, in source
				// order: Between(a, b, c) evaluates a.between(b, c).
				return b1.between(b2, b3);
			}
		};
	}

}
