package garranor.gui.treeview;

import com.jfoenix.controls.JFXButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.Controller;
import garranor.core.controller.DataController;
import garranor.core.controller.QuestionController;
import garranor.core.controller.WorldController;
import garranor.core.parser.EvalResult;
import garranor.gui.common.AlertMaker;
import garranor.gui.common.ContextMenuMaker;
import garranor.gui.common.IconMaker;
import garranor.gui.question.QuestionWindow;
import garranor.gui.treeview.treeitem.FormulaTreeItem;
import garranor.gui.treeview.treeitem.WorldTreeItem;

/**
 * Builds and keeps in sync the tree of formulas and their worlds. The hidden root holds the
 * DataController, its children hold QuestionControllers, and their children hold WorldControllers.
 * Every tree change here is mirrored in the matching controller.
 */
public class FormulaTreeManager {

    // Attributes
    private VBox treeViewPanel;
    private TreeView<Controller<?>> treeView;
    private DataController dataController;
    private AnchorPane editorPane;
    private QuestionWindow questionWindow;
    private QuestionController activeController;
    private ContextMenu contextMenu;
    /**
     * TreeView counts the hidden root as level 0, so formulas sit at level 1 and worlds at level
     * 2.
     */
    public static final int FORMULA_LEVEL = 1;
    public static final int WORLD_LEVEL = 2;

    /**
     * FormulaTreeManager constructor
     * 
     * @param dataController the data controller
     * @param editorPane     the pane displaying the selected item
     */

    public FormulaTreeManager(DataController dataController, AnchorPane editorPane) {
        this.dataController = dataController;
        this.editorPane = editorPane;
        treeViewPanel = new VBox();
        TreeItem<Controller<?>> root = new TreeItem<Controller<?>>(dataController);
        root.setExpanded(true);
        treeView = new TreeView<Controller<?>>(root);
        // The root only carries the DataController, so formulas show as top-level rows.
        treeView.setShowRoot(false);
        treeView.setCellFactory(new TreeCellFactory(this));
        // The menu is built before loadFormulas while the root is still empty, so "Clear all
        // formulas" starts disabled. Its listener then re-enables it as formulas are added.
        contextMenu = createContextMenu();
        treeView.setContextMenu(contextMenu);
        loadFormulas();
        treeViewPanel.getChildren().addAll(new TreeViewToolBar(this), treeView);

    }

    /**
     * Clear ressources of the current question window
     */

    public void clearRessources() {
        if (questionWindow != null) {
            questionWindow.clearRessources();
        }

    }

    /**
     * Open window when a TreeItem is selected
     * 
     * @param selectedItem
     */

    @SuppressWarnings("unchecked")
    public void openWindowFromItem(TreeItem<Controller<?>> selectedItem) {
        // Any previous window releases its resources before being replaced. Levels other than
        // formula or world open nothing.
        int itemLevel = treeView.getTreeItemLevel(selectedItem);
        if (questionWindow != null) {
            questionWindow.clearRessources();
        }
        switch (itemLevel) {
            // Open QuestionEditorView window
            case FORMULA_LEVEL:
                activeController = (QuestionController) selectedItem.getValue();
                questionWindow = new QuestionWindow(activeController);
                editorPane.getChildren().clear();
                setQuestionWindow(questionWindow);
                questionWindow.showEditorView();
                break;
            // Open WorldEditor window
            case WORLD_LEVEL:
                WorldController worldController = (WorldController) selectedItem.getValue();
                // A world item's parent always holds the QuestionController that owns the world.
                activeController = (QuestionController) selectedItem.getParent().getValue();
                questionWindow = new QuestionWindow(activeController);
                setQuestionWindow(questionWindow);
                questionWindow.showWorld(worldController);
                break;
        }

    }

    /**
     * Set the questionWindow instance as the visible window
     * 
     * @param questionWindow
     */
    private void setQuestionWindow(QuestionWindow questionWindow) {
        // The editor pane shows only one window at a time. The anchors stretch the window to fill
        // the pane.
        editorPane.getChildren().clear();
        AnchorPane.setTopAnchor(questionWindow, 0.0);
        AnchorPane.setBottomAnchor(questionWindow, 0.0);
        AnchorPane.setLeftAnchor(questionWindow, 0.0);
        AnchorPane.setRightAnchor(questionWindow, 0.0);
        editorPane.getChildren().add(questionWindow);
    }

    /**
     * Set view of questionWindow as EditorView.
     */
    public void setQuestionWindowToEditorView() {
        // questionWindow is null until a window is opened through openWindowFromItem.
        if (questionWindow != null) {
            questionWindow.showEditorView();
        }
    }

    /**
     * Clear the content of the questionWindow
     */

    public void clearQuestionWindow() {
        editorPane.getChildren().remove(questionWindow);
    }

    /**
     * Evaluate all questions in the workspace
     */

    @SuppressWarnings("unchecked")
    public void evalAll() {
        ((DataController) treeView.getRoot().getValue()).evalAll();
    }

    /**
     * Evaluates all worlds for a given formula item
     * 
     * @param formulaItem the selected formula item
     * @return an EvalResult instance containing the formula, the related worlds and
     *         their expected and actual answers.
     */
    @SuppressWarnings("unchecked")
    public EvalResult evalFormulaWorlds(TreeItem<Controller<?>> formulaItem) {
        return ((QuestionController) formulaItem.getValue()).evalWorlds();
    }

    /**
     * Evaluates a single world, given the related formula item.
     * 
     * @param worldItem
     * @return an EvalResult instance containing the formula, the related worlds and
     *         their expected and actual answers.
     */
    @SuppressWarnings("unchecked")
    public EvalResult evalWorld(TreeItem<Controller<?>> worldItem) {
        WorldController worldController = (WorldController) worldItem.getValue();
        QuestionController controller = (QuestionController) worldItem.getParent().getValue();
        return controller.evalWorld(worldController);
    }

    /**
     * Clear worlds linked to the selected formula
     * 
     * @param formulaItem
     */
    public void clearWorlds(TreeItem<Controller<?>> formulaItem) {
        // Items are collected first and removed afterwards, because removing from the children
        // list while iterating it throws ConcurrentModificationException.
        List<TreeItem<Controller<?>>> toRemove = new ArrayList<>();
        for (TreeItem<Controller<?>> worldItem : formulaItem.getChildren()) {
            // The controller is updated while the item still has its parent, because
            // removeWorldFromController looks up the owner through getParent().
            removeWorldFromController(worldItem);
            toRemove.add(worldItem);
        }
        formulaItem.getChildren().removeAll(toRemove);
    }

    /**
     * Remove a world from the associated formula.
     * 
     * @param worldItem
     */
    public void removeWorld(TreeItem<Controller<?>> worldItem) {
        // The order matters: the controller lookup needs the item's parent, which is gone once the
        // item leaves the tree.
        removeWorldFromController(worldItem);
        worldItem.getParent().getChildren().remove(worldItem);
    }

    /**
     * Remove a world from its related QuestionController
     * 
     * @param worldItem
     */
    private void removeWorldFromController(TreeItem<Controller<?>> worldItem) {
        WorldController worldController = (WorldController) worldItem.getValue();
        QuestionController formulaController = (QuestionController) worldItem.getParent().getValue();
        formulaController.removeElement(worldController);

    }

    /**
     * Clear all formulas in workspace
     */

    public void clearAllFormulas() {
        List<TreeItem<Controller<?>>> toRemove = new ArrayList<>();
        // Same collect-then-remove pattern as clearWorlds, to avoid modifying the list being
        // iterated.
        for (TreeItem<Controller<?>> formulaItem : treeView.getRoot().getChildren()) {
            removeFormulaFromController(formulaItem);
            toRemove.add(formulaItem);
        }
        treeView.getRoot().getChildren().removeAll(toRemove);
    }

    /**
     * Remove the formula from DataController
     * 
     * @param formulaItem
     */

    public void removeFormula(TreeItem<Controller<?>> formulaItem) {
        // Worlds go first, while the formula item is still attached, then the formula itself.
        clearWorlds(formulaItem);
        removeFormulaFromController(formulaItem);
        treeView.getRoot().getChildren().remove(formulaItem);
    }

    /**
     * Remove a formula from its related DataController
     * 
     * @param formulaItem
     */
    private void removeFormulaFromController(TreeItem<Controller<?>> formulaItem) {
        dataController.removeElement((QuestionController) formulaItem.getValue());
    }

    /**
     * Set the editor view as the visible view
     */
    public void showDefaultView() {
        editorPane.getChildren().clear();
        // Selecting null clears the tree selection, so no item stays highlighted over an empty
        // editor.
        treeView.getSelectionModel().select(null);
    }

    /**
     * Load tree elements from loaded data
     */

    private void loadFormulas() {
        List<QuestionController> controllerQuestions = dataController.getElements();
        for (QuestionController currentQuestion : controllerQuestions) {
            createTreeQuestionNode(currentQuestion);
        }
        // An empty workspace always gets one blank formula, so the tree never starts empty.
        if (controllerQuestions.isEmpty()) {
            createTreeQuestionNode(dataController.createElement());
        }

    }

    /**
     * Create a new item in the treeView
     */

    private TreeItem<Controller<?>> createTreeQuestionNode(QuestionController questionController) {
        TreeItem<Controller<?>> newQuestionItem = new FormulaTreeItem(this, questionController);
        // World children are attached before the formula item is added to the root.
        for (WorldController currentWorld : questionController.getElements()) {
            TreeItem<Controller<?>> newWorldItem = createTreeWorldNode(currentWorld);
            newQuestionItem.getChildren().add(newWorldItem);
        }
        treeView.getRoot().getChildren().add(newQuestionItem);
        return newQuestionItem;
    }

    /**
     * Get the TreeView stored in the FormulaTreeManager instance
     * 
     * @return the treeview
     */

    public TreeView<Controller<?>> getTreeView() {
        return treeView;
    }

    /**
     * Getter for FormulaTreeManager root
     * 
     * @return the Pane containing the TreeView
     */

    public Pane getTreeViewPane() {
        return this.treeViewPanel;
    }

    /**
     * Create a new world and automatically add it to the formula item.
     */

    public void createNewWorldItem(TreeItem<Controller<?>> formulaItem) {
        TreeItem<Controller<?>> newWorldItem = createNewWorld(formulaItem);
        formulaItem.getChildren().add(newWorldItem);
        treeView.getSelectionModel().select(newWorldItem);
    }

    /**
     * Create a new world, related to its QuestionController
     * 
     * @param formulaItem
     */
    @SuppressWarnings("unchecked")
    private TreeItem<Controller<?>> createNewWorld(TreeItem<Controller<?>> formulaItem) {
        WorldController worldController = ((QuestionController) formulaItem.getValue()).createElement();
        return createTreeWorldNode(worldController);
    }

    /**
     * Update an item's index in the treeView
     * 
     * @param itemDroppedOn
     * @param draggedItem
     * @return true if index change was successful, else false
     */
    @SuppressWarnings("unchecked")
    public Boolean moveItemPosition(TreeItem<Controller<?>> itemDroppedOn, TreeItem<Controller<?>> draggedItem) {
        // Anything not at formula level is handled as a world.
        Boolean ret = false;
        // Moving questions in formula
        if (treeView.getTreeItemLevel(draggedItem) == FORMULA_LEVEL) {
            ret = moveFormulaItem(itemDroppedOn, draggedItem);

            // Moving worlds in treeview
        } else {
            ret = moveWorldItem(itemDroppedOn, draggedItem);

        }

        return ret;
    }

    /**
     * Update a TreeItem's index, if the dropped item is at the formula level
     * 
     * @param itemDroppedOn
     * @param draggedItem
     * @return true if moved successfully, else false
     */

    @SuppressWarnings("unchecked")
    private Boolean moveFormulaItem(TreeItem<Controller<?>> itemDroppedOn, TreeItem<Controller<?>> draggedItem) {

        // A formula only moves when dropped on another formula, and it lands directly after that
        // formula. The index is read after the dragged item is removed. For example, with A,B,C,
        // dragging A onto C gives B,C with C at 1, so A is inserted at 2, giving B,C,A. The
        // DataController gets the same remove-then-insert, so both orders match.
        if (treeView.getTreeItemLevel(itemDroppedOn) == FORMULA_LEVEL) {
            treeView.getRoot().getChildren().remove(draggedItem);

            int indexInParent = itemDroppedOn.getParent().getChildren().indexOf(itemDroppedOn);
            itemDroppedOn.getParent().getChildren().add(indexInParent + 1, draggedItem);

            DataController dataController = (DataController) treeView.getRoot().getValue();
            dataController.removeElement((QuestionController) draggedItem.getValue());
            if (dataController.addElementAtIndex((QuestionController) draggedItem.getValue(), indexInParent + 1)) {
                treeView.getSelectionModel().select(draggedItem);
                return true;
            }
        }

        return false;
    }

    /**
     * Update a TreeItem's index if the given item is at the world level
     * 
     * @param itemDroppedOn
     * @param draggedItem
     * @return true if moved successfully, else false.
     */
    @SuppressWarnings("unchecked")
    private Boolean moveWorldItem(TreeItem<Controller<?>> itemDroppedOn, TreeItem<Controller<?>> draggedItem) {
        WorldController worldController = (WorldController) draggedItem.getValue();
        Boolean result = false;

        // Insert at the end of world list of another formula
        if (treeView.getTreeItemLevel(itemDroppedOn) == FORMULA_LEVEL) {
            // The world moves only if its name is free in the target formula. Otherwise the user
            // is asked, and the move happens later, if at all, from the dialog.
            if (((QuestionController) itemDroppedOn.getValue()).elementNameIsUnique(worldController.getName())) {
                removeWorld(draggedItem);
                ((QuestionController) itemDroppedOn.getValue()).addElement(worldController);
                itemDroppedOn.getChildren().add(draggedItem);
                result = true;
            } else {
                // The replacement is proposed at the last position: with 3 worlds, index 2.
                nameCollisionMovePrompt(itemDroppedOn, draggedItem, itemDroppedOn.getChildren().size() - 1);
            }

        } else {
            // Dropped on a world, the dragged world joins that world's formula and is appended at
            // the end. The drop position is used only on a name collision.
            TreeItem<Controller<?>> formulaItem = itemDroppedOn.getParent();
            if (((QuestionController) formulaItem.getValue()).elementNameIsUnique(worldController.getName())) {
                removeWorld(draggedItem);
                ((QuestionController) formulaItem.getValue()).addElement(worldController);
                formulaItem.getChildren().add(draggedItem);
                result = true;
            } else {
                int dropIndex = formulaItem.getChildren().indexOf(itemDroppedOn);
                nameCollisionMovePrompt(formulaItem, draggedItem, dropIndex);
            }
        }
        // Runs on every outcome, including a pending prompt, so a moved world never keeps a result
        // from its former formula.
        worldController.resetEvalResult();
        return result;
    }

    /**
     * Ask user to replace if a world name collision occurs on move
     * 
     * @param formulaItem
     * @param draggedItem
     * @param index
     */
    private void nameCollisionMovePrompt(TreeItem<Controller<?>> formulaItem, TreeItem<Controller<?>> draggedItem,
            int index) {
        JFXButton replace = new JFXButton("Replace");
        JFXButton cancel = new JFXButton("Cancel");
        // The replace action runs after moveWorldItem has already returned false. Cancel leaves
        // the tree and controllers untouched.
        replace.setOnAction(replaceEvent -> addWorldAndReplaceOnCollision(formulaItem, draggedItem, index));
        AlertMaker.showMaterialDialog(
                Arrays.asList(replace, cancel),
                "World name conflict",
                "A world has the same name. Would you like to replace the existing one?");
    }

    /**
     * Add a world to a related formula, then replace existing one.
     * 
     * @param formulaItem
     * @param draggedItem
     * @param index
     */
    private void addWorldAndReplaceOnCollision(TreeItem<Controller<?>> formulaItem, TreeItem<Controller<?>> draggedItem,
            int index) {
        // The dragged world leaves its old formula first, so the name lookup below can only find
        // the colliding world.
        removeWorld(draggedItem);
        QuestionController formulaController = (QuestionController) formulaItem.getValue();
        formulaController.addElementAndReplace(
                (WorldController) draggedItem.getValue());
        TreeItem<Controller<?>> itemToReplace = getItemByName(formulaItem, draggedItem.getValue().getName());
        formulaItem.getChildren().remove(itemToReplace);
        // The index was computed before the colliding item was removed. For example, with size 3
        // and index 2, size drops to 2 and add(2) appends.
        formulaItem.getChildren().add(index, draggedItem);
    }

    /**
     * Get a formula child item by name
     * 
     * @param parentItem
     * @param name
     * @return the requested item, if it exists. If not, return null.
     */
    private TreeItem<Controller<?>> getItemByName(TreeItem<Controller<?>> parentItem, String name) {
        // Returns the first child whose name matches, or null if none does.
        for (TreeItem<Controller<?>> childItem : parentItem.getChildren()) {
            if (childItem.getValue().getName().equals(name)) {
                return childItem;
            }
        }
        return null;
    }

    /**
     * Create a new TreeView world node.
     * 
     * @param worldController
     * @return the newly created treeitem.
     */
    private TreeItem<Controller<?>> createTreeWorldNode(WorldController worldController) {
        return new WorldTreeItem(this, worldController);
    }

    /**
     * Create a new context menu for the related TreeView
     * 
     * @return the newly created context menu
     */

    public ContextMenu createContextMenu() {
        MenuItem addFormula = new MenuItem("New formula", IconMaker.makeIconLabel(MaterialDesign.MDI_PLUS));
        addFormula.setOnAction(event -> {
            TreeItem<Controller<?>> newFormulaItem = createTreeQuestionNode(dataController.createElement());
            treeView.getSelectionModel().select(newFormulaItem);

        });

        MenuItem clearAllFormulas = new MenuItem("Clear all formulas",
                IconMaker.makeIconLabelDanger(MaterialDesign.MDI_DELETE_SWEEP));
        clearAllFormulas.getStyleClass().add("menu-item-danger");

        // Sets the initial state. The listener below keeps it in step with later changes.
        if (treeView.getRoot().getChildren().isEmpty()) {
            clearAllFormulas.setDisable(true);
        }

        treeView.getRoot().getChildren().addListener((ListChangeListener<Object>) change -> {
            if (change.getList().isEmpty()) {
                clearAllFormulas.setDisable(true);
            } else {
                clearAllFormulas.setDisable(false);
            }
        });

        clearAllFormulas.setOnAction(event -> {
            JFXButton yesButton = new JFXButton("Yes");
            JFXButton cancelButton = new JFXButton("Cancel");
            yesButton.setOnAction(yesButtonEvent -> {
                // The editor and selection are cleared first so no window stays open on a formula
                // being deleted. The removal is deferred with runLater until the dialog's button
                // event has finished.
                showDefaultView();
                Platform.runLater(() -> clearAllFormulas());
            });
            AlertMaker.showMaterialDialog(
                    Arrays.asList(yesButton, cancelButton),
                    "Confirm removal",
                    "Are you sure you want to delete all formulas? This action is permanent and cannot be undone.");
        });

        return ContextMenuMaker
                .makeContextMenu(Arrays.asList(addFormula, new SeparatorMenuItem(), clearAllFormulas));
    }

}
