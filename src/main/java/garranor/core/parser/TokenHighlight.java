package garranor.core.parser;

/**
 * A span of the formula text, from start (inclusive) to stop, to colour as the given token type.
 */
public class TokenHighlight {

	private TokenType type;
	private int start;
	private int stop;

	public TokenHighlight(TokenType type, int start, int stop) {
		this.type = type;
		this.start = start;
		this.stop = stop;
	}

	public TokenType getType() {
		return type;
	}

	public int getStart() {
		return start;
	}

	public int getStop() {
		return stop;
	}
}
