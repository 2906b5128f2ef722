/*
 * Top bar of the question view showing "formula name / world name" and, once a world is set, an
 * evaluation status icon with eval and debug buttons. setWorld rebuilds the bar for a world: it
 * clears the children, binds the world name, makes fresh buttons that evaluate that world, and
 * moves the status listener from the previously shown world to this one. showFormulaOnlyView hides
 * the status and buttons and blanks the world name until setWorld runs again.
 */
package garranor.gui.question;

import com.jfoenix.controls.JFXButton;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.QuestionController;
import garranor.core.controller.WorldController;
import garranor.core.parser.EvalResult;
import garranor.gui.common.IconMaker;
import garranor.gui.debug.DebugFormulaWindow;

public class WorldToolBar extends AnchorPane {

    // tool box elements
    private Label treeIndicator;
    private Label formulaName;
    private Label worldName;
    private Label evalStatus;
    private JFXButton debugFormulaButton;
    private JFXButton evalButton;
    private QuestionController questionController;
    // The world whose results the status icon follows, and the listener on it.
    private WorldController shownWorld;
    /**
     * Held so setWorld can remove it from the old world before attaching it to a new one.
     */
    private ChangeListener<EvalResult> evalStatusListener;

    public WorldToolBar(QuestionController questionController) {
        this.questionController = questionController;
        getStyleClass().add("formula-toolbar");
        setPadding(new Insets(5, 0, 0, 0));

        // Created once and reused across setWorld calls, so it keeps its identity between worlds
        // while its icon and visibility are reset per world.
        evalStatus = new Label();
        // These buttons are not placed here; setWorld replaces them with new ones and places
        // those.
        debugFormulaButton = IconMaker.makeIconButton(MaterialDesign.MDI_BUG, "debug-button-icon", "Debug World");
        evalButton = IconMaker.makeIconButton(MaterialDesign.MDI_PLAY, "eval-button-icon", "Eval World");

        // tree indicator label
        formulaName = new Label();
        worldName = new Label();
        treeIndicator = new Label();
        formulaName.textProperty().bind(questionController.nameProperty());
        // The indicator follows both names live; worldName stays empty until a world is bound.
        treeIndicator.textProperty().bind(Bindings.concat(formulaName.textProperty(), " / ", worldName.textProperty()));
        treeIndicator.getStyleClass().add("tree-indicator");

        // add everything to the box
        getChildren().addAll(treeIndicator);
        AnchorPane.setTopAnchor(treeIndicator, 5D);
        AnchorPane.setBottomAnchor(treeIndicator, 5D);
        AnchorPane.setLeftAnchor(treeIndicator, 5D);
    }

    public WorldToolBar(QuestionController questionController, WorldController worldController) {
        this(questionController);
        setWorld(worldController);
    }

    public void setWorld(WorldController worldController) {
        // removes the current items before rebuilding the toolbar
        getChildren().clear();
        // Binding again replaces any earlier binding of worldName.
        worldName.textProperty().bind(worldController.nameProperty());

        // create worldController specific buttons
        debugFormulaButton = IconMaker.makeIconButton(MaterialDesign.MDI_BUG, "debug-button-icon", "Debug World");
        evalButton = IconMaker.makeIconButton(MaterialDesign.MDI_PLAY, "eval-button-icon", "Eval World");

        HBox rightButtons = new HBox();
        rightButtons.setSpacing(5);
        rightButtons.setAlignment(Pos.CENTER);
        rightButtons.getChildren().addAll(evalStatus, evalButton, debugFormulaButton);
        evalButton.getStyleClass().add("formula-toolbar-button");
        debugFormulaButton.getStyleClass().add("formula-toolbar-button");

        // Open the debugger only if the world evaluation passed or failed
        debugFormulaButton.setOnAction((event) -> {
            // The world is evaluated first; an ERROR or UNEVALUATED result opens no debugger.
            EvalResult result = questionController.evalWorld(worldController);
            if (result.equals(EvalResult.PASSED) || result.equals(EvalResult.FAILED)) {
                // create a new debug window
                new DebugFormulaWindow(questionController);
            }
        });

        // Evaluates only; the icon changes through the result listener if the world's result
        // property changes.
        evalButton.setOnAction((event) -> {
            questionController.evalWorld(worldController);
        });

        // Keeps the status icon in step with later results of this world only.
        if (shownWorld != null) {
            // Without this, an older world's result changes would also overwrite the icon.
            shownWorld.evalResultProperty().removeListener(evalStatusListener);
        }
        shownWorld = worldController;
        evalStatusListener = new ChangeListener<EvalResult>() {
            @Override
            public void changed(ObservableValue<? extends EvalResult> observable, EvalResult oldValue, EvalResult newValue) {
                updateEvalStatus(newValue);
            }
        };
        worldController.evalResultProperty().addListener(evalStatusListener);
        // init status, shown again after showFormulaOnlyView hid it
        evalStatus.setVisible(true);
        // Shows the world's current result right away, since the listener fires only on later
        // changes.
        updateEvalStatus(worldController.getEvalResult());

        AnchorPane.setTopAnchor(treeIndicator, 5D);
        AnchorPane.setBottomAnchor(treeIndicator, 5D);
        AnchorPane.setLeftAnchor(treeIndicator, 5D);
        // add extra buttons
        AnchorPane.setTopAnchor(rightButtons, 5D);
        AnchorPane.setBottomAnchor(rightButtons, 5D);
        AnchorPane.setRightAnchor(rightButtons, 5D);
        // add everything to the box
        getChildren().addAll(treeIndicator, rightButtons);
    }

    public void showFormulaOnlyView() {
        // Only hides and unbinds; the status listener stays on the last world, so its results
        // still update the hidden icon.
        evalStatus.setVisible(false);
        debugFormulaButton.setVisible(false);
        evalButton.setVisible(false);
        worldName.textProperty().unbind();
        worldName.setText("");
    }

    /**
     * Picks the icon and style class per result; null or any other value leaves the icon as it
     * was.
     */
    private void updateEvalStatus(EvalResult result) {
        if (result == EvalResult.ERROR) {
            IconMaker.updateLabelIcon(evalStatus, MaterialDesign.MDI_MINUS_CIRCLE_OUTLINE, "unknown-result-label-large");
        } else if (result == EvalResult.PASSED) {
            IconMaker.updateLabelIcon(evalStatus, MaterialDesign.MDI_CHECK_CIRCLE_OUTLINE, "success-result-label-large");
        } else if (result == EvalResult.FAILED) {
            IconMaker.updateLabelIcon(evalStatus, MaterialDesign.MDI_CLOSE_CIRCLE_OUTLINE, "failure-result-label-large");
        } else if (result == EvalResult.UNEVALUATED) {
            IconMaker.updateLabelIcon(evalStatus, MaterialDesign.MDI_CUBE_OUTLINE, "box-icon-label-large");
        }
    }
}
