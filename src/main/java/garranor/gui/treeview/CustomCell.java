/*
 * Renders each row of the formula tree, where formula rows and world rows each get a result icon,
 * the item's editable name label and a play button that is visible only if the row was selected
 * when built. The TreeView calls updateItem whenever it reuses a cell, and each call rebuilds the
 * graphic, moves the eval-result listener to the new item's controller and replaces the
 * double-click filter, so a recycled cell reacts only to its current item. Double-clicks and
 * play-button clicks are passed to the shared FormulaTreeManager with the cell's current tree
 * item.
 */
package garranor.gui.treeview;

import com.jfoenix.controls.JFXButton;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TreeCell;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.Controller;
import garranor.core.parser.EvalResult;
import garranor.gui.common.EditableLabel;
import garranor.gui.common.IconMaker;
import garranor.gui.treeview.treeitem.FormulaTreeItem;
import garranor.gui.treeview.treeitem.WorldTreeItem;

class CustomCell extends TreeCell<Controller<?>> {

    private FormulaTreeManager formulaTreeManager;
    /**
     * Label of the last non-empty item shown; it stays null until the first such update, so
     * openLabelNameEditor needs one first.
     */
    private EditableLabel currentLabel;
    // The double-click filter, kept so each update replaces it instead of adding another.
    private EventHandler<MouseEvent> openWindowFilter;
    // The controller whose eval result the icon follows, and the listener on it.
    private Controller<?> iconController;
    /**
     * Always paired with iconController, so it can be removed from that same property before a new
     * one is attached.
     */
    private ChangeListener<EvalResult> iconListener;

    public CustomCell(FormulaTreeManager formulaTreeManager) {
        this.formulaTreeManager = formulaTreeManager;
    }

    @Override
    protected void updateItem(Controller<?> item, boolean empty) {
        // Called first so that isEmpty and getTreeItem below describe the new item, not the
        // previous one.
        super.updateItem(item, empty);
        FormulaEditableLabel formulaLabel;
        WorldEditableLabel worldLabel;

        // Clearing graphic, text and context menu keeps a recycled cell from showing the previous
        // item's row.
        if(isEmpty() || item == null) {
            setGraphic(null);
            setText(null);
            setContextMenu(null);
        } else {
            // The depth decides the row type; an item at any other level matches neither case,
            // keeps the cell's previous graphic and context menu, but still gets the double-click
            // filter.
            int level = getTreeView().getTreeItemLevel(getTreeItem());

            switch(level) {
                case FormulaTreeManager.FORMULA_LEVEL:
                    // The label comes from the tree item rather than being built here;
                    // double-click editing is turned off because a double-click on this cell opens
                    // the editor window instead.
                    formulaLabel = ((FormulaTreeItem) getTreeItem()).getItemLabel();
                    currentLabel = formulaLabel;
                    formulaLabel.setDoubleClickEdit(false);

                    // A fresh icon label on each update; the listener is wired first, then the
                    // current result is painted at once, since the listener fires only on later
                    // changes.
                    Label formulaCellIconLabel = new Label();
                    configureCellIconHandler(formulaCellIconLabel, level);
                    updateCellIcon(getTreeItem().getValue().getEvalResult(), formulaCellIconLabel, level);

                    // The tree item supplies its own menu, so right-click actions follow the item
                    // rather than the cell.
                    setContextMenu(((FormulaTreeItem) getTreeItem()).getContextMenu());
                    setGraphic(createFormulaCell(formulaCellIconLabel, formulaLabel));
                    // Text is cleared because the name is shown by the label inside the graphic.
                    setText(null);

                    break;
                case FormulaTreeManager.WORLD_LEVEL:
                    worldLabel = ((WorldTreeItem) getTreeItem()).getItemLabel();
                    currentLabel = worldLabel;
                    worldLabel.setDoubleClickEdit(false);

                    Label worldCellIconLabel = new Label();
                    configureCellIconHandler(worldCellIconLabel, level);
                    updateCellIcon(getTreeItem().getValue().getEvalResult(), worldCellIconLabel, level);

                    setContextMenu(((WorldTreeItem) getTreeItem()).getContextMenu());
                    setGraphic(createWorldCell(worldCellIconLabel, worldLabel));
                    setText(null);

                    break;
            }

            // Handles double click to open the editor windows
            if (openWindowFilter != null) {
                // Without this removal every reuse would add another filter, and one double-click
                // would open the window several times.
                removeEventFilter(MouseEvent.MOUSE_PRESSED, openWindowFilter);
            }
            openWindowFilter = e -> {
                // The count is checked on each press, so a triple-click opens twice, at counts 2
                // and 3; consuming in the filter stops the press before the cell's children see
                // it.
                if(e.getClickCount() >= 2 && e.getButton().equals(MouseButton.PRIMARY)) {
                    // getTreeItem is read at click time, so the window opened is for the item
                    // shown now.
                    formulaTreeManager.openWindowFromItem(getTreeItem());
                    e.consume();
                }
            };
            addEventFilter(MouseEvent.MOUSE_PRESSED, openWindowFilter);
        }
    }

    public void openLabelNameEditor() {
        // Throws if no non-empty item has been shown yet, since currentLabel is still null then.
        currentLabel.openLabelEditor();
    }

    /**
     * Configure the icon label of a cell to listen for an outside event, an eval.
     */
    private void configureCellIconHandler(Label label, int level) {
        // The label and level are captured so each later eval repaints this cell's icon. The
        // listener of the previous update is removed, so only the shown label is repainted.
        Controller<?> controller = getTreeItem().getValue();
        // Null only on the cell's first non-empty update, when there is no earlier listener to
        // remove.
        if (iconController != null) {
            iconController.evalResultProperty().removeListener(iconListener);
        }
        iconController = controller;
        iconListener = new ChangeListener<EvalResult>() {
            @Override
            public void changed(ObservableValue<? extends EvalResult> observable, EvalResult oldValue, EvalResult newValue) {
                // The captured label and level are the ones built in this update, so later evals
                // repaint only the icon now shown.
                updateCellIcon(newValue, label, level);
            }
        };
        controller.evalResultProperty().addListener(iconListener);
    }

    /**
     * Updates the UI icon following a result.
     */
    private void updateCellIcon(EvalResult result, Label label, int level) {
        // A null result matches no branch and leaves the icon as it was; only UNEVALUATED depends
        // on the level, showing a function icon for formulas and a cube for worlds.
        if (result == EvalResult.ERROR) {
            IconMaker.updateLabelIcon(label, MaterialDesign.MDI_MINUS_CIRCLE_OUTLINE, "unknown-result-label");
        } else if (result == EvalResult.PASSED) {
            IconMaker.updateLabelIcon(label, MaterialDesign.MDI_CHECK_CIRCLE_OUTLINE,"success-result-label");
        } else if (result == EvalResult.FAILED) {
            IconMaker.updateLabelIcon(label, MaterialDesign.MDI_CLOSE_CIRCLE_OUTLINE, "failure-result-label");
        } else if (result == EvalResult.UNEVALUATED) {
            if(level == FormulaTreeManager.FORMULA_LEVEL) {
                IconMaker.updateLabelIcon(label, MaterialDesign.MDI_FUNCTION, "formula-icon-label");
            } else {
                IconMaker.updateLabelIcon(label, MaterialDesign.MDI_CUBE_OUTLINE, "box-icon-label");
            }
        }
    }

    /**
     * The play button's visibility is set once from the selection at build time; this method does
     * not watch later selection changes.
     */
    private AnchorPane createWorldCell(Label worldCellIconLabel, WorldEditableLabel worldLabel) {
        JFXButton evalWorldButton = IconMaker.makeIconButton(MaterialDesign.MDI_PLAY, "eval-worlds-button");
        HBox leftWorldHbox = new HBox();
        leftWorldHbox.setSpacing(5);

        leftWorldHbox.getChildren().addAll(worldCellIconLabel, worldLabel);
        evalWorldButton.getStyleClass().add("eval-worlds-button");
        if(isSelected()) {
            evalWorldButton.setVisible(true);
        } else {
            evalWorldButton.setVisible(false);
        }
        // The click evaluates whatever item the cell holds at that moment.
        evalWorldButton.setOnMouseClicked(event -> { formulaTreeManager.evalWorld(getTreeItem()); });
        HBox rightWorldHbox = new HBox();
        rightWorldHbox.setSpacing(5);
        rightWorldHbox.setAlignment(Pos.CENTER_RIGHT);
        rightWorldHbox.getChildren().add(evalWorldButton);

        AnchorPane worldCellBox = new AnchorPane();
        worldCellBox.getChildren().addAll(leftWorldHbox, rightWorldHbox);
        // The left box is pinned 5 pixels from the left and the button box 5 pixels from the
        // right, both stretched to the full cell height, so the button stays right-aligned however
        // wide the name is.
        AnchorPane.setLeftAnchor(leftWorldHbox, 5d);
        AnchorPane.setTopAnchor(leftWorldHbox, 0d);
        AnchorPane.setBottomAnchor(leftWorldHbox, 0d);
        AnchorPane.setRightAnchor(rightWorldHbox, 5d);
        AnchorPane.setTopAnchor(rightWorldHbox, 0d);
        AnchorPane.setBottomAnchor(rightWorldHbox, 0d);
        return worldCellBox;
    }

    /**
     * Same layout as the world cell, but the left box is centered vertically and the play button
     * calls evalFormulaWorlds.
     */
    private AnchorPane createFormulaCell(Label formulaCellIconLabel, FormulaEditableLabel questionLabel) {
        JFXButton evalWorldsButton = IconMaker.makeIconButton(MaterialDesign.MDI_PLAY, "eval-worlds-button");
        HBox leftFormulaHbox = new HBox();
        leftFormulaHbox.setSpacing(5);
        leftFormulaHbox.setAlignment(Pos.CENTER_LEFT);
        leftFormulaHbox.getChildren().addAll(formulaCellIconLabel, questionLabel);
        evalWorldsButton.getStyleClass().add("eval-worlds-button");
        if(isSelected()) {
            evalWorldsButton.setVisible(true);
        } else {
            evalWorldsButton.setVisible(false);
        }
        evalWorldsButton.setOnMouseClicked(event -> { formulaTreeManager.evalFormulaWorlds(getTreeItem()); });
        HBox rightFormulaHbox = new HBox();
        rightFormulaHbox.setSpacing(5);
        rightFormulaHbox.setAlignment(Pos.CENTER_RIGHT);
        rightFormulaHbox.getChildren().add(evalWorldsButton);

        AnchorPane questionCellBox = new AnchorPane();
        questionCellBox.getChildren().addAll(leftFormulaHbox, rightFormulaHbox);
        AnchorPane.setLeftAnchor(leftFormulaHbox, 5d);
        AnchorPane.setTopAnchor(leftFormulaHbox, 0d);
        AnchorPane.setBottomAnchor(leftFormulaHbox, 0d);
        AnchorPane.setRightAnchor(rightFormulaHbox, 5d);
        AnchorPane.setTopAnchor(rightFormulaHbox, 0d);
        AnchorPane.setBottomAnchor(rightFormulaHbox, 0d);
        return questionCellBox;
    }
}
