/*
 * Represents a two-sided equivalence: both sides are evaluated, and the result is true when their
 * results compare equal, so false and false give true. Both sub-results are kept in order under
 * this result.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

public class Equivalence extends Formula {
	public static final int PRECEDENCE = 5;
	private Formula arg1;
	private Formula arg2;

	public Equivalence(Formula arg1, Formula arg2, boolean isInParentheses) {
		super(isInParentheses);
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	public FormulaEvalResult eval(WorldController world, Assignment alpha)
			throws EvalException {

		FormulaEvalResult arg1EvalResult = arg1.eval(world, alpha);
		FormulaEvalResult arg2EvalResult = arg2.eval(world, alpha);
		// Both sides are always evaluated, so either one can raise EvalException.
		Boolean evalResult = arg1EvalResult.getResult() == arg2EvalResult.getResult();
		ArrayList<FormulaEvalResult> collectedResults = new ArrayList<FormulaEvalResult>();
		collectedResults.add(arg1EvalResult);
		collectedResults.add(arg2EvalResult);
		result = new FormulaEvalResult(toOperatorString(alpha), null, evalResult);
		result.setResults(collectedResults);
		return result;

	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
		// Parenthesized when the caller's precedence is below 5.
		if (prec < PRECEDENCE)
			b.append('(');
		// Sides get precedence 4, so a nested equivalence is wrapped, as in "(p <=> q) <=> r",
		// while a disjunction (3) is not.
		arg1.append(b, PRECEDENCE - 1, alpha);
		b.append(" <=> ");
		arg2.append(b, PRECEDENCE - 1, alpha);
		if (prec < PRECEDENCE)
			b.append(')');
	}

	@Override
	public void appendOperator(StringBuffer b, Assignment alpha) {
		b.append("<=> ");
		b.append(alpha.substitutionsToString());
	}

	@Override
	public Formatter generateFormattedText(Formatter formatter) {
		// Uses precedence 4 here as well, matching the level given to the sides in append.
		formatter.openOperator(PRECEDENCE - 1);
		if (arg1.isInParentheses()) {
			formatter.openParentheses();
		}
		arg1.generateFormattedText(formatter);
		if (arg1.isInParentheses()) {
			formatter.closeParentheses();
		}
		formatter.insertOperator("<=>");
		if (arg2.isInParentheses()) {
			formatter.openParentheses();
		}
		arg2.generateFormattedText(formatter);
		if (arg2.isInParentheses()) {
			formatter.closeParentheses();
		}
		formatter.closeOperator();
		return formatter;
	}
}
