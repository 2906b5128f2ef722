/*
 * Toggle button that also carries the block size and type for a grid shape; both stay null until
 * their setters are called.
 */
package garranor.gui.world;

import javafx.scene.control.ToggleButton;

import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;

/**
 * 
 * Custom toggle button class that stores a block size and type
 * 
 */
public class ShapeToggleButton extends ToggleButton {
	private BlockSize blockSize;
	private BlockType blockType;

	public BlockSize getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(BlockSize blockSize) {
		this.blockSize = blockSize;
	}

	public BlockType getBlockType() {
		return blockType;
	}

	public void setBlockType(BlockType blockType) {
		this.blockType = blockType;
	}
	
}
