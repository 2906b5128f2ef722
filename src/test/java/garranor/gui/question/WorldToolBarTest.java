/*
 * Evaluates formulas against worlds from each entry point the tests use: the world tool bar, the
 * tree's play buttons and Ctrl+R. It checks the results on the controllers, the status icons in
 * the tree cells, the tool bar and the evaluation log. formulaWithTwoWorlds prepares the program's
 * first formula with one filled and one empty world, which gives a passing case and an erroring
 * case side by side. The debugger test reads the tree of sub-formula results in its separate
 * window. The last test checks that a WorldToolBar follows only the world set on it last.
 */
package garranor.gui.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jfoenix.controls.JFXButton;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import garranor.FxTest;
import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;
import garranor.core.controller.Controller;
import garranor.core.controller.DataController;
import garranor.core.controller.QuestionController;
import garranor.core.controller.WorldController;
import garranor.core.formula.FormulaEvalResult;
import garranor.core.parser.EvalResult;
import garranor.gui.treeview.treeitem.FormulaTreeItem;

/**
 * Evaluation from the world tool bar, the tree's play buttons and Ctrl+R, and the debugger.
 */
class WorldToolBarTest extends FxTest {

	/**
	 * Full text of the evaluation log area, read inside onFx.
	 */
	private static String evalLog(Scene scene) {
		return onFx(() -> ((TextArea) scene.lookup("#evalLog")).getText());
	}

	/**
	 * The play button in the tree cell now showing item, found by its style class.
	 */
	private static Node play(Scene scene, TreeItem<Controller<?>> item) {
		return cellOf(tree(scene), item).lookup(".eval-worlds-button");
	}

	/**
	 * Id of the first label in the item's cell; the id names the status icon's style, such as
	 * "success-result-label".
	 */
	private static String icon(Scene scene, TreeItem<Controller<?>> item) {
		return cellOf(tree(scene), item).lookup(".label").getId();
	}

	/** The program's first formula, given that text and two new worlds; the first holds square a. */
	private static FormulaTreeItem formulaWithTwoWorlds(Scene scene, String text, BlockSize size) {
		FormulaTreeItem formula = (FormulaTreeItem) tree(scene).getRoot().getChildren().get(0);
		QuestionController question = (QuestionController) formula.getValue();
		question.setFormulaText(text);
		menu(formula.getContextMenu(), "New world");
		menu(formula.getContextMenu(), "New world");
		WorldController world = question.getElements().get(0);
		// World 0 gets a square of the given size at column 0, row 0, named a; world 1 stays
		// empty.
		world.makeBlock(size, BlockType.SQUARE, 0, 0);
		world.setBlockName(0, 0, "a");
		return formula;
	}

	@Test
	void evaluationSetsTheStatusIconsAndTheLogExplainsErrors() {
		Scene scene = startProgram();
		DataController data = (DataController) tree(scene).getRoot().getValue();
		FormulaTreeItem formula = formulaWithTwoWorlds(scene, "Small(a)", BlockSize.SMALL);
		QuestionController question = (QuestionController) formula.getValue();
		WorldController named = question.getElements().get(0);

		// Double-clicking the first world opens its editor, whose tool bar holds the eval button
		// fired next.
		doubleClick(cellOf(tree(scene), formula.getChildren().get(0)));
		onFx(() -> ((JFXButton) scene.lookup("#eval-button-icon")).fire());
		// Small(a) holds because a is the small square, so world 0 passes, and both the large tool
		// bar label and the tree icon show success.
		assertEquals(EvalResult.PASSED, named.getEvalResult());
		assertNotNull(scene.lookup(".formula-toolbar #success-result-label-large"));
		assertEquals("success-result-label", icon(scene, formula.getChildren().get(0)));

		TreeItem<Controller<?>> emptyItem = formula.getChildren().get(1);
		onFx(() -> tree(scene).getSelectionModel().select(emptyItem));
		// The empty world is selected before its play button is clicked.
		mouse(play(scene, emptyItem), MouseEvent.MOUSE_CLICKED, MouseButton.PRIMARY, 1, center(play(scene, emptyItem)));
		// The empty world cannot be evaluated: its result is ERROR, its icon is the unknown one,
		// and the log line names both the formula and the world.
		assertEquals(EvalResult.ERROR, emptyItem.getValue().getEvalResult());
		assertEquals("unknown-result-label", icon(scene, emptyItem));
		assertTrue(evalLog(scene).contains("[Formula-0 / World-1] - world is empty"));

		onFx(() -> tree(scene).getSelectionModel().select(formula));
		// After the formula's own play button, one world has passed and one is in error, and the
		// formula as a whole reports FAILED.
		mouse(play(scene, formula), MouseEvent.MOUSE_CLICKED, MouseButton.PRIMARY, 1, center(play(scene, formula)));
		assertEquals(EvalResult.FAILED, question.getEvalResult());
		assertEquals("failure-result-label", icon(scene, formula));

		menu(tree(scene).getContextMenu(), "New formula");
		// The new formula Formula-1 gets text that does not parse plus one world; Formula-2 is
		// added straight to the model with valid text and no world.
		QuestionController invalid = data.getElements().get(1);
		invalid.setFormulaText("Small(");
		invalid.createElement();
		QuestionController noWorld = data.createElement();
		noWorld.setFormulaText("Small(a)");
		noWorld.parseFormula();
		// The KeyEvent arguments set only controlDown, so this is Ctrl+R pressed at the scene
		// root, and every formula is evaluated.
		onFx(() -> scene.getRoot().fireEvent(
				new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.R, false, true, false, false)));
		// The unparsable formula is ERROR, the formula without worlds stays UNEVALUATED, and the
		// project as a whole is FAILED.
		assertEquals(EvalResult.ERROR, invalid.getEvalResult());
		assertEquals(EvalResult.UNEVALUATED, noWorld.getEvalResult());
		assertEquals(EvalResult.FAILED, data.getEvalResult());
		String log = evalLog(scene);
		assertTrue(log.contains("[Formula-1] - Invalid formula structure. Cannot evaluate the worlds."));
		assertTrue(log.contains("[Formula-2] - Formula has no worlds to evaluate."));
		// The "Invalid formula structure" line appears exactly once, showing that one key press
		// ran one evaluation.
		assertEquals(1, log.split("Invalid formula structure", -1).length - 1, "Ctrl+R evaluates once");
	}

	@Test
	void debugWorldOpensTheDebuggerWithOneRowPerSubFormula() {
		Scene scene = startProgram();
		// World 0 holds the LARGE square a from the helper, plus a small triangle at column 1, row
		// 0.
		FormulaTreeItem formula = formulaWithTwoWorlds(scene, "!x.(Triangle(x) => Small(x)) & Large(a)",
				BlockSize.LARGE);
		QuestionController question = (QuestionController) formula.getValue();
		WorldController world = question.getElements().get(0);
		world.makeBlock(BlockSize.SMALL, BlockType.TRIANGLE, 1, 0);

		doubleClick(cellOf(tree(scene), formula.getChildren().get(0)));
		onFx(() -> ((JFXButton) scene.lookup("#debug-button-icon")).fire());
		// Trace: for x=a, Triangle(a) is false, so the implication holds; for x=the triangle,
		// Triangle and Small both hold; Large(a) holds; so the world passes.
		assertEquals(EvalResult.PASSED, world.getEvalResult());
		// The debugger is a separate stage, found among all open windows by its title.
		Stage debugger = (Stage) Window.getWindows().stream()
				.filter(window -> window instanceof Stage && "Formula debugger".equals(((Stage) window).getTitle()))
				.findFirst().orElseThrow();
		assertTrue(debugger.isShowing());
		assertEquals("v1.0.0 (debug)", ((Label) debugger.getScene().lookup(".footer-label")).getText());

		@SuppressWarnings("unchecked")
		TreeTableView<FormulaEvalResult> table = (TreeTableView<FormulaEvalResult>) debugger.getScene()
				.lookup(".tree-table-view");
		TreeItem<FormulaEvalResult> root = table.getRoot();
		assertTrue(root.getValue().getResult());
		// The root rows are the two conjuncts; the forall row has one implication per block,
		// labelled by the name a or, for the unnamed block, by its size and type.
		assertEquals(List.of("! x (x)", "Large(a)"), texts(root));
		TreeItem<FormulaEvalResult> forall = root.getChildren().get(0);
		assertEquals(List.of("=> (x=a)", "=> (x=SMALL_TRIANGLE)"), texts(forall));
		// Under the x=a implication, Triangle(a) and Small(a) are both false, which still makes
		// the implication true.
		assertEquals(List.of("Triangle(a)", "Small(a)"), texts(forall.getChildren().get(0)));
		assertEquals(List.of(false, false), forall.getChildren().get(0).getChildren().stream()
				.map(item -> item.getValue().getResult()).collect(Collectors.toList()));
		onFx(() -> debugger.close());

		// The second world is empty, so debugging it gives ERROR and no debugger window opens.
		doubleClick(cellOf(tree(scene), formula.getChildren().get(1)));
		onFx(() -> ((JFXButton) scene.lookup("#debug-button-icon")).fire());
		assertEquals(EvalResult.ERROR, question.getElements().get(1).getEvalResult());
		assertNotNull(scene.getWindow());
		assertTrue(Window.getWindows().stream().noneMatch(window -> window instanceof Stage
				&& "Formula debugger".equals(((Stage) window).getTitle())));
	}

	@Test
	void theStatusIconFollowsOnlyTheWorldSetLast() {
		// A standalone question with an empty world, earlier, and a world, shown, holding the
		// small square a.
		QuestionController question = onFx(() -> new DataController().createElement());
		question.setFormulaText("Small(a)");
		WorldController earlier = question.createElement();
		WorldController shown = question.createElement();
		shown.makeBlock(BlockSize.SMALL, BlockType.SQUARE, 0, 0);
		shown.setBlockName(0, 0, "a");
		// The bar is built for earlier and then switched to shown, so results for earlier must no
		// longer reach it.
		WorldToolBar toolBar = onFx(() -> new WorldToolBar(question, earlier));
		onFx(() -> toolBar.setWorld(shown));

		// shown passes and earlier errors last; the bar must still show the success label that
		// comes from shown.
		onFx(() -> question.evalWorld(shown));
		onFx(() -> question.evalWorld(earlier));
		assertEquals(EvalResult.ERROR, earlier.getEvalResult());
		assertNotNull(toolBar.lookup("#success-result-label-large"));
	}

	/**
	 * The formula text of each child row of item, in order.
	 */
	private static List<String> texts(TreeItem<FormulaEvalResult> item) {
		return item.getChildren().stream().map(child -> child.getValue().formulaTextProperty().get())
				.collect(Collectors.toList());
	}
}
