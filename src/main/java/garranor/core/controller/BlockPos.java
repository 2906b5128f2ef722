package garranor.core.controller;

/**
 * A grid position: x is the column and y the row.
 */
public class BlockPos {
	private int xPos;
	private int yPos;

	public BlockPos(int x, int y) {
		this.xPos = x;
		this.yPos = y;
	}

	public int getxPos() {
		return xPos;
	}

	public int getyPos() {
		return yPos;
	}
}
