/*
 * Edits a formula's name in the tree. It shows the question controller's name through a binding,
 * swaps in a text field for editing, and on commit renames through the parent DataController and
 * binds again.
 */
package garranor.gui.treeview;

import garranor.core.controller.DataController;
import garranor.core.controller.QuestionController;
import garranor.gui.common.EditableLabel;

public class FormulaEditableLabel extends EditableLabel {
    private QuestionController questionController;
    private DataController dataController;

    public FormulaEditableLabel(QuestionController questionController){
        super(questionController.getName());
        this.questionController = questionController;
        // The cast requires the question's parent to be a DataController; any other parent throws
        // ClassCastException here.
        this.dataController = (DataController) questionController.getParent();
        textField.setMaxSize(100,30);
        textProperty().bind(questionController.nameProperty());
    }

    @Override
    public void updateText() {
        String newName = textField.getText();
        // The rename goes first and the binding is restored after, so the label shows whatever
        // name the controller ends up with.
        dataController.renameElement(questionController, newName);
        setGraphic(null);
        textProperty().bind(questionController.nameProperty());
    }

    @Override
    public void openLabelEditor() {
        wasSetByAction = false;
        // The current text is saved before unbinding so the field opens filled with the existing
        // name.
        oldText = getText();
        // Unbinding must come before setText, since setting a bound JavaFX property throws.
        textProperty().unbind();
        setText("");
        textField.setText(oldText);
        setGraphic(textField);
        textField.selectAll();
        textField.requestFocus();
    }
}
