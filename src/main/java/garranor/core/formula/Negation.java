/*
 * Evaluates and prints the logical negation of one sub-formula. eval inverts the argument's result
 * and keeps that result as the only child of a new FormulaEvalResult, which is stored in the
 * inherited result field. append and generateFormattedText render the text and the formatter
 * structure.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

/**
 * First order logic formula.
 *
 */
public class Negation extends Formula {
	
    /**
     * Operator precedence
     */
	public static final int PRECEDENCE = 1;
	
	private Formula arg;
	
	public Negation(Formula arg, boolean isInParentheses) {
		super(isInParentheses);
		this.arg = arg;
	}
	
	@Override
	public FormulaEvalResult eval(WorldController w, Assignment alpha) throws EvalException {
		
		ArrayList<FormulaEvalResult> collectedResults = new ArrayList<FormulaEvalResult> ();
    	FormulaEvalResult evalResult = arg.eval(w, alpha);
    	Boolean ret = !evalResult.getResult();
    	collectedResults.add(evalResult);
    	// Defining the result fields
    	result = new FormulaEvalResult(toOperatorString(alpha), null, ret);
    	// Defining the sub result fields
    	result.setResults(collectedResults);
    	return result;
	}
	
	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
	    // The argument is appended at precedence 1, so an implication inside it (precedence 4)
	    // prints as Not (a => b), while an atom prints as Not P(a).
	    if(prec < PRECEDENCE){
	    	b.append('(');
	    }
	    b.append("Not ");
	    arg.append(b, PRECEDENCE, alpha);
		if (prec <PRECEDENCE) {
			b.append(')');
		}
	}

	 @Override
	    public void appendOperator(StringBuffer b, Assignment alpha) {
	        b.append("Not ");
	        b.append(alpha.substitutionsToString());
	    }
	 
	 @Override
		public Formatter generateFormattedText(Formatter formatter) {
			// The operator word is added before the indented block is opened, and the argument's
			// own parentheses flag decides whether the formatter wraps it.
			formatter.addOperator("not");
			formatter.openOperator(Formatter.fourSpaceIndent);
			if (arg.isInParentheses()){
				formatter.openParentheses();
			}
			arg.generateFormattedText(formatter);
			if (arg.isInParentheses()){
				formatter.closeParentheses();
			}
			formatter.closeOperator();
			return formatter;
		}
}
