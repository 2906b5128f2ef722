/*
 * Builds indented, multi-line text step by step as a formula writes itself out. Indentation is a
 * stack of widths, and each piece of text is prefixed by their sum. The newLine flag lets nextLine
 * add at most one line break in a row. Each open or close call removes the last width, so calls
 * must stay paired or an empty stack throws.
 */
package garranor.core.parser;

import java.util.ArrayList;
import java.util.Iterator;

public class Formatter {

	private String text;
	private ArrayList<Integer> indents;
	public static final int regularIndent = 2;
	public static final int threeSpaceIndent = 3;
	public static final int fourSpaceIndent = 4;

	private static final String standardSpace = " ";
	public boolean newLine;

	public Formatter() {
		text = "";
		indents = new ArrayList<Integer>();
		newLine = true;
	}

	public void openParentheses() {
		nextLine();
		addText("(");
		nextLine();
		indents.add(Formatter.regularIndent);
		newLine = true;
	}

	public void closeParentheses() {
		nextLine();
		indents.remove(indents.size() - 1);
		addText(")");
		nextLine();
		newLine = true;
	}

	/**
	 * The prefix is the sum of all stacked widths: with widths 2 and 4, six spaces come before the
	 * text.
	 */
	private void addText(String aText, boolean isOperator) {
		Iterator<Integer> it = indents.iterator();
		while (it.hasNext()) {
			Integer i = it.next();
			for (int j = 0; j < i; j++)
				text += standardSpace;
		}
		newLine = false;
		text += aText;
	}

	public void addText(String aText) {
		addText(aText, false);
	}

	public void addOperator(String anOperator) {
		nextLine();
		addText(anOperator, true);
	}

	public void addOperator(String anOperator, int indent) {
		nextLine();
		addText(anOperator, true);
		indents.add(indent);
	}

	public void addBinaryOperator(String anOperator) {
		nextLine();
		addText(anOperator, true);
		nextLine();
	}

	public void openOperator(int indent) {
		nextLine();
		indents.add(indent);
	}

	/**
	 * The last width is removed for a moment, so the operator prints one level out; it is then
	 * restored so the following operands stay indented. With widths 2 and 3, the operator gets two
	 * spaces.
	 */
	public void insertOperator(String anOperator) {
		nextLine();
		Integer indent = indents.get(indents.size() - 1);
		indents.remove(indents.size() - 1);
		addText(anOperator, true);
		
		indents.add(indent);
		nextLine();
	}

	public void closeOperator() {
		nextLine();
		indents.remove(indents.size() - 1);
	}

	public String getFormattedText() {
		return text;
	}

	/**
	 * The flag stops repeated calls from producing blank lines.
	 */
	private void nextLine() {
		if (!newLine)
			text += "\n";
		newLine = true;
	}
}
