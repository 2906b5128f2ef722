/*
 * Tests the formula editor that opens from the tree. The question box and the code area write
 * straight into the QuestionController. Parsing drives the syntax colours and the warning and
 * error underlines, the context menu formats the text, and Ctrl+scroll changes the shared editor
 * text size. The second test checks that a ParserUpdateService moved with updateParserService
 * styles the new code area.
 */
package garranor.gui.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.scene.input.ScrollEvent;

import org.fxmisc.richtext.CodeArea;
import org.junit.jupiter.api.Test;

import garranor.FxTest;
import garranor.core.controller.DataController;
import garranor.core.controller.QuestionController;
import garranor.gui.common.GlobalSettings;
import garranor.gui.treeview.treeitem.FormulaTreeItem;

/**
 * The formula editor that a double click on a formula opens.
 */
class QuestionWindowTest extends FxTest {

	/**
	 * Replaces the whole text inside onFx, then calls settle before the caller reads any styles.
	 */
	private static void type(CodeArea codeArea, String text) {
		onFx(() -> codeArea.replaceText(text));
		settle();
	}

	/**
	 * Checks the style of only the first character of the first occurrence of part; for "x." in
	 * "!x.(Triangle(x) ...", indexOf gives 1, the bound variable.
	 */
	private static boolean styled(CodeArea codeArea, String part, String styleClass) {
		return onFx(() -> codeArea.getStyleOfChar(codeArea.getText().indexOf(part)).contains(styleClass));
	}

	@Test
	void theEditorWritesToTheFormulaColoursUnderlinesAndFormats() {
		Scene scene = startProgram();
		var formulaItem = (FormulaTreeItem) tree(scene).getRoot().getChildren().get(0);
		QuestionController question = (QuestionController) formulaItem.getValue();
		TextArea parserLog = (TextArea) scene.lookup("#parserLog");
		// The formula's cell is updated again as the tree changes
		menu(formulaItem.getContextMenu(), "New world");
		onFx(() -> {
			formulaItem.setExpanded(false);
			formulaItem.setExpanded(true);
			parserLog.clear();
		});
		doubleClick(cellOf(tree(scene), formulaItem));
		// One editor opens, whose parser runs once for the underlines and once for the colours
		assertEquals(2, onFx(() -> parserLog.getText().split("Parsing", -1).length - 1));
		CodeArea codeArea = (CodeArea) scene.lookup(".code-area");

		onFx(() -> ((TextArea) scene.lookup(".question-box")).setText("Are all triangles small?"));
		assertEquals("Are all triangles small?", question.getQuestion());

		type(codeArea, "!x.(Triangle(x) => LeftOf(x,a)) // note");
		assertEquals("!x.(Triangle(x) => LeftOf(x,a)) // note", question.getFormulaText());
		assertTrue(styled(codeArea, "!", "quantifier"));
		assertTrue(styled(codeArea, "x.", "quantifier-variable"));
		assertTrue(styled(codeArea, "Triangle", "unary-predicate"));
		assertTrue(styled(codeArea, "LeftOf", "binary-predicate"));
		assertTrue(styled(codeArea, "// note", "comment"));

		// The quantifier binds y while the body uses x, which gives a warning underline on y; Foo
		// is no known predicate, which gives an error underline.
		type(codeArea, "!y.(Triangle(x)) & Foo(a)");
		assertTrue(styled(codeArea, "y", "warning-underline"));
		assertTrue(styled(codeArea, "Foo", "error-underline"));

		type(codeArea, "!x.(Triangle(x) => Small(x)) // note");
		menu(codeArea.getContextMenu(), "Format (Ctrl+Shift+F)");
		String formatted = codeArea.getText();
		assertNotEquals("!x.(Triangle(x) => Small(x)) // note", formatted);
		// Formatting must break the formula over lines, keep the trailing comment and write the
		// new text back to the question.
		assertTrue(formatted.contains("\n") && formatted.contains("// note"));
		assertEquals(formatted, question.getFormulaText());

		int size = GlobalSettings.editorTextSize;
		// The arguments set controlDown to true and deltaY to 40, so this is Ctrl+scroll up on the
		// area's parent; one such step raises the text size by one point and restyles the area.
		onFx(() -> Event.fireEvent(codeArea.getParent(), new ScrollEvent(ScrollEvent.SCROLL, 0, 0, 0, 0, false,
				true, false, false, false, false, 0, 40, 0, 40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
				ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null)));
		assertEquals(size + 1, GlobalSettings.editorTextSize);
		assertTrue(codeArea.getStyle().contains("-fx-font-size:" + (size + 1) + "pt"));
	}

	@Test
	void theParserServiceRestylesTheCodeAreaItWasMovedTo() {
		// Runs apart from the program's window, on a standalone question and two code areas.
		QuestionController question = onFx(() -> new DataController().createElement());
		question.setFormulaText("Small(a)");
		CodeArea first = onFx(() -> new CodeArea("Small(a)"));
		CodeArea second = onFx(() -> new CodeArea("Small(a)"));
		// The service starts on the first area and is at once moved to the second, with the same
		// question.
		onFx(() -> {
			ParserUpdateService service = new ParserUpdateService(first, question);
			service.start();
			service.updateParserService(second, question);
		});
		// Both the question and the second area then hold Foo(a); the error underline must appear
		// in the second area, the one the service was moved to.
		question.setFormulaText("Foo(a)");
		type(second, "Foo(a)");
		assertTrue(styled(second, "Foo", "error-underline"));
	}
}
