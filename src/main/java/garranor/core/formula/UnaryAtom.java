/*
 * Evaluates a one-argument predicate on the block an assignment gives for one variable index. It
 * returns a leaf FormulaEvalResult whose text is pred(x) and whose block list holds that single
 * block.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.block.Block;
import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

/**
 * First order logic unary formula.
 *
 */
public class UnaryAtom extends Formula {
	
	private UnaryPredicate pred;
	private int index;
	
	public UnaryAtom(UnaryPredicate pred, int index, boolean isInParentheses)
	{
		super(isInParentheses);
		this.pred = pred;
		this.index = index;
	}
	
	@Override
	public FormulaEvalResult eval(WorldController w, Assignment alpha) throws EvalException {
    	
		ArrayList<Block> blocks = new ArrayList<Block> ();
		
		Block b = alpha.eval(index);
		Boolean ret = pred.eval(b);
		blocks.add(b);
		// build the formula text
		StringBuffer sBuf = new StringBuffer();
		append(sBuf, -1, alpha);
		result = new FormulaEvalResult(sBuf.toString(), blocks, ret);
		return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
		String blockName1 = getBlockName(alpha, index);
		b.append(pred.getName());
		b.append('(');
		b.append(blockName1);
		b.append(')');
	}

	@Override
	public void appendOperator(StringBuffer b, Assignment alpha){
		// Atoms have no separate operator, so toOperatorString yields the full atom text as append
		// builds it.
		append(b, 0, alpha);
	}
	
	@Override
	public Formatter generateFormattedText(Formatter formatter) {
       // Shows the variable letter regardless of any assignment; for example, index 3 becomes d.
       formatter.addText(pred.getName() + "(" + intToChar(index) + ")");
		return formatter;
	}
}
