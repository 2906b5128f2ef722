/*
 * Turns formula source text into a Formula with the generated ANTLR lexer and parser, then a
 * FormulaVisitor that builds the formula and also receives the error and highlight arrays. Each
 * non-empty parse replaces the error array, highlight array, comment list and formatted text, so
 * the getters report only the most recent call. Syntax errors reach the shared error array through
 * an ErrorListener, are logged raw, and are then sanitized. Comments are taken from the hidden
 * channel, highlighted and appended to the formatted text, while null input changes nothing and
 * returns null.
 */
package garranor.core.parser;

import generated.garranor_Lexer;
import generated.garranor_Parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.ConsoleErrorListener;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ParseTree;

import garranor.core.formula.Formula;
import garranor.gui.common.Logger;

public class AntlrParser implements FormulaParser, Serializable {

	private static final long serialVersionUID = -1593692412074450305L;

	private transient ErrorArray errorArray = new ErrorArray("");
	private transient HighlightArray highlightArray = new HighlightArray();
	private ArrayList<String> comments = new ArrayList<>();
	private String formattedText = "";

	@Override
	public Formula parseFormula(String text) {

		Logger.getLogger().parserLog("Parsing...");

		Formula formula = null;
		if (text != null) {
			if (!text.equals("")) {
				garranor_Lexer garranorLexer = new garranor_Lexer(CharStreams.fromString(text));
				CommonTokenStream tokens = new CommonTokenStream(garranorLexer);

				garranor_Parser parser = new garranor_Parser(tokens);

				errorArray = new ErrorArray(text);
				highlightArray = new HighlightArray();

				parser.addErrorListener(new ErrorListener(this.errorArray, tokens));
				// Without removing the default console listener, ANTLR would also print every
				// syntax error to standard error; only the error array should receive them.
				parser.removeErrorListener(ConsoleErrorListener.INSTANCE);

				ParseTree tree = parser.formula();

				FormulaVisitor formulaVisitor = new FormulaVisitor(this.errorArray, this.highlightArray);
				formula = formulaVisitor.visit(tree);

				// Logging before sanitizing keeps every raw error in the log, including
				// overlapping ones that sanitizing later drops.
				this.errorArray.printErrorsToLog();
				this.errorArray.sanitizeErrors();

				addCommentHighlights(tokens);

				// Only LEXICAL or SYNTAXE errors discard the formula; a formula with only SEMANTIC
				// errors is still returned and formatted.
				if (this.errorArray.hasFailingErrors()) {
					formula = null;
					formattedText = "";
				} else {
					formattedText = formula.generateFormattedText(new Formatter()).getFormattedText();
					//	Add comment
					for (String each : comments) {
						// Each comment goes on its own line after the formatted formula, in the
						// order the tokens were scanned.
						this.formattedText += each + "\n";
					}
				}
				Logger.getLogger().parserLog("Done parsing\n");
			}
			else {
				// Empty text has no errors, highlights, comments or formatted text.
				errorArray.clear();
				highlightArray.clear();
				comments.clear();
				formattedText = "";
			}
		}

		return formula;
	}

	@Override
	public String getFormattedText() {
		return formattedText;
	}

	@Override
	public List<ParseError> getParseErrors() {
		return this.errorArray.getParseErrors();
	}

	@Override
	public List<TokenHighlight> getTokenHighlights() {
		return this.highlightArray.getTokenHighlights();
	}

	/**
	 * Walks every token and collects the hidden tokens to its left that sit on channel 2 and are
	 * not whitespace, recording each as a COMMENT highlight and keeping its text for the formatted
	 * output.
	 */
	private void addCommentHighlights(CommonTokenStream tokens){
		//  Get Comments and Highlight them
		comments.clear();
		for (int index = 0; index < tokens.size(); index++) {
			Token token = tokens.get(index);
			if (token.getType() != garranor_Lexer.WS) {
				// getHiddenTokensToLeft yields null when no hidden tokens precede the index, hence
				// the null check in the loop condition.
				List<Token> l = tokens.getHiddenTokensToLeft(index);

				for (int i = 0; l != null && i < l.size(); i++) {
					if (l.get(i).getType() != garranor_Lexer.WS && l.get(i).getChannel() == 2) {
						int start = l.get(i).getStartIndex();
						// The token's stop index is inclusive, so adding one gives an exclusive
						// end for the highlight.
						int stop = l.get(i).getStopIndex()+1;
					//  Checks not repeat comments: later tokens find the same comment token again
						if (highlightArray.getTokenHighlights().stream().noneMatch(h -> h.getStart() == start)) {
							this.highlightArray.addTokenHighlightToList(new TokenHighlight(TokenType.COMMENT, start, stop));
							comments.add(l.get(i).getText());
						}
					}
				}
			}
		}
	}
}
