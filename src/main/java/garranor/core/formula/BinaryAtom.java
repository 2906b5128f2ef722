/*
 * Evaluates a two-place predicate on the blocks bound to two variables and renders it as text,
 * either infix or in function form. eval relies on Assignment.eval, so an unbound variable raises
 * EvalException before the predicate runs.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.block.Block;
import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

public class BinaryAtom extends Formula {

	private BinaryPredicate pred;
	private int firstVar;
	private int secondVar;

	public BinaryAtom(BinaryPredicate pred, int firstVar, int secondVar,
					  boolean isInParentheses) {
		super(isInParentheses);
		this.pred = pred;
		this.firstVar = firstVar;
		this.secondVar = secondVar;
	}

	@Override
	public FormulaEvalResult eval(WorldController world, Assignment alpha)
			throws EvalException {

		ArrayList<Block> blocks = new ArrayList<Block>();
		Block b1 = alpha.eval(firstVar);
		Block b2 = alpha.eval(secondVar);
		Boolean ret = pred.eval(b1, b2);
		blocks.add(b1);
		blocks.add(b2);
		StringBuffer sBuf = new StringBuffer();
		// Precedence -1 is passed, though append does not use it for atoms.
		append(sBuf, -1 , alpha);
		result = new FormulaEvalResult(sBuf.toString(), blocks, ret);
		return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {

		String blockName1 = getBlockName(alpha, firstVar);
		String blockName2 = getBlockName(alpha, secondVar);
		// Infix gives "x op y"; otherwise the form is "op(x,y)" with no space after the comma.
		if (pred.isInfix()) {
			b.append(blockName1);
			b.append(" ");
			b.append(pred.getName());
			b.append(" ");
			b.append(blockName2);
		} else {
			b.append(pred.getName());
			b.append('(');
			b.append(blockName1);
			b.append(',');
			b.append(blockName2);
			b.append(')');
		}

	}

	//similar to above function "append" but takes the blocks directly
	public String toStringBlock(Block b1, Block b2){
		// Blocks with an empty name show as "empty".
		String blockName1 = "empty";
		String blockName2 = "empty";
		if (!b1.getName().equals(""))
			blockName1 = b1.getName();
		if (!b2.getName().equals(""))
			blockName2 = b2.getName();

		return pred.getName() + "(" + blockName1 + "," + blockName2 +")";
	}

	@Override
	public void appendOperator(StringBuffer b , Assignment alpha) {
		// An atom has no separate operator, so its full text is used.
		append(b, 0, alpha);
	}

	@Override
	public Formatter generateFormattedText(Formatter formatter) {
		if (pred.isInfix()) {
			// Prints variable letters rather than block names; no assignment is available here.
			formatter.addText(intToChar(firstVar) + " " + pred.getName() + " " + intToChar(secondVar));
		}
		else {
			formatter.addText(pred.getName() + "("+intToChar(firstVar) + "," + intToChar(secondVar) + ")");
		}
		return formatter;
	}

}
