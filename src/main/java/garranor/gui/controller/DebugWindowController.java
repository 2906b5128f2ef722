/*
 * Shows a formula's evaluation as an expandable two-column tree table of formula text and boolean
 * result, in its own window. setupCodeDrivenUi takes a QuestionController and builds both columns.
 * It turns the nested FormulaEvalResult structure into TreeItems by recursion, widens the formula
 * column to the widest text plus its indentation, and sizes the stage once layout has run.
 */
package garranor.gui.controller;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.text.Text;

import garranor.core.controller.Controller;
import garranor.core.controller.QuestionController;
import garranor.core.formula.FormulaEvalResult;
import garranor.gui.Garranor;
import garranor.gui.common.GlobalSettings;

public class DebugWindowController extends GarranorWindowController
     {

  private QuestionController questionController;

  @Override
  public void setupCodeDrivenUi(Controller<?> controller) {

    questionController = (QuestionController) controller;

    mainBorderPane.getStyleClass().add("border-pane");
    TreeTableView<FormulaEvalResult> treeTableView = new TreeTableView<>();
    // The callback returns true for every resize request and never redistributes width, so each
    // column keeps the width it is given.
    treeTableView.setColumnResizePolicy(param -> true);
    treeTableView.getStylesheets().add(Garranor.class.getResource("debug-window.css").toExternalForm());

    TreeTableColumn<FormulaEvalResult, String> formulaColumn = new TreeTableColumn<>("Formula");
    TreeTableColumn<FormulaEvalResult, Boolean> resultColumn = new TreeTableColumn<>("Result");

    formulaColumn.setCellValueFactory(cellData -> cellData.getValue().getValue().formulaTextProperty());

    resultColumn.setCellValueFactory(cellData -> cellData.getValue().getValue().resultProperty());

    treeTableView.getColumns().add(formulaColumn);
    treeTableView.getColumns().add(resultColumn);

    // The tree's shape is copied once here. Only the formula text and result properties stay live
    // through the cell value factories.
    TreeItem<FormulaEvalResult> root = setupTreeTableView(questionController.getFormula().getFormulaEvalResult());
    treeTableView.setRoot(root);

    mainBorderPane.setCenter(treeTableView);
    fitColumnWidthToContent(treeTableView, formulaColumn);

    // Deferred so the table can have been laid out before its width is read. A table 750 wide
    // gives a stage of 850; one of 600 or less gives exactly 600.
    Platform.runLater(() -> {
      if (treeTableView.getWidth() > 600) {
        stage.setWidth(treeTableView.getWidth() + 100);
      } else {
        stage.setWidth(600);
      }
      stage.setMinWidth(300);
    });
  }

  /**
   * Each FormulaEvalResult becomes one TreeItem whose children are built from getResults in order,
   * so a result with no sub-results yields a leaf.
   */
  public TreeItem<FormulaEvalResult> setupTreeTableView(FormulaEvalResult formulaEvalResult) {

    TreeItem<FormulaEvalResult> rootFormulaItem = new TreeItem<>(formulaEvalResult);
    for (FormulaEvalResult result : formulaEvalResult.getResults()) {
      TreeItem<FormulaEvalResult> subTreeItem = setupTreeTableView(result);
      rootFormulaItem.getChildren().add(subTreeItem);
    }
    return rootFormulaItem;
  }

  private void fitColumnWidthToContent(TreeTableView<FormulaEvalResult> treeView ,
          TreeTableColumn<FormulaEvalResult, String> column) {
    // 20 is the indent added for the root's direct children.
    double max = getMaxTextLength(treeView.getRoot(), 20);
    column.setPrefWidth(max + 100);
  }

  /**
   * Offsets accumulate through the recursion: a child adds 20, a grandchild 20+40=60, depth three
   * 120. For example, a root 100 wide and a grandchild 50 wide give max(100, 110) = 110, and a
   * column width of 210.
   */
  private double getMaxTextLength(TreeItem<FormulaEvalResult> treeItem, double arrowIndent) {
    final Text text = new Text(treeItem.getValue().formulaTextProperty().getValue());
    double max = text.getLayoutBounds().getWidth();

    for (TreeItem<FormulaEvalResult> each : treeItem.getChildren()) {
      double eachMax = getMaxTextLength(each, arrowIndent + 20) + arrowIndent;
      if (eachMax > max) {
        max = eachMax;
      }
    }
    return max;
  }

  @Override
  public void setupFooter(Label footerLabel) {
    footerLabel.setText("v" + GlobalSettings.getProjectVersion() + " (debug)");
  }
}
