/*
 * Represents an n-ary AND over sub-formulas and keeps each argument's result beneath its own.
 * Precedence 2 is passed to children, and append adds parentheses when the caller's precedence is
 * lower.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

public class Conjunction extends Formula {
	public static final int PRECEDENCE = 2;
	private Formula[] args;

	public Conjunction(Formula[] args, boolean isInParentheses) {
		super(isInParentheses);
		this.args = args;
	}

	@Override
	public FormulaEvalResult eval(WorldController world, Assignment alpha)
			throws EvalException {

		ArrayList<FormulaEvalResult> collectedResults = new ArrayList<FormulaEvalResult>();
		Boolean ret = true;
		// No short-circuit: all arguments are evaluated even after a false one, so every
		// sub-result is collected; with no arguments the result is true.
		for (int i = 0; i < args.length; i++) {
			FormulaEvalResult currEvalResult = args[i].eval(world, alpha);
			if (currEvalResult.getResult() == false) {
				ret = false;
			}
			collectedResults.add(currEvalResult);
		}
		result = new FormulaEvalResult(toOperatorString(alpha), null, ret);
		result.setResults(collectedResults);
		return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
		// An empty conjunction prints "tt", matching its true value.
		if (args.length == 0) {
			b.append("tt");
			return;
		}

		// A single argument prints as itself at the caller's precedence, with no operator.
		if (args.length == 1) {
			args[0].append(b, prec, alpha);
			return;
		}

		// Parentheses appear when the caller's precedence is below 2, e.g. inside a quantifier
		// body (1) but not inside a disjunction (3).
		if (prec < PRECEDENCE)
			b.append('(');
		args[0].append(b, PRECEDENCE, alpha);
		for (int i = 1; i < args.length; i++) {
			b.append(" & "); //instruction name
			args[i].append(b, PRECEDENCE, alpha);
		}
		if (prec < PRECEDENCE)
			b.append(')');
	}

	@Override
	public void appendOperator(StringBuffer b, Assignment alpha) {
		b.append("& "); //instruction name
		b.append(alpha.substitutionsToString());
	}

	@Override
	public Formatter generateFormattedText(Formatter formatter) {
		formatter.openOperator(PRECEDENCE);
		for (int i = 0; i < args.length; i++) {
			if (args[i].isInParentheses()) {
				formatter.openParentheses();
			}
			args[i].generateFormattedText(formatter);
			if (args[i].isInParentheses()) {
				formatter.closeParentheses();
			}
			if (i + 1 != args.length) {
				formatter.insertOperator("&");
			}
		}
        formatter.closeOperator();
		return formatter;
	}
}
