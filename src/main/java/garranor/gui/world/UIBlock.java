package garranor.gui.world;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;
import garranor.core.controller.WorldController;

/**
 * 
 * Custom moveable svg icon for shape block
 * 
 */
public class UIBlock extends StackPane {
	private BlockSize blockSize;

	private SimpleDoubleProperty pathSize = new SimpleDoubleProperty();
	/**
	 * Last accepted layout position in pixels. Drags are measured from here, and cancelLastMove
	 * returns here.
	 */
	private double oldX, oldY;

	/**
	 * Grid coordinates, stored as doubles but always read back truncated to int.
	 */
	private double gridPosX, gridPosY;
	private double curMouseX, curMouseY;

	private BlockLabel blockLabel;
	// Held here, as TILE_SIZE only holds it weakly.
	private ChangeListener<Number> tileSizeListener;

	public UIBlock(WorldController worldController, UIWorld uiWorld, BlockType blockType, BlockSize blockSize, double x,
			double y, String blockName) {
		this.blockSize = blockSize;
		this.gridPosX = x;
		this.gridPosY = y;

		Region svgShape = new Region();

		// set shape class
		switch (blockType) {
		case SQUARE:
			svgShape.getStyleClass().add("shape-square");
			break;
		case TRIANGLE:
			svgShape.getStyleClass().add("shape-triangle");
			break;
		case PENTAGON:
			svgShape.getStyleClass().add("shape-pentagon");
			break;
		default:
			break;
		}
		// set color class by size
		switch (blockSize) {
		case SMALL:
			svgShape.getStyleClass().add("shape-color-small");
			break;
		case MEDIUM:
			svgShape.getStyleClass().add("shape-color-medium");
			break;
		case LARGE:
			svgShape.getStyleClass().add("shape-color-large");
			break;
		default:
			break;
		}

		// TILE_SIZE is static and set by the UIWorld constructor. A block built before that point
		// hits a NullPointerException here. The weak listener lets a removed block be collected.
		tileSizeListener = (observable, oldVal, newVal) -> {
			calculatePathSize();
			// make sure blocks always remain centered
			move(gridPosX, gridPosY);
		};
		UIWorld.TILE_SIZE.addListener(new WeakChangeListener<>(tileSizeListener));

		// Built before calculatePathSize runs, so the label's size listener sees the first
		// computed size.
		blockLabel = new BlockLabel(worldController, uiWorld, this, blockName, pathSize);

		// set size for shape
		calculatePathSize();
		svgShape.getStyleClass().add("grid-shape");
		svgShape.minWidthProperty().bind(pathSize);
		svgShape.minHeightProperty().bind(pathSize);
		svgShape.prefWidthProperty().bind(pathSize);
		svgShape.prefHeightProperty().bind(pathSize);
		svgShape.maxWidthProperty().bind(pathSize);
		svgShape.maxHeightProperty().bind(pathSize);

		getChildren().addAll(svgShape, blockLabel);

		move(x, y);

		setOnMousePressed(event -> {
			curMouseX = event.getSceneX();
			curMouseY = event.getSceneY();
			// bring shape in front of the tiles
			toFront();
			requestFocus();
		});

		// The drag offset since the press is added to the last accepted position, so the block
		// moves with the cursor without jumping.
		setOnMouseDragged(event -> relocate(event.getSceneX() - curMouseX + oldX, event.getSceneY() - curMouseY + oldY));
	}

	// recomputes the shape size and recenters the block on its grid tile
	public void updateOnResize(double x, double y) {
		// The x and y arguments are not used. The stored grid position is reused instead.
		calculatePathSize();
		move(getGridXPos(), getGridYPos());
	}

	private void calculatePathSize() {
		switch (blockSize) {
		case SMALL:
			// Smaller blocks leave more margin. A 50 px tile gives 10, 25 and 40 px shapes.
			pathSize.setValue(UIWorld.TILE_SIZE.getValue() - 40d);
			break;
		case MEDIUM:
			pathSize.setValue(UIWorld.TILE_SIZE.getValue() - 25d);
			break;
		case LARGE:
			pathSize.setValue(UIWorld.TILE_SIZE.getValue() - 10d);
			break;
		default:
			break;
		}
		// This floor keeps small or negative tile sizes from producing a shape under 10 px.
		if (pathSize.getValue() < 10d) {
			pathSize.setValue(10);
		}
	}

	public void openBlockNameEditor() {
		blockLabel.openLabelEditor();
	}

	public void move(double x, double y) {
		gridPosX = x;
		gridPosY = y;

		// The shape is centred in its tile. With a 50 px tile and a 40 px shape the inset is 5, so
		// column 2 lands at 2*54+5 = 113.
		double shapeSizeCenterSpacing = UIWorld.TILE_SIZE.getValue() / 2d - pathSize.getValue() / 2d;
		double tileOffsetSize = UIWorld.TILE_SIZE.getValue() + UIWorld.SEPERATOR_SIZE;
		oldX = (x * tileOffsetSize + shapeSizeCenterSpacing);
		oldY = (y * tileOffsetSize + shapeSizeCenterSpacing);
		relocate(oldX, oldY);
	}

	public void cancelLastMove() {
		relocate(oldX, oldY);
	}

	public double getOldX() {
		return oldX;
	}

	public double getOldY() {
		return oldY;
	}

	public double getXPos() {
		// Half the shape size is added to reach the shape centre, which moveBlock maps to a tile.
		return getLayoutX() + (pathSize.getValue() / 2d);
	}

	public double getYPos() {
		return getLayoutY() + (pathSize.getValue() / 2d);
	}

	public int getGridXPos() {
		return (int) gridPosX;
	}

	public int getGridYPos() {
		return (int) gridPosY;
	}

}
