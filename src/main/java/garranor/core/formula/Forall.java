/*
 * Evaluates a universal quantifier by binding the variable to each world block in getBlocks order
 * and evaluating the body every time; it is true unless some body result is false, so an empty
 * world gives true. The earlier binding is restored afterwards via setFromQuantifier, which also
 * records it for substitution text.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.block.Block;
import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

public class Forall extends Formula {
	public static final int PRECEDENCE = 1;
	private int var;
	private Formula arg;

	public Forall(int var, Formula arg, boolean isInParentheses) {
		super(isInParentheses);
		this.var = var;
		this.arg = arg;
	}

	@Override
	public FormulaEvalResult eval(WorldController world, Assignment alpha)
			throws EvalException {

		ArrayList<FormulaEvalResult> collectedResults = new ArrayList<FormulaEvalResult>();
		Block old = alpha.get(var);
		Boolean ret = true;
		// All blocks are tried even after a false result, so every sub-result is kept.
		for (Block b : world.getBlocks()) {
			alpha.setFromQuantifier(var, b);
			FormulaEvalResult currentResult = arg.eval(world,alpha);
			if (currentResult.getResult() == false) {
				alpha.set(var, old);
				ret = false;
			}
			collectedResults.add(currentResult);
		}
		alpha.setFromQuantifier(var, old);
		result =  new FormulaEvalResult(toOperatorString(alpha), null, ret);
		result.setResults(collectedResults);
		return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
		// Parenthesized only for caller precedence below 1; the body gets 1, so "! a (p Or q)"
		// keeps its inner parentheses.
		if (prec < PRECEDENCE)
			b.append('(');
		b.append("! "); //instruction name
		b.append((char) ('a' + var));
		b.append(" ");
		arg.append(b, PRECEDENCE, alpha);
		if (prec < PRECEDENCE)
			b.append(')');
	}

	@Override
	public void appendOperator(StringBuffer b, Assignment alpha) {
		b.append("! "); //instruction name
		b.append((char) ('a' + var));
		b.append(" ");
		b.append(alpha.substitutionsToString());
	}

	@Override
	public Formatter generateFormattedText(Formatter formatter) {
		formatter.addOperator("!" + intToChar(var) + ".");
		formatter.openParentheses();
		arg.generateFormattedText(formatter);
		formatter.closeParentheses();
		return formatter;
	}
}
