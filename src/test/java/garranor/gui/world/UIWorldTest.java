/*
 * Places, moves, names and deletes shapes in the world editor through simulated mouse events. Each
 * step is checked against the WorldController's block list and the UIBlock nodes on the grid. tile
 * turns a grid cell into scene coordinates, so each press on the grid lands at a cell centre.
 * blockAt and describe read back the node and the model state. The test also flips the world's
 * expected-result switch.
 */
package garranor.gui.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXToggleButton;

import java.util.List;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

import garranor.FxTest;
import garranor.core.block.Block;
import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;
import garranor.core.controller.WorldController;
import garranor.gui.treeview.treeitem.FormulaTreeItem;

/**
 * The world editor that a double click on a world opens.
 */
class UIWorldTest extends FxTest {
	/**
	 * The pane that holds the grid tiles, found in the world editor once it opens; tile needs it
	 * set first.
	 */
	private Pane grid;

	/**
	 * Centre of a cell in scene coordinates; with a tile of 40 and a separator of 2 the pitch is
	 * 42, so cell (2,3) has its centre at (104,146) in the grid.
	 */
	private Point2D tile(int column, int row) {
		double pitch = UIWorld.TILE_SIZE.get() + UIWorld.SEPERATOR_SIZE;
		return onFx(() -> grid.localToScene(column * pitch + UIWorld.TILE_SIZE.get() / 2,
				row * pitch + UIWorld.TILE_SIZE.get() / 2));
	}

	/**
	 * Selects the palette toggle button for the given size and type; a pair with no button throws.
	 */
	private void select(Scene scene, BlockSize size, BlockType type) {
		onFx(() -> scene.getRoot().lookupAll(".custom-toggle-button").stream().map(node -> (ShapeToggleButton) node)
				.filter(button -> button.getBlockSize() == size && button.getBlockType() == type).findFirst()
				.orElseThrow().setSelected(true));
	}

	/**
	 * Each drawn shape carries the grid-shape class and sits inside a UIBlock; this returns the
	 * block at the given column and row.
	 */
	private UIBlock blockAt(UIWorld uiWorld, int column, int row) {
		return onFx(() -> uiWorld.lookupAll(".grid-shape").stream().map(shape -> (UIBlock) shape.getParent())
				.filter(block -> block.getGridXPos() == column && block.getGridYPos() == row).findFirst()
				.orElseThrow());
	}

	/**
	 * A full drag: press at the block's centre, then drag to the target point and release there.
	 */
	private void drag(UIBlock block, Point2D to) {
		mouse(block, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 1, center(block));
		mouse(block, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, 1, to);
		mouse(block, MouseEvent.MOUSE_RELEASED, MouseButton.PRIMARY, 1, to);
	}

	/**
	 * A double click opens the block's name editor; its text field is looked up inside the
	 * editable label.
	 */
	private JFXTextField openNameEditor(UIBlock block) {
		mouse(block, MouseEvent.MOUSE_CLICKED, MouseButton.PRIMARY, 2, center(block));
		return onFx(() -> (JFXTextField) block.lookup(".editable-label").lookup(".jfx-text-field"));
	}

	/**
	 * Gives, for example, "LARGE PENTAGON 2,3 ''" for an unnamed large pentagon at column 2, row
	 * 3.
	 */
	private static String describe(Block block) {
		return block.getBlockSize() + " " + block.getBlockType() + " " + block.getGridPosX() + "," + block.getGridPosY()
				+ " '" + block.getName() + "'";
	}

	@Test
	void shapesArePlacedMovedNamedAndDeletedAndTheSwitchSetsTheExpectedValue() {
		Scene scene = startProgram();
		FormulaTreeItem formula = (FormulaTreeItem) tree(scene).getRoot().getChildren().get(0);
		menu(formula.getContextMenu(), "New world");
		doubleClick(cellOf(tree(scene), formula.getChildren().get(0)));
		settle();
		UIWorld uiWorld = (UIWorld) scene.lookup(".world");
		WorldController world = uiWorld.getWorldController();
		// The grid pane is the first child of the VBox that is the second child of the editor's
		// first HBox.
		grid = (Pane) ((VBox) ((HBox) uiWorld.getChildren().get(0)).getChildren().get(1)).getChildren().get(0);
		assertTrue(UIWorld.TILE_SIZE.get() > 0);
		assertEquals(9, scene.getRoot().lookupAll(".custom-toggle-button").size());

		select(scene, BlockSize.LARGE, BlockType.PENTAGON);
		mouse(grid, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 1, tile(2, 3));
		select(scene, BlockSize.SMALL, BlockType.TRIANGLE);
		mouse(grid, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 1, tile(5, 1));
		// The blocks are listed in the order they were placed.
		assertEquals(List.of("LARGE PENTAGON 2,3 ''", "SMALL TRIANGLE 5,1 ''"),
				world.getBlocks().stream().map(UIWorldTest::describe).collect(Collectors.toList()));
		UIBlock pentagon = blockAt(uiWorld, 2, 3);
		assertTrue(pentagon.getChildren().get(0).getStyleClass().containsAll(List.of("shape-pentagon", "shape-color-large")));
		assertTrue(pentagon.getBoundsInParent().contains(grid.sceneToLocal(tile(2, 3))));

		drag(pentagon, tile(6, 6));
		// After the move the pentagon is at index 1, after the triangle, so moving a block also
		// changes its place in the world's list.
		assertEquals("LARGE PENTAGON 6,6 ''", describe(world.getBlocks().get(1)));
		assertTrue(pentagon.getBoundsInParent().contains(grid.sceneToLocal(tile(6, 6))));
		// A drop onto the triangle's cell is refused: the pentagon stays at 6,6 in both the model
		// and the view.
		drag(pentagon, tile(5, 1));
		assertEquals("LARGE PENTAGON 6,6 ''", describe(world.getBlocks().get(1)));
		assertTrue(pentagon.getBoundsInParent().contains(grid.sceneToLocal(tile(6, 6))));

		JFXTextField name = openNameEditor(pentagon);
		onFx(() -> {
			name.replaceText(0, name.getLength(), "a");
			// The action event commits the typed name.
			name.fireEvent(new ActionEvent());
		});
		assertEquals("LARGE PENTAGON 6,6 'a'", describe(world.getBlocks().get(1)));
		UIBlock triangle = blockAt(uiWorld, 5, 1);
		Group tiles = (Group) grid.getChildren().get(0);
		int tileCount = tiles.getChildren().size();
		JFXTextField taken = openNameEditor(triangle);
		// No action event follows: typing a name that another block already holds empties the
		// field, leaves the triangle unnamed and adds one node to the tile group.
		onFx(() -> taken.replaceText(0, taken.getLength(), "a"));
		assertEquals("", taken.getText());
		assertEquals("SMALL TRIANGLE 5,1 ''", describe(world.getBlocks().get(0)));
		assertEquals(tileCount + 1, tiles.getChildren().size(), "the block named a flashes red");

		// One press of the switch sets the world to be expected to fail.
		onFx(() -> ((JFXToggleButton) scene.lookup(".custom-jfx-toggle-button")).fire());
		assertFalse(world.getWorldShouldPass());

		// A press with the secondary button deletes the block from the world and removes its shape
		// from the grid.
		mouse(pentagon, MouseEvent.MOUSE_PRESSED, MouseButton.SECONDARY, 1, center(pentagon));
		assertEquals(List.of("SMALL TRIANGLE 5,1 ''"),
				world.getBlocks().stream().map(UIWorldTest::describe).collect(Collectors.toList()));
		assertFalse(uiWorld.lookupAll(".grid-shape").stream().anyMatch(shape -> shape.getParent() == pentagon));
	}
}
