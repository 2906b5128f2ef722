/*
 * Editable block name on the world grid; names are stored in the world controller, not only in the
 * label. Each edit is checked by asking the controller to accept the whole resulting text. A
 * rejected edit loses its inserted characters, and when another block already holds the name, that
 * block's tile flashes red. Committing the edit writes the name again and updates the label only
 * if the controller accepts it.
 */
package garranor.gui.world;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.TextFormatter;

import garranor.core.controller.BlockPos;
import garranor.core.controller.WorldController;
import garranor.gui.common.EditableLabel;

/**
 * 
 * UIBlock name label
 * 
 */
public class BlockLabel extends EditableLabel {
	private WorldController worldController;
	private UIBlock uiBlock;

	public BlockLabel(WorldController worldController, UIWorld uiWorld, UIBlock uiBlock, String name,
			SimpleDoubleProperty blockPxSize) {
		super(name);
		this.uiBlock = uiBlock;
		// The text field's max width is half the block's pixel size and its max height the full
		// size, e.g. 60 gives 30 by 60; this applies only when the size changes, not to the
		// starting value.
		blockPxSize.addListener((observable, oldVal, newVal) -> textField.setMaxSize(newVal.doubleValue() - newVal.doubleValue() / 2d, newVal.doubleValue()));
		this.worldController = worldController;

		// names are changed in the controller, to not pollute the view
		textField.setTextFormatter(new TextFormatter<String>(change -> {
			String newText = change.getControlNewText();
			// Uses the block's grid position; a false result means the controller refused the
			// name.
			if (!worldController.setBlockName(uiBlock.getGridXPos(), uiBlock.getGridYPos(), newText)) {
				BlockPos collidingBlock = worldController.getBlockWithNameCollision(uiBlock.getGridXPos(),
						uiBlock.getGridYPos(), newText);
				// Null means no other block holds the name, so no tile is flashed.
				if (collidingBlock != null) {
					uiWorld.triggerErrorBlockFade(collidingBlock.getxPos(), collidingBlock.getyPos());
				}
				// block already has name or not valid
				change.setText("");
			}
			return change;
		}));
	}

	@Override
	public void updateText() {
		int blockPosX = uiBlock.getGridXPos();
		int blockPosY = uiBlock.getGridYPos();
		String newName = textField.getText();
		// If the controller refuses the name, the label keeps its previous text.
		if (worldController.setBlockName(blockPosX, blockPosY, newName)) {
			setText(newName);
		}
		// restore visibility
		setGraphic(null);
	}
	
	
}
