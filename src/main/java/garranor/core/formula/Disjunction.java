/*
 * Represents an n-ary OR over sub-formulas, evaluating each argument and keeping all sub-results.
 * Its precedence 3 is passed to children, and append wraps itself in parentheses when the caller's
 * precedence is lower.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

public class Disjunction extends Formula {
	public static final int PRECEDENCE = 3;
	private Formula[] args;

	public Disjunction(Formula[] args, boolean isInParentheses) {
		super(isInParentheses);
		this.args = args;
	}

	@Override
	public FormulaEvalResult eval(WorldController world, Assignment alpha)
			throws EvalException {

		ArrayList<FormulaEvalResult> collectedResults = new ArrayList<FormulaEvalResult>();
		Boolean ret = false;
		// Every argument is evaluated even after a true one, so all sub-results are collected;
		// with no arguments the result is false.
		for (int i = 0; i < args.length; i++) {
			FormulaEvalResult currEvalResult = args[i].eval(world, alpha);
			if (currEvalResult.getResult() == true) {
				ret = true;
			}
			collectedResults.add(currEvalResult);
		}
		result = new FormulaEvalResult(toOperatorString(alpha), null, ret);
		result.setResults(collectedResults);
		return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
		// An empty disjunction prints "ff", matching its false value.
		if (args.length == 0) {
			b.append("ff");
			return;
		}

		if (args.length == 1) {
			args[0].append(b, prec, alpha);
			return;
		}

		// Inside a conjunction (precedence 2) this adds parentheses, as in "p & (q Or r)".
		if (prec < PRECEDENCE)
			b.append('(');
		args[0].append(b, PRECEDENCE, alpha);
		for (int i = 1; i < args.length; i++) {
			b.append(" Or ");
			args[i].append(b, PRECEDENCE, alpha);
		}
		if (prec < PRECEDENCE)
			b.append(')');
	}

	@Override
	public void appendOperator(StringBuffer b, Assignment alpha) {
		b.append("Or ");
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
				// Separators go only between arguments, so n arguments get n - 1 "or" operators.
				formatter.insertOperator("or");
			}
		}
		formatter.closeOperator();
		return formatter;
	}
}
