/*
 * Checked error for formula evaluation, such as an unbound variable in Assignment.eval.
 */
package garranor.core.formula;

public class EvalException extends Exception {

	private static final long serialVersionUID = -173834758679194851L;

	public EvalException(String s) {
		super(s);
	}

}
