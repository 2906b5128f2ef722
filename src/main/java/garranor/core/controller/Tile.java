package garranor.core.controller;

import java.io.Serializable;

import garranor.core.block.Block;

/**
 * One square of a world's grid, holding at most one block.
 */
public class Tile implements Serializable {
	private static final long serialVersionUID = 4180267155049373122L;

	private Block block;

	public boolean hasBlock() {
		return block != null;
	}

	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block;
	}

	public void removeBlock() {
		block = null;
	}
}
