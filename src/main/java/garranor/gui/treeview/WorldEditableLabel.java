/*
 * Shows a world's name as a label that switches into a text field for renaming. While not editing,
 * the text is bound to the world's name property. openLabelEditor unbinds it and shows the field
 * filled with the current name. updateText sends the typed name through the owning
 * QuestionController's renameElement, then rebinds, so the label shows whatever name the
 * controller keeps.
 */
package garranor.gui.treeview;

import garranor.core.controller.QuestionController;
import garranor.core.controller.WorldController;
import garranor.gui.common.EditableLabel;

public class WorldEditableLabel extends EditableLabel {

    private WorldController worldController;
    private QuestionController questionController;

    /**
     * WorldEditableLabel constructor
     * 
     * @param worldController the world displayed by the label
     */

    public WorldEditableLabel(WorldController worldController) {
        super(worldController.getName());
        this.worldController = worldController;
        // The cast requires the world's parent to be a QuestionController.
        this.questionController = (QuestionController) worldController.getParent();
        textField.setMaxSize(100, 30);
        textProperty().bind(worldController.nameProperty());
        // Keeps renames directed to the current formula after the world's parent changes.
        worldController.getParentProperty().addListener((val, oldVal, newVal) -> {
            questionController = (QuestionController) newVal;
        });
    }

    /**
     * Update the display upon name change
     */
    @Override
    public void updateText() {
        String newName = textField.getText();
        questionController.renameElement(worldController, newName);
        setGraphic(null);
        textProperty().bind(worldController.nameProperty());
    }

    /**
     * Show the editable TextField for world name
     */
    @Override
    public void openLabelEditor() {
        wasSetByAction = false;
        oldText = getText();
        // Unbinding must come first, because JavaFX throws when setText is called on a bound
        // property.
        textProperty().unbind();
        setText("");
        textField.setText(oldText);
        setGraphic(textField);
        textField.selectAll();
        textField.requestFocus();
    }
}
