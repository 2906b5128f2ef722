/*
 * Builds the cells of the formula tree and attaches drag-and-drop handlers to each one. Every cell
 * sends its drag events to handlers that share two fields: draggedCell, the source recorded when a
 * drag starts, and dropZone, the cell currently highlighted as the target. Since these fields live
 * on the factory, only one drag is tracked at a time. onDragOver decides whether a drop is allowed
 * and styles the target; onDragDropped passes the move to FormulaTreeManager.moveItemPosition and
 * reopens the editor; onDragDone removes the highlight.
 */
package garranor.gui.treeview;

import java.util.Objects;

import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.util.Callback;

import garranor.core.controller.Controller;

/**
 * TreeCell Factory for drag and drop
 */
public class TreeCellFactory implements Callback<TreeView<Controller<?>>, TreeCell<Controller<?>>> {

    // Attributes
    private FormulaTreeManager formulaTreeManager;
    /**
     * The dragged item's controller is stored under this format, and the hover and drop handlers
     * ignore any drag whose dragboard lacks it.
     */
    private static final DataFormat JAVA_FORMAT = new DataFormat(
            "application/x-java-serialized-object");
    /**
     * Cell that currently carries a drop-target style class, or null when none does, in which case
     * onDragDone does nothing.
     */
    private TreeCell<Controller<?>> dropZone;
    /**
     * Set by onDragDetected; the over and dropped handlers read it and depend on a drag having
     * been detected first.
     */
    private CustomCell draggedCell;
    private TreeView<Controller<?>> treeView;

    /**
     * Constructor
     * 
     * @param formulaTreeManager for drag n drop actions
     */
    public TreeCellFactory(FormulaTreeManager formulaTreeManager) {
        this.formulaTreeManager = formulaTreeManager;
    }

    /**
     * Create a cell with drag and drop handlers
     */
    @Override
    public TreeCell<Controller<?>> call(TreeView<Controller<?>> param) {
        CustomCell cell = new CustomCell(this.formulaTreeManager);
        treeView = formulaTreeManager.getTreeView();
        cell.setOnDragDetected((MouseEvent event) -> onDragDetected(event, cell, treeView));
        cell.setOnDragOver((DragEvent event) -> onDragOver(event, cell, treeView));
        cell.setOnDragDropped((DragEvent event) -> onDragDropped(event, cell, treeView));
        cell.setOnDragDone((DragEvent event) -> onDragDone());

        return cell;

    }

    private void onDragDetected(MouseEvent event, CustomCell treeCell, TreeView<Controller<?>> treeView) {
        draggedCell = treeCell;

        // Cells with no item, such as empty rows below the last entry, never start a drag.
        if (treeCell == null || draggedCell == null || draggedCell.getTreeItem() == null) {
            return;
        }
        // Only the hidden root has no parent, so it can never be dragged.
        if (draggedCell.getTreeItem().getParent() == null) {
            return;
        }
        // Initiate the drag-and-drop gesture
        Dragboard db = treeCell.startDragAndDrop(TransferMode.MOVE);

        // Put the source data on the dragboard
        ClipboardContent content = new ClipboardContent();
        content.put(JAVA_FORMAT, draggedCell.getTreeItem().getValue());
        db.setContent(content);
        db.setDragView(treeCell.snapshot(null, null));

    }

    private void onDragOver(DragEvent event, CustomCell treeCell, TreeView<Controller<?>> treeView) {

        if (!event.getDragboard().hasContent(JAVA_FORMAT)) {
            return;
        }

        TreeItem<Controller<?>> thisItem = treeCell.getTreeItem();
        // Formulas sit at level 1 (FORMULA_LEVEL) under the hidden root, and worlds sit at level 2
        // (WORLD_LEVEL).
        int draggedItemLevel = treeView.getTreeItemLevel(draggedCell.getTreeItem());
        int thisItemLevel = treeView.getTreeItemLevel(thisItem);

        // Ignore if dropped over itself
        if (!(draggedCell.getTreeItem() == null || thisItem == null || thisItem == draggedCell.getTreeItem())) {

            // Ignore if dragged item has no parent
            if (draggedCell.getTreeItem().getParent() == null) {
                // Clearing the highlight and returning without accepting leaves the drop
                // disallowed over this cell.
                onDragDone();
                return;
            }
            // Ignore if dragged item is the parent of dropped item
            if (draggedCell.getTreeItem().getParent().equals(thisItem)) {
                onDragDone();
                return;
            }
            // Ignore if dragged item is a question and dropped over a world
            if (!(thisItemLevel != draggedItemLevel && draggedItemLevel == FormulaTreeManager.FORMULA_LEVEL)) {

                // Ignore if dragged item dropped on the item directly above
                if (!((draggedCell.getTreeItem().getParent().getChildren()
                        .indexOf(draggedCell.getTreeItem()) - 1 == thisItem.getParent()
                                .getChildren()
                                .indexOf(thisItem) &&
                        (thisItem.getParent().equals(draggedCell.getTreeItem().getParent()))))) {
                    // This point is reached only when every check passes: the target is not the
                    // dragged item, not the dragged world's own formula, not a world under a
                    // dragged formula, and not the sibling just above. For example, dragging the
                    // world at index 3 over its sibling at index 2 is rejected.
                    event.acceptTransferModes(TransferMode.MOVE);
                    // The style changes only when the hover reaches a new cell, and the previous
                    // cell is cleared first.
                    if (!Objects.equals(dropZone, treeCell)) {
                        onDragDone();
                        dropZone = treeCell;
                        // A world over a formula gets the box style, meaning it is appended to
                        // that formula. Same-level targets get the line style, which marks an
                        // insertion point.
                        if (thisItemLevel != draggedItemLevel) {
                            dropZone.getStyleClass().add("tree-cell-dnd");
                        } else {
                            dropZone.getStyleClass().add("drag-n-drop-line");
                        }
                    }

                }
            }

        }

    }

    private void onDragDropped(DragEvent event, CustomCell treeCell, TreeView<Controller<?>> treeView) {

        Dragboard db = event.getDragboard();
        TreeItem<Controller<?>> draggedItem = draggedCell.getTreeItem();
        if (!(db.hasContent(JAVA_FORMAT))) {
            return;
        }
        TreeItem<Controller<?>> thisItem = treeCell.getTreeItem();

        formulaTreeManager.moveItemPosition(thisItem, draggedItem);

        event.setDropCompleted(true);
        // Reopens the editor for the dragged item at its new position. On a name collision, the
        // move itself waits for the replace dialog.
        formulaTreeManager.openWindowFromItem(draggedItem);

    }

    private void onDragDone() {
        if (dropZone != null) {
            // Both classes are removed because which one was added depends on the level comparison
            // in onDragOver.
            dropZone.getStyleClass().remove("drag-n-drop-line");
            dropZone.getStyleClass().remove("tree-cell-dnd");
            // Forget the cleared cell so it can be highlighted again
            dropZone = null;
        }

    }

}
