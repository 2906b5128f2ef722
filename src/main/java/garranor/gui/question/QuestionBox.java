package garranor.gui.question;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.layout.AnchorPane;

import garranor.core.controller.QuestionController;
import garranor.gui.common.ExpandingTextArea;

/**
 * Text area for the question. Every edit is written straight to the controller.
 */
public class QuestionBox extends AnchorPane {

    public QuestionBox(QuestionController questionController) {
        // setup content
        ExpandingTextArea question = new ExpandingTextArea();
        question.getStyleClass().add("question-box");
        question.setText(questionController.getQuestion());


        // bind content changes to question
        question.textProperty().addListener((observable, oldVal, newVal) -> {
            // Runs on each keystroke, not on focus loss.
            questionController.setQuestion(newVal);
        });

        // focus listener for select all
        question.focusedProperty().addListener(((observable, oldVal, newVal) -> {
            // Only gaining focus selects all. Empty text is left unselected.
            if (newVal) {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // need to check if text field is still in focus
                        // (the user could have changed focus during the time the
                        // ui took to start)
                        if (question.isFocused() && !question.getText().isEmpty()) {
                            question.selectAll();
                        }
                    }
                });
            }
        }));

        // Anchored on both sides so the text area stretches with the pane width.
        setLeftAnchor(question, 0D);
        setRightAnchor(question, 0D);

        // add text area to the pane
        getChildren().add(question);

        // 5px gap below the question.
        setPadding(new Insets(0d, 0d, 5d, 0d));
    }
}
