package garranor.gui.world;

import java.util.ArrayList;

import javafx.animation.FadeTransition;
import javafx.animation.ParallelTransition;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

import garranor.core.block.Block;
import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;
import garranor.core.controller.WorldController;

/**
 * 
 * Grid with block shape placing and deleting functionality.
 * 
 */
public class UIWorld extends Pane {
	// minimum world grid pane size
	public static final double MIN_WORLD_SIZE = 350d;
	// current world grid pane size
	public static SimpleDoubleProperty WORLD_SIZE;
	// size of each tile/directly proportional to the world size
	public static SimpleDoubleProperty TILE_SIZE;
	// default shape names
	public static final String DEFAULT_BLOCK_NAME = "";
	// drawing information
	public static final int SEPERATOR_SIZE = 4;
	// grid drawing and information
	private static final int TILE_NUMBER_PER_LINE = 8;
	/**
	 * An 8 by 8 grid, indexed row first, fully built before any saved block is placed.
	 */
	private ArrayList<ArrayList<UITile>> tiles;
	// tiles and shapes (blocks) are separated in groups so that the shapes are
	// always above the tiles
	private Group tileGroup = new Group();
	private Group blockGroup = new Group();
	// GUI
	private WorldEditor worldEditor;
	private WorldInfoBar worldInfoBar;
	private Pane gridPane;
	private HBox worldHbox;
	// logic
	private WorldController worldController;

	public UIWorld(WorldController worldController) {
		// set default world size
		WORLD_SIZE = new SimpleDoubleProperty();
		// getWidth is 0 before layout, so the first tile size is 0/8 - 4 = -4 until a resize
		// listener runs.
		WORLD_SIZE.setValue((int) getWidth());
		// A tile is one eighth of the world minus the 4 px separator. A 432 px world gives 54 - 4
		// = 50 px tiles.
		TILE_SIZE = new SimpleDoubleProperty();
		// tile size follows the world size
		TILE_SIZE.setValue((WORLD_SIZE.getValue() / TILE_NUMBER_PER_LINE) - UIWorld.SEPERATOR_SIZE);

		this.worldController = worldController;

		worldEditor = new WorldEditor();

		worldInfoBar = new WorldInfoBar(worldController);

		// set world background
		getStyleClass().add("world");

		// add grid pane to world
		gridPane = new Pane();
		// pane children
		gridPane.getChildren().addAll(tileGroup, blockGroup);

		// pick mouse events by the children's shapes rather than the pane's bounds
		setPickOnBounds(false);

		// init board;
		// create tiles
		tiles = new ArrayList<ArrayList<UITile>>();

		// Rows are created first so the column loop can add into them by index.
		for (int i = 0; i < TILE_NUMBER_PER_LINE; i++) {
			tiles.add(new ArrayList<UITile>());
		}

		for (int row = 0; row < TILE_NUMBER_PER_LINE; row++) {
			for (int column = 0; column < TILE_NUMBER_PER_LINE; column++) {
				// UITile takes column then row, i.e. x then y, while the list is indexed row
				// first.
				UITile newTile = new UITile(column, row);
				// add tile to board
				tiles.get(row).add(column, newTile);
				tileGroup.getChildren().add(newTile);
			}
		}

		// create blocks based on the saved blocks in the WorldController at the
		// right grid position
		for (Block block : worldController.getBlocks()) {
			// Saved blocks bypass the controller call because they come from the controller.
			makeBlockNoController(block.getBlockType(), block.getBlockSize(), block.getGridPosX(), block.getGridPosY(),
					block.getName());
		}
		VBox worldVbox = new VBox();
		worldHbox = new HBox();

		// position world
		worldVbox.getChildren().addAll(gridPane, worldInfoBar);

		worldHbox.getChildren().addAll(worldEditor, worldVbox);
		getChildren().add(worldHbox);

		// resize world grid when the pane width changes
		widthProperty().addListener((observable, oldVal, newVal) -> {
			// Width and height changes both resize, and each one checks that the square grid still
			// fits the other dimension.
			updateWorldWidth(newVal.intValue());
		});

		// resize world grid when the pane height changes
		heightProperty().addListener((observable, oldVal, newVal) -> {
			updateWorldHeight(newVal.intValue());
		});

		hoverProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue) {
				if (worldEditor.hasSelectedToggle()) {
					worldInfoBar.stackInfoTip(WorldEditTips.GRID_SELECTED_SHAPE);
				} else {
					worldInfoBar.stackInfoTip(WorldEditTips.GRID_NO_SHAPE);
				}
			} else {
				worldInfoBar.popTopTip();
			}
		});

		worldEditor.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue) {
				worldInfoBar.stackInfoTip(WorldEditTips.TOGGLE_MENU);
			} else {
				worldInfoBar.popTopTip();
			}
		});

		setupEventHandling();
	}

	// resize only if the grid fits and stays above the minimum world size
	public void updateWorldHeight(double newSize) {
		double height = getHeight();
		double width = getWidth();
		// The world height excludes the info bar. Since the grid is square, that height plus the
		// editor width must also fit across.
		double worldHeight = newSize - worldInfoBar.getHeight();
		double worldWidth = worldHeight + worldEditor.getWidth();
		if (worldHeight <= height && worldWidth <= width) {
			// Sizes of 350 px or less are ignored, keeping the previous size.
			if (worldHeight > UIWorld.MIN_WORLD_SIZE) {
				WORLD_SIZE.setValue(newSize - worldInfoBar.getHeight());
				TILE_SIZE.set((WORLD_SIZE.getValue() / TILE_NUMBER_PER_LINE) - UIWorld.SEPERATOR_SIZE);

				// The grid pane is capped at the world size minus one separator.
				gridPane.setMaxHeight(WORLD_SIZE.getValue() - UIWorld.SEPERATOR_SIZE);
				gridPane.setMaxWidth(WORLD_SIZE.getValue() - UIWorld.SEPERATOR_SIZE);
			}
		}
	}

	// resize only if the grid fits and stays above the minimum world size
	public void updateWorldWidth(double newSize) {
		double height = getHeight();
		double width = getWidth();
		// The world width excludes the editor. Adding the info bar height checks that the square
		// grid fits vertically.
		double worldWidth = newSize - worldEditor.getWidth();
		double worldHeight = worldWidth + worldInfoBar.getHeight();
		if (worldWidth <= width && worldHeight <= height) {
			if (worldWidth > UIWorld.MIN_WORLD_SIZE) {
				WORLD_SIZE.setValue(newSize - worldEditor.getWidth());
				TILE_SIZE.set((WORLD_SIZE.getValue() / TILE_NUMBER_PER_LINE) - UIWorld.SEPERATOR_SIZE);

				gridPane.setMaxHeight(WORLD_SIZE.getValue() - UIWorld.SEPERATOR_SIZE);
				gridPane.setMaxWidth(WORLD_SIZE.getValue() - UIWorld.SEPERATOR_SIZE);
			}
		}
	}

	// creates a uiBlock and fills the corresponding tile.
	// this method does not modify the WorldController but is only responsible for
	// adding to the UI
	// the uiBlock
	private void makeBlockNoController(BlockType blockType, BlockSize blockSize, int row, int column, String name) {
		// make uiBlock
		UIBlock uiBlock = new UIBlock(worldController, this, blockType, blockSize, row, column, name);

		// events for uiBlock: moving + name changing
		uiBlock.setOnMouseReleased(event -> {
			moveBlock(uiBlock);
			// This sets the world pane's own view order, not the block's.
			setViewOrder(1);
		});

		uiBlock.setOnMouseClicked(event -> {
			// Only a primary double click opens the name editor.
			if (event.getButton().equals(MouseButton.PRIMARY) && event.getClickCount() == 2) {
				uiBlock.openBlockNameEditor();
			}
		});

		uiBlock.hoverProperty().addListener((observable, oldValue, newValue) -> {
			// Each enter pushes a tip and each exit pops one, so pushes and pops must stay paired.
			if (newValue) {
				worldInfoBar.stackInfoTip(WorldEditTips.BLOCK);
			} else {
				worldInfoBar.popTopTip();
			}
		});

		// events done

		tiles.get(row).get(column).setUIBlock(uiBlock);
		// blockGroup was added after tileGroup, so blocks draw above the tiles.
		blockGroup.getChildren().add(uiBlock);

		uiBlock.requestFocus();
	}

	// creates a uiBlock and fills the corresponding tile by first checking if it is
	// allowed by the worldController
	// and later adding it to the UI
	public void makeBlock(BlockType blockType, BlockSize blockSize, int row, int column, String name) {
		// The controller decides whether the block is allowed. If it refuses, nothing is added to
		// the view.
		if (worldController.makeBlock(blockSize, blockType, row, column)) {
			makeBlockNoController(blockType, blockSize, row, column, name);
		}
	}

	//////////////////////////////////////
	/////////// Event Handling ///////////
	//////////////////////////////////////

	private void moveBlock(UIBlock uiBlock) {
		// The new tile comes from the shape centre. The old tile comes from the last accepted
		// top-left, which lies inset within that tile: 113 / 54 floors to 2.
		int newX = positionToBoardCoord(uiBlock.getXPos());
		int newY = positionToBoardCoord(uiBlock.getYPos());
		int oldX = positionToBoardCoord(uiBlock.getOldX());
		int oldY = positionToBoardCoord(uiBlock.getOldY());
		// The view and tile bookkeeping change only after the controller accepts. Otherwise the
		// block snaps back.
		if (worldController.moveBlock(oldX, oldY, newX, newY)) {
			uiBlock.move(newX, newY);
			tiles.get(oldX).get(oldY).removeUIBlock();
			tiles.get(newX).get(newY).setUIBlock(uiBlock);
		} else {
			// cancel move if rejected by the controller
			uiBlock.cancelLastMove();
		}
	}

	private void removeBlock(int row, int column) {
		if (worldController.removeBlock(row, column)) {
			UITile uiTile = tiles.get(row).get(column);
			uiTile.getUIBlock().requestFocus();
			blockGroup.getChildren().remove(uiTile.getUIBlock());

			// remove block from board
			uiTile.removeUIBlock();
		}
	}

	public WorldController getWorldController() {
		return worldController;
	}

	public int positionToBoardCoord(double position) {
		// The pitch is the tile plus the separator. With 50 px tiles, 120 maps to floor(120/54) =
		// 2.
		return (int) Math.floor((position) / (TILE_SIZE.getValue() + UIWorld.SEPERATOR_SIZE));
	}

	private void setupEventHandling() {
		// clicks are handled on the grid pane, which contains the tiles and blocks
		gridPane.setOnMousePressed(event -> {
			gridPane.requestFocus();
			// translate x and y of click to board position
			int row = positionToBoardCoord(event.getX());
			int column = positionToBoardCoord(event.getY());
			// Primary places the selected shape and secondary removes. Other buttons do nothing.
			if (event.isPrimaryButtonDown()) {
				if (worldEditor.hasSelectedToggle()) {
					BlockType blockType = worldEditor.getToggleButtonBlockType();
					BlockSize blockSize = worldEditor.getToggleButtonBlockSize();
					makeBlock(blockType, blockSize, row, column, DEFAULT_BLOCK_NAME);
				}
			} else if (event.isSecondaryButtonDown()) {
				removeBlock(row, column);
			}
		});

	}

	public void triggerErrorBlockFade(int gridPosX, int gridPosY) {
		// A temporary overlay tile at the colliding position, removed from tileGroup once its fade
		// finishes.
		UITile redTile = new UITile(gridPosX, gridPosY, "-fx-fill: #e82c2c;");
		tileGroup.getChildren().add(redTile);

		// make tile red
		// after the action is finished make red tile fade away
		ParallelTransition parTrans = new ParallelTransition();

		// The parallel transition holds no child animations. Its finish only starts the
		// half-second fade from 0.8 to 0.
		parTrans.setOnFinished(event -> {
			FadeTransition fadeOut = new FadeTransition(Duration.seconds(.5), redTile);
			fadeOut.setFromValue(0.8);
			fadeOut.setToValue(0);
			fadeOut.play();
			fadeOut.setOnFinished(eventFadeOut -> tileGroup.getChildren().remove(redTile));
		});
		// Raised only within tileGroup, so blockGroup still draws above it.
		redTile.toFront();
		parTrans.play();
	}
}
