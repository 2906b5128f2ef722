/*
 * Contract for parsing formula text, then reading the errors, highlights and formatted text of the
 * last parse.
 */
package garranor.core.parser;

import java.util.List;

import garranor.core.formula.Formula;

public interface FormulaParser {

	Formula parseFormula(String formulaStr);

	List<ParseError> getParseErrors();

	List<TokenHighlight> getTokenHighlights();

	String getFormattedText();
}
