/*
 * Holds the parse errors for one source text and tidies them for display. Errors arrive from the
 * listener or the visitor, either with offsets or located by searching the text. sanitizeErrors
 * clamps offsets to the text length, keeps the larger of two overlapping errors on the same line,
 * and inserts the survivors ordered by start. hasFailingErrors decides whether the parsed formula
 * is kept.
 */
package garranor.core.parser;

import java.util.ArrayList;
import java.util.List;

import garranor.gui.common.Logger;

public class ErrorArray {

	private List<ParseError> parseErrors;
	private String text;
	/**
	 * Running sum of the sizes of errors inserted before an existing entry; an insertion is
	 * refused once this sum plus the new size would exceed the text length.
	 */
	private int lengthOfSanitizedErrors;

	public ErrorArray(String text) {
		this.parseErrors = new ArrayList<>();
		this.lengthOfSanitizedErrors = 0;
		this.text = text;
	}

	public Boolean hasFailingErrors() {
		for (ParseError error : this.parseErrors) {
			if (error.getErrorType().equals(ErrorType.LEXICAL) || error.getErrorType().equals(ErrorType.SYNTAXE)) {
				return true;
			}
		}
		return false;
	}

	public List<ParseError> getParseErrors() {
		return this.parseErrors;
	}

	public void addParseError(ParseError parseError) {
		this.parseErrors.add(parseError);
	}

	/**
	 * Uses the first occurrence of toFind as the span, with an exclusive stop: in "a & bb",
	 * finding "bb" gives start 4 and stop 6.
	 */
	public void addByFind(ParseError parseError, String toFind) {
		int start = this.text.indexOf(toFind);
		int stop = start + toFind.length();
		parseError.setStart(start);
		parseError.setStop(stop);
		this.parseErrors.add(parseError);
	}

	/**
	 * Only the error list is emptied; the source text stays as it was.
	 */
	public void clear() {
		this.parseErrors.clear();
	}

	public void printErrorsToLog() {
		for (ParseError error : parseErrors){
			Logger.getLogger().parserLog(error.toString());
		}
	}

	/**
	 * Example: with a five-character text, an error from the listener with start 3 and stop
	 * Integer.MAX_VALUE is clamped to stop 5 before the collision check.
	 */
	public void sanitizeErrors() {
		ArrayList<ParseError> sanitizedErrors = new ArrayList<>();
		for (ParseError parseError : this.parseErrors) {

			if (parseError.getStart() > parseError.getStop())
				parseError.setStop(parseError.getStart());
			if (parseError.getStart() > this.text.length())
				parseError.setStart(this.text.length());
			if (parseError.getStop () > this.text.length())
				parseError.setStop(this.text.length());

			ParseError collided = getCollision(sanitizedErrors, parseError);
			if (collided != null){
//				If the parseError is bigger than the parseError already collided
//				then we delete the previous one and insert the new one
				if (collided.getSize() < parseError.getSize()){
					sanitizedErrors.remove(collided);
					addParseErrorToList(sanitizedErrors, parseError);
				}
			}
			else
				addParseErrorToList(sanitizedErrors, parseError);
		}
		this.parseErrors = sanitizedErrors;
	}

	/**
	 * Errors collide when they share a line and either end of the new one falls inside an existing
	 * span, with both bounds inclusive; the last colliding entry in the list is returned.
	 */
	private ParseError getCollision(List<ParseError> list, ParseError parseError){
		ParseError collided = null;
		for (ParseError curr : list) {
			if (parseError.getLine() == curr.getLine()){
				if (parseError.getStop() >= curr.getStart() && parseError.getStop() <= curr.getStop())
					collided = curr;
				if (parseError.getStart() >= curr.getStart() && parseError.getStart() <= curr.getStop())
					collided = curr;
			}
		}
		return collided;
	}

	private void addParseErrorToList(List<ParseError> list, ParseError parseError){
		if (list.isEmpty())
			list.add(parseError);
		else {
			if ((parseError.getSize() + this.lengthOfSanitizedErrors) <= this.text.length()) {
//				If the new parseError do not collide with any existing parse Error, then we add it to list
//				respecting  the order of the ParseErrors
				Boolean added = false;
				for (int i = 0; i < list.size(); i++) {
					// Goes before the first entry whose stop exceeds the new start: with entries
					// spanning 0–2 and 5–8, an error starting at 3 lands between them.
					if (parseError.getStart() < list.get(i).getStop()) {
						list.add(i, parseError);
						this.lengthOfSanitizedErrors += parseError.getSize();
						added = true;
						break;
					}
				}
				if (!added)
					list.add(parseError);
			}
		}
	}
}
