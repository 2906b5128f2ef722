/*
 * Works the formula tree's context menus, confirmation dialogs and drag-and-drop logic on the tree
 * of a freshly started program. It checks that the DataController at the root and the tree items
 * hold the same names in the same order. The helpers map controllers and tree items to name lists,
 * so the model and the tree can be compared directly. rename drives the label's in-place editor.
 * The drag test calls the tree manager's moveItemPosition directly, without simulating mouse
 * drags.
 */
package garranor.gui.treeview.treeitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jfoenix.controls.JFXTextField;

import java.util.List;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.scene.Scene;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import garranor.FxTest;
import garranor.core.controller.Controller;
import garranor.core.controller.DataController;
import garranor.core.controller.QuestionController;
import garranor.gui.common.EditableLabel;

/**
 * The formula tree's context menus, dialogs and drag and drop, on the program's own tree.
 */
class FormulaTreeTest extends FxTest {
	private Scene scene;
	private TreeView<Controller<?>> tree;
	/**
	 * Set again before each test; data is the value at the tree's root, the project the tree
	 * shows.
	 */
	private DataController data;

	@BeforeEach
	void startTheProgram() {
		scene = startProgram();
		tree = tree(scene);
		data = (DataController) tree.getRoot().getValue();
	}

	private static List<String> names(List<? extends Controller<?>> controllers) {
		return controllers.stream().map(Controller::getName).collect(Collectors.toList());
	}

	private static List<String> itemNames(TreeItem<Controller<?>> parent) {
		return parent.getChildren().stream().map(item -> item.getValue().getName()).collect(Collectors.toList());
	}

	private AbstractTreeItem item(TreeItem<Controller<?>> parent, int index) {
		return (AbstractTreeItem) parent.getChildren().get(index);
	}

	/**
	 * Starts the rename from the item's context menu, types into the text field that the label
	 * shows as its graphic, and fires an action event to commit.
	 */
	private void rename(EditableLabel label, AbstractTreeItem item, String newName) {
		menu(item.getContextMenu(), "Rename");
		onFx(() -> {
			JFXTextField field = (JFXTextField) label.getGraphic();
			field.setText(newName);
			field.fireEvent(new ActionEvent());
		});
	}

	@Test
	void formulasAreCreatedRenamedDeletedAndClearedInTheTreeAndTheProject() {
		menu(tree.getContextMenu(), "New formula");
		menu(tree.getContextMenu(), "New formula");
		// The program starts with Formula-0, and the two new formulas are numbered on from it.
		assertEquals(List.of("Formula-0", "Formula-1", "Formula-2"), names(data.getElements()));
		assertEquals(names(data.getElements()), itemNames(tree.getRoot()));

		FormulaTreeItem second = (FormulaTreeItem) item(tree.getRoot(), 1);
		// Renaming to a name another formula already holds is refused, and the old name stays.
		rename(second.getItemLabel(), second, "Formula-0");
		assertEquals("Formula-1", second.getValue().getName());
		rename(second.getItemLabel(), second, "Shapes");
		assertEquals("Shapes", second.getValue().getName());
		assertEquals("Shapes", second.getItemLabel().getText());

		// Delete asks first; Cancel keeps all three formulas.
		menu(second.getContextMenu(), "Delete");
		assertEquals("Confirm removal", dialogHeading(scene));
		press(scene, "Cancel");
		assertEquals(3, data.getElements().size());
		menu(second.getContextMenu(), "Delete");
		press(scene, "Yes");
		// Names are not renumbered after a deletion: Formula-2 keeps its name.
		assertEquals(List.of("Formula-0", "Formula-2"), names(data.getElements()));
		assertEquals(names(data.getElements()), itemNames(tree.getRoot()));

		// Clear all formulas also asks, and after Yes both the model and the tree end empty.
		menu(tree.getContextMenu(), "Clear all formulas");
		press(scene, "Yes");
		settle();
		assertTrue(data.getElements().isEmpty());
		assertTrue(tree.getRoot().getChildren().isEmpty());
	}

	@Test
	void worldsAreCreatedRenamedDeletedAndClearedOnAFormula() {
		FormulaTreeItem formula = (FormulaTreeItem) item(tree.getRoot(), 0);
		QuestionController question = (QuestionController) formula.getValue();
		menu(formula.getContextMenu(), "New world");
		menu(formula.getContextMenu(), "New world");
		assertEquals(List.of("World-0", "World-1"), names(question.getElements()));
		assertEquals(names(question.getElements()), itemNames(formula));

		WorldTreeItem second = (WorldTreeItem) item(formula, 1);
		// The same rule holds for worlds: World-0 is taken, so World-1 keeps its name.
		rename(second.getItemLabel(), second, "World-0");
		assertEquals("World-1", second.getValue().getName());
		rename(second.getItemLabel(), second, "Sky");
		assertEquals(List.of("World-0", "Sky"), names(question.getElements()));

		menu(second.getContextMenu(), "Delete");
		press(scene, "Yes");
		assertEquals(List.of("World-0"), names(question.getElements()));
		assertEquals(List.of("World-0"), itemNames(formula));

		menu(formula.getContextMenu(), "Clear formula worlds");
		assertTrue(dialogHeading(scene).contains("Confirm removal"));
		press(scene, "Yes");
		settle();
		assertTrue(question.getElements().isEmpty());
		assertTrue(formula.getChildren().isEmpty());
	}

	@Test
	void draggingReordersFormulasAndMovesWorldsAskingOnANameClash() {
		menu(tree.getContextMenu(), "New formula");
		menu(tree.getContextMenu(), "New formula");
		FormulaTreeItem first = (FormulaTreeItem) item(tree.getRoot(), 0);
		FormulaTreeItem second = (FormulaTreeItem) item(tree.getRoot(), 1);
		FormulaTreeItem third = (FormulaTreeItem) item(tree.getRoot(), 2);
		menu(first.getContextMenu(), "New world");
		menu(second.getContextMenu(), "New world");
		menu(second.getContextMenu(), "New world");
		// The manager that the tree's drop handler calls
		var manager = first.formulaTreeManager;

		// The first argument is the drop target and the second the dragged item: dropping
		// Formula-0 on Formula-2 moves it to the end, giving [Formula-1, Formula-2, Formula-0].
		onFx(() -> manager.moveItemPosition(third, first));
		assertEquals(List.of("Formula-1", "Formula-2", "Formula-0"), names(data.getElements()));
		assertEquals(names(data.getElements()), itemNames(tree.getRoot()));

		TreeItem<Controller<?>> movedWorld = item(second, 1);
		// Dropping second's World-1 on the formula first moves the world there and returns true;
		// the world's parent controller becomes first's question.
		assertTrue(onFx(() -> manager.moveItemPosition(first, movedWorld)));
		assertEquals(List.of("World-0", "World-1"), names(((QuestionController) first.getValue()).getElements()));
		assertEquals(List.of("World-0", "World-1"), itemNames(first));
		assertSame(first.getValue(), movedWorld.getValue().getParent());

		TreeItem<Controller<?>> clashing = item(second, 0);
		// Dropping second's World-0 onto first's World-0 targets first's formula, where that name
		// is taken; the call returns false and leaves the choice to a dialog.
		assertFalse(onFx(() -> manager.moveItemPosition(item(first, 0), clashing)));
		assertEquals("World name conflict", dialogHeading(scene));
		// After Replace, first still has two worlds, the moved World-0 stands in place of the old
		// one, and second has no worlds left in the model or the tree.
		press(scene, "Replace");
		QuestionController target = (QuestionController) first.getValue();
		assertEquals(2, target.getElements().size());
		assertSame(clashing.getValue(), target.getElementByName("World-0"));
		assertTrue(first.getChildren().contains(clashing));
		assertTrue(itemNames(first).containsAll(names(target.getElements())));
		assertTrue(second.getValue().getElements().isEmpty());
		assertTrue(second.getChildren().isEmpty());
	}
}
