/*
 * Error categories; LEXICAL and SYNTAXE make AntlrParser discard the formula.
 */
package garranor.core.parser;

public enum ErrorType {
	LEXICAL,
	SYNTAXE,
	SEMANTIC
}
