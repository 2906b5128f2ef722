/*
 * Editable label for the question whose updateText commits an edit only when the question
 * controller accepts it, and always clears the graphic.
 */
package garranor.gui.question;

import garranor.core.controller.QuestionController;
import garranor.gui.common.EditableLabel;

public class QuestionBoxEditableLabel extends EditableLabel{

    public QuestionController questionController;

    public QuestionBoxEditableLabel(QuestionController questionController) {
        super(questionController.getQuestion());
        this.questionController = questionController;
    }
    
    @Override
    public void updateText() {
        String newQuestion = textField.getText();
        if (questionController.setQuestion(newQuestion)) {
            setText(newQuestion);
        }
        setGraphic(null);
    }
}
