/*
 * Fixed help texts for the world editor; each constant carries one tip string that getTip returns,
 * and DEFAULT carries an empty one.
 */
package garranor.gui.world;

public enum WorldEditTips {
	BLOCK("Double click to edit name. Secondary click to delete."),
	TOGGLE("Primary click to select shape."),
	GRID_SELECTED_SHAPE("Primary click to place shape."),
	GRID_NO_SHAPE("Select a shape to place in the grid."),
	TOGGLE_MENU("Primary click to select a shape."),
	DEFAULT("");
	
	private String tip;
	
	WorldEditTips(String tip) {
		this.tip=tip;
	}

	public String getTip() {
		return tip;
	}
}
