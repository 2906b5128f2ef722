/*
 * Header bar placed above the formula tree, with a title on the left and an evaluate-all button on
 * the right. It is laid out as an AnchorPane holding two HBoxes. The button calls
 * FormulaTreeManager.evalAll, which evaluates every question through the tree root's
 * DataController.
 */
package garranor.gui.treeview;

import com.jfoenix.controls.JFXButton;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.gui.common.IconMaker;

public class TreeViewToolBar extends AnchorPane {
    private FormulaTreeManager formulaTreeManager;
    private HBox leftHbox;
    private HBox rightHbox;

    public TreeViewToolBar(FormulaTreeManager formulaTreeManager) {
        this.formulaTreeManager = formulaTreeManager;
        leftHbox = new HBox();
        rightHbox = new HBox();
        leftHbox.setAlignment(Pos.CENTER_LEFT);
        rightHbox.setAlignment(Pos.CENTER_RIGHT);

        getStyleClass().add("tree-view-toolbar");
        Label treeViewTitle = new Label("Formula: tests");
        treeViewTitle.getStyleClass().add("tree-view-toolbar-label");
        leftHbox.getChildren().add(treeViewTitle);
        rightHbox.getChildren().add(makeEvalAllFormulasButton());
        getChildren().addAll(leftHbox, rightHbox);
        // The left box is inset by 5 on its left, top and bottom. The right box fills the full
        // height and sits 5 from the right edge.
        setLeftAnchor(leftHbox, 5.0);
        setTopAnchor(leftHbox, 5.0);
        setBottomAnchor(leftHbox, 5.0);
        setRightAnchor(rightHbox, 5.0);
        setTopAnchor(rightHbox, 0.0);
        setBottomAnchor(rightHbox, 0.0);
    }

    /**
     * The button keeps the manager given to the constructor, so evaluation always targets that
     * manager's tree.
     */
    public JFXButton makeEvalAllFormulasButton() {
        JFXButton evalAllButton = IconMaker.makeIconButton(MaterialDesign.MDI_PLAY, "eval-all-button");
        evalAllButton.getStyleClass().add("eval-formulas-button");
        evalAllButton.setOnAction((event) -> formulaTreeManager.evalAll());
        return evalAllButton;
    }
}
