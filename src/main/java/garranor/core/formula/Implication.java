/*
 * Evaluates and prints a material implication between two sub-formulas. eval computes both sides
 * and stores a new FormulaEvalResult, with their results as children, in the inherited result
 * field, then returns it. append renders the text with precedence-based parentheses, while
 * generateFormattedText drives a Formatter using each argument's own parentheses flag.
 */
package garranor.core.formula;

import java.util.ArrayList;

import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

/**
 * Defines an implication.
 *
 */
public class Implication extends Formula {
	
    /**
     * Operator precedence
     */
	public static final int PRECEDENCE = 4;
	
	private Formula arg1; // arg1 => arg2
	
	private Formula arg2;
	
	public Implication(Formula arg1, Formula arg2, boolean isInParentheses)
	{
		super(isInParentheses);
		this.arg1 = arg1;
		this.arg2 = arg2;
	}
	
	@Override
	public FormulaEvalResult eval(WorldController w, Assignment alpha) throws EvalException {
		
		ArrayList<FormulaEvalResult> collectedResults = new ArrayList<FormulaEvalResult> ();
		Boolean ret = true;
		
    	// Both sides are always evaluated, even when arg1 is false, so each child result is
    	// available in the result tree.
    	FormulaEvalResult arg1EvalResult = arg1.eval(w, alpha);
    	FormulaEvalResult arg2EvalResult = arg2.eval(w, alpha);
    	// A false antecedent makes the implication true; otherwise it takes the consequent's
    	// value.
    	if (arg1EvalResult.getResult())
    		ret =  arg2EvalResult.getResult();
    	else
    		ret = true;
    	collectedResults.add(arg1EvalResult);
    	collectedResults.add(arg2EvalResult);
    	// Defining the result fields
    	result = new FormulaEvalResult(toOperatorString(alpha), null, ret);
    	// Defining the sub result fields
    	result.setResults(collectedResults);
    	return result;
	}

	@Override
	public void append(StringBuffer b, int prec, Assignment alpha) {
	    if(prec < PRECEDENCE){
	    	b.append('(');
	    }
		// The left side gets PRECEDENCE-1, so a nested implication there is parenthesized and the
		// right side's is not: (a => b) => c keeps its parentheses, but a => (b => c) prints as a
		// => b => c.
		arg1.append(b, PRECEDENCE-1, alpha);
	    b.append(" => ");
	    arg2.append(b, PRECEDENCE, alpha);
		if (prec <PRECEDENCE) {
			b.append(')');
		}
	}
	
	@Override
	public void appendOperator(StringBuffer b, Assignment alpha) {
		
		b.append("=> ");
		b.append(alpha.substitutionsToString());
	}
	

	@Override
	public Formatter generateFormattedText(Formatter formatter) {
		formatter.openOperator(Formatter.threeSpaceIndent);
		if (arg1.isInParentheses()){
			formatter.openParentheses();
		}
		arg1.generateFormattedText(formatter);
		if (arg1.isInParentheses()){
			formatter.closeParentheses();
		}
		formatter.insertOperator("=>");
		if (arg2.isInParentheses()){
			formatter.openParentheses();
		}
		arg2.generateFormattedText(formatter);
		if (arg2.isInParentheses()){
			formatter.closeParentheses();
		}
		formatter.closeOperator();
		return formatter;
	}
}
