/*
 * Holds one parse error's kind, line, character span and message. The span bounds can be changed
 * after construction, and getSize and toString read the current bounds.
 */
package garranor.core.parser;

/**
 * An error found while parsing a formula, over the characters start (inclusive) to stop of the
 * formula text.
 */
public class ParseError {

	private ErrorType errorType;
	private int line;
	private int start;
	private int stop;
	private String msg;

	public ParseError(ErrorType errorType, int line, int start, int stop, String msg) {
		this.errorType = errorType;
		this.line = line;
		this.start = start;
		this.stop = stop;
		this.msg = msg;
	}

	public ErrorType getErrorType() {
		return errorType;
	}

	public int getLine() {
		return line;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}

	/**
	 * Span width in characters. For example, start 9 and stop 19 give 10. Nothing clamps it, so a
	 * stop set below start gives a negative size.
	 */
	public int getSize() {
		return stop - start;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return errorType + " error at line " + line + " [" + start + ", " + stop + "]: " + msg;
	}
}
