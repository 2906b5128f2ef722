/*
 * Background square of the world grid, sized from the shared tile size and placed by its column
 * and row, that can record the block sitting on it.
 */
package garranor.gui.world;

import javafx.scene.shape.Rectangle;

/**
 * 
 * Grid background tiles
 * 
 */
public class UITile extends Rectangle {
	private UIBlock uiBlock;
	private int x, y;

	public UITile(int x, int y) {
		this.x = x;
		this.y = y;

		// Binding to the static UIWorld.TILE_SIZE requires it to be set first, as the UIWorld
		// constructor does before creating tiles.
		widthProperty().bind(UIWorld.TILE_SIZE);
		heightProperty().bind(UIWorld.TILE_SIZE);

		widthProperty().addListener((observable, oldVal, newVal) -> positionTile());
		positionTile();
		getStyleClass().add("tile");
	}

	public UITile(int x, int y, String style) {
		this(x, y);
		// Drops the default tile class so that the inline style alone sets the fill.
		getStyleClass().clear();
		setStyle(style);
	}

	private void positionTile() {
		// Each step spans one tile plus a separator, e.g. tile size 40, separator 4 and x 3 give
		// 132.
		relocate(x * (UIWorld.TILE_SIZE.getValue() + UIWorld.SEPERATOR_SIZE), y * (UIWorld.TILE_SIZE.getValue() + UIWorld.SEPERATOR_SIZE));
	}

	public void setUIBlock(UIBlock uiBlock) {
		this.uiBlock = uiBlock;
	}

	public void removeUIBlock() {
		uiBlock = null;
	}

	public UIBlock getUIBlock() {
		return uiBlock;
	}


}
