/*
 * Tree node for a world controller, shown through an editable world label, with a context menu to
 * rename or delete the world. Deletion opens a confirmation dialog. Its Yes button has the tree
 * manager remove this item and then switch the question window to the editor view, in that order.
 */
package garranor.gui.treeview.treeitem;

import com.jfoenix.controls.JFXButton;

import java.util.Arrays;

import javafx.scene.control.MenuItem;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.Controller;
import garranor.core.controller.WorldController;
import garranor.gui.common.AlertMaker;
import garranor.gui.common.ContextMenuMaker;
import garranor.gui.common.IconMaker;
import garranor.gui.treeview.FormulaTreeManager;
import garranor.gui.treeview.WorldEditableLabel;

/**
 * 
 * Controller: WorldController
 * 
 */
public class WorldTreeItem extends AbstractTreeItem {
	private WorldEditableLabel itemLabel;

	public WorldTreeItem(FormulaTreeManager formulaTreeManager, Controller<?> controller) {
		super(formulaTreeManager, controller);
		// Reads the value set by the parent constructor; it must be a WorldController or the cast
		// throws.
		itemLabel = new WorldEditableLabel((WorldController) getValue());
		// actions
		MenuItem removeWorld = new MenuItem("Delete", IconMaker.makeIconLabelDanger(MaterialDesign.MDI_DELETE));
		removeWorld.getStyleClass().add("menu-item-danger");
		MenuItem renameWorld = new MenuItem("Rename", IconMaker.makeIconLabel(MaterialDesign.MDI_LEAD_PENCIL));
		// action handling
		removeWorld.setOnAction(event -> {
			JFXButton yesButton = new JFXButton("Yes");
			yesButton.getStyleClass().add("dialog-button");
			JFXButton cancelButton = new JFXButton("Cancel");
			yesButton.setOnAction(yesButtonEvent -> {
				// Both calls run synchronously on the Yes click, with the view switch following
				// the removal.
				formulaTreeManager.removeWorld(this);
				formulaTreeManager.setQuestionWindowToEditorView();
			});
			AlertMaker.showMaterialDialog(Arrays.asList(yesButton, cancelButton), "Confirm removal",
					"Are you sure you want to remove " + itemLabel.getText() + " ?");
		});
		renameWorld.setOnAction(event -> itemLabel.openLabelEditor());

		// Rename comes first in the menu, delete second.
		contextMenu = ContextMenuMaker.makeContextMenu(Arrays.asList(renameWorld, removeWorld));
	}

	public WorldEditableLabel getItemLabel() {
		return itemLabel;
	}
}
