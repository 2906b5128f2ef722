/*
 * Converts ANTLR syntax errors into SYNTAXE ParseErrors in the shared error array, choosing
 * character offsets from the token stream. Depending on the message, either the offending token or
 * the token before it is marked.
 */
package garranor.core.parser;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CommonToken;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;

/**
 * Listens the sintax errores detected by the Antlr4 Parser
 * and then parse them wiith fit values for the IDE
 */
public class ErrorListener extends BaseErrorListener {

	private ErrorArray errorArray;
	private CommonTokenStream tokens;

	public ErrorListener(ErrorArray errorArray, CommonTokenStream tokens) {
		this.errorArray = errorArray;
		this.tokens = tokens;
	}


	@Override
	public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine,
							String msg, RecognitionException e) {
		if(offendingSymbol instanceof CommonToken) {
			int start, stop, previousLine;
			CommonToken symbol = (CommonToken) offendingSymbol;
			// For mismatched or extraneous input, the offending token itself is marked, using its
			// inclusive stop index as returned.
			if(msg.contains("mismatched") || msg.contains("extraneous")){
				start = symbol.getStartIndex();
				stop = symbol.getStopIndex();
				this.errorArray.addParseError(new ParseError(ErrorType.SYNTAXE, line, start, stop, msg));
			}
			else{
				// For other messages, such as a missing token, the token just before the offending
				// one is marked, with an exclusive stop and that token's own line.
				int tokenIndex = symbol.getTokenIndex();
				Token previous;
				if (tokenIndex > 0){
					previous = this.tokens.get(tokenIndex - 1);
				}
				else {
					// The first token has no predecessor, so it marks itself.
					previous = symbol;
				}
				start = previous.getStartIndex();
				stop = previous.getStopIndex() + 1;
				previousLine = previous.getLine();
				this.errorArray.addParseError(new ParseError(ErrorType.SYNTAXE, previousLine, start, stop, msg));
			}
		}
		else {
			// Without a token there is no span, so the stop is Integer.MAX_VALUE, which
			// sanitizeErrors clamps to the text length.
			this.errorArray.addParseError(new ParseError(ErrorType.SYNTAXE, line, charPositionInLine, Integer.MAX_VALUE, msg));
		}
	}
}
