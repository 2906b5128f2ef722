/*
 * Evaluates a three-argument predicate on the blocks that an assignment gives for three variable
 * indices, and renders it as pred(x,y,z). eval builds the formula text with append and returns a
 * leaf FormulaEvalResult holding the three blocks in argument order.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.block.Block;
import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

/**
 * Ternary atom.
 *
 */
public class TernaryAtom extends Formula {
	
	private TernaryPredicate pred;
	private int index1;
	private int index2;
	private int index3;
	
	public TernaryAtom(TernaryPredicate pred, int index1, int index2, int index3, boolean isInParentheses)
	{
		super(isInParentheses);
		this.pred = pred;
		this.index1 = index1;
		this.index2 = index2;
		this.index3 = index3;
	}
	
	@Override
	public FormulaEvalResult eval(WorldController w, Assignment alpha) throws EvalException {
		ArrayList<Block> blocks = new ArrayList<Block> ();
		Block b1 = alpha.eval(index1);
		Block b2 = alpha.eval(index2);
		Block b3 = alpha.eval(index3);
		Boolean ret = pred.eval(b1, b2, b3);
		blocks.add(b1);
		blocks.add(b2);
		blocks.add(b3);
		StringBuffer sBuf = new StringBuffer();
		// Atoms ignore the precedence argument, so -1 only fills the parameter. Names come from
		// getBlockName, which falls back to the variable letter when an index is unassigned.
		append(sBuf, -1, alpha);
		result = new FormulaEvalResult(sBuf.toString(), blocks, ret);
		return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
		String blockName1 = getBlockName(alpha, index1);
		String blockName2 = getBlockName (alpha, index2);
		String blockName3 = getBlockName (alpha, index3);
		b.append(pred.getName());
		b.append('(');
		b.append(blockName1);
		b.append(',');
		b.append(blockName2);
		b.append(',');
		b.append(blockName3);
		b.append(')');
	}

	@Override
	public void appendOperator(StringBuffer b, Assignment alpha) {
		
		append(b, 0, alpha);
	}
	
	@Override
	public Formatter generateFormattedText(Formatter formatter) {
	       // Uses variable letters rather than assigned blocks, so indices 0, 1 and 2 give the
	       // arguments a, b and c.
	       formatter.addText(pred.getName() + "(" + intToChar(index1) + "," + intToChar(index2) + "," + intToChar(index3) + ")");
		return formatter;
	}
}
