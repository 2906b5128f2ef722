/*
 * Tree node for a question controller, shown through an editable label, with a context menu to add
 * a world, clear all worlds, rename or delete. Adding worlds, clearing them and removal are handed
 * to the tree manager. The two destructive actions open a confirmation dialog and run only from
 * its Yes button. The clear entry is enabled or disabled according to whether the node has any
 * child items.
 */
package garranor.gui.treeview.treeitem;

import com.jfoenix.controls.JFXButton;

import java.util.Arrays;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.Controller;
import garranor.core.controller.QuestionController;
import garranor.gui.common.AlertMaker;
import garranor.gui.common.ContextMenuMaker;
import garranor.gui.common.IconMaker;
import garranor.gui.treeview.FormulaEditableLabel;
import garranor.gui.treeview.FormulaTreeManager;

/**
 * 
 * Controller: Questionnaire/Formula
 * 
 */
public class FormulaTreeItem extends AbstractTreeItem {

	private FormulaEditableLabel itemLabel;

	public FormulaTreeItem(FormulaTreeManager formulaTreeManager, Controller<?> controller) {
		super(formulaTreeManager, controller);
		// The controller must be a QuestionController; any other type throws ClassCastException
		// here.
		itemLabel = new FormulaEditableLabel((QuestionController) controller);
		// actions
		MenuItem addWorld = new MenuItem("New world", IconMaker.makeIconLabel(MaterialDesign.MDI_PLUS));
		MenuItem clearWorlds = new MenuItem("Clear formula worlds",
				IconMaker.makeIconLabelDanger(MaterialDesign.MDI_CLOSE));
		clearWorlds.getStyleClass().add("menu-item-danger");
		MenuItem renameFormula = new MenuItem("Rename", IconMaker.makeIconLabel(MaterialDesign.MDI_LEAD_PENCIL));
		MenuItem removeFormula = new MenuItem("Delete", IconMaker.makeIconLabelDanger(MaterialDesign.MDI_DELETE));
		removeFormula.getStyleClass().add("menu-item-danger");
		// action handling
		addWorld.setOnAction(event -> formulaTreeManager.createNewWorldItem(this));
		// disable if no worlds
		if (getChildren().isEmpty()) {
			// A freshly built item has no children, so the clear entry starts disabled until a
			// world item is added.
			clearWorlds.setDisable(true);
		}
		// enable clear worlds if there are worlds in formula item
		getChildren().addListener((ListChangeListener<Object>) change -> {
			// Checks the list after the change, so removing the last child disables the entry and
			// adding the first one enables it.
			if (!change.getList().isEmpty()) {
				clearWorlds.setDisable(false);
			} else {
				clearWorlds.setDisable(true);
			}
		});
		// clear all worlds after confirmation
		clearWorlds.setOnAction(event -> {
			JFXButton yesButton = new JFXButton("Yes");
			JFXButton cancelButton = new JFXButton("Cancel");
			// Platform.runLater defers the clear to a later pass of the JavaFX thread instead of
			// running it inside the button's event handling.
			yesButton.setOnAction(yesButtonEvent -> Platform.runLater(() -> formulaTreeManager.clearWorlds(this)));
			AlertMaker.showMaterialDialog(Arrays.asList(yesButton, cancelButton), "Confirm removal",
					"Are you sure you want to clear all worlds for " + itemLabel.getText() + " ?");
		});
		// item rename
		renameFormula.setOnAction(event -> itemLabel.openLabelEditor());
		// item removal
		removeFormula.setOnAction(event -> {
			JFXButton yesButton = new JFXButton("Yes");
			JFXButton cancelButton = new JFXButton("Cancel");
			yesButton.setOnAction(yesButtonEvent -> {
				// The formula is removed at once, while clearing the question window is deferred
				// to a later pass, so it happens after the removal.
				formulaTreeManager.removeFormula(this);
				Platform.runLater(() -> formulaTreeManager.clearQuestionWindow());
			});
			AlertMaker.showMaterialDialog(Arrays.asList(yesButton, cancelButton), "Confirm removal",
					"Are you sure you want to remove " + itemLabel.getText() + " ?");
		});

		// Menu order is the add and clear world entries, a separator, then rename and delete.
		contextMenu = ContextMenuMaker
				.makeContextMenu(Arrays.asList(addWorld, clearWorlds, new SeparatorMenuItem(), renameFormula,
						removeFormula));
	}

	public FormulaEditableLabel getItemLabel() {
		return itemLabel;
	}
}
