/*
 * Four evaluation outcomes, one of them the not-yet-evaluated state.
 */
package garranor.core.parser;

public enum EvalResult {
	UNEVALUATED, PASSED, FAILED, ERROR   
}
