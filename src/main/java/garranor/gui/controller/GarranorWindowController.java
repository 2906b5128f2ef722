/*
 * Gives window controllers their own close, minimise and maximise/restore title-bar buttons, plus
 * a footer hook for subclasses. setStage must run after FXML injection and before any button
 * handler, since the handlers use the stage, and it calls the subclass's setupFooter. Maximizing
 * first saves the scene size and stage position, then fills the primary screen's visual bounds;
 * restoring puts them back.
 */
package garranor.gui.controller;

import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;
import javafx.stage.Stage;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.Controller;
import garranor.gui.Garranor;
import garranor.gui.common.IconMaker;

public abstract class GarranorWindowController {

  protected Stage stage;

  // Controller variables

  public Boolean isMaximized = false;
  private double windowWidth;
  private double windowHeight;

  private double windowPosX;
  private double windowPosY;

  /**
   * True only for the main window; it decides whether closing exits the program or just this
   * stage.
   */
  protected boolean isPrimaryStage = false;

  @FXML
  protected BorderPane mainBorderPane;

  @FXML
  protected Button closeButton;

  @FXML
  protected Button minimizeButton;

  @FXML
  protected Button maximizeButton;

  @FXML
  private VBox topVbox;

  @FXML
  private AnchorPane windowToolBar;

  @FXML
  private Label footerLabel;

  /**
   * Button padding is cleared here, so the FXML buttons must already be injected.
   */
  public void setStage(Stage primaryStage) {
    this.stage = primaryStage;

    // Remove the padding of the title bar buttons
    this.closeButton.setPadding(Insets.EMPTY);
    this.minimizeButton.setPadding(Insets.EMPTY);
    this.maximizeButton.setPadding(Insets.EMPTY);

    setupFooter(footerLabel);
  }

  @FXML
  public void handleCloseButtonAction(MouseEvent event) {
    if (isPrimaryStage) {
      Garranor.closeProgram();
    } else {
      stage.close();
    }
  }

  @FXML
  public void handleMinimiseButtonAction(MouseEvent event) {
    stage.setIconified(true);
  }

  @FXML
  public void handleMaximizeButtonAction(MouseEvent event) {
    // Decides by the stage's own state, not the isMaximized field.
    if (stage.isMaximized()) {
      restoreWindow();
      restoreWindowPosition();
    } else {
      maximizeWindow();
    }
  }

  public abstract void setupCodeDrivenUi(Controller<?> controller);

  public abstract void setupFooter(Label footerLabel);

  public void restoreWindow() {
    stage.setMaximized(false);
    maximizeButton.setGraphic(IconMaker.makeIcon(MaterialDesign.MDI_WINDOW_MAXIMIZE, "title_bar_button"));
    restoreWindowDimensions();
  }
  public void maximizeWindow() {
    maximizeButton.setGraphic(IconMaker.makeIcon(MaterialDesign.MDI_WINDOW_RESTORE, "title_bar_button"));

    // Must capture size and position before resizing, or the saved values would be the full-screen
    // ones.
    setOldWindowDimension();
    setOldWindowPosition();

    Screen screen = Screen.getPrimary();
    Rectangle2D bounds = screen.getVisualBounds();

    stage.setX(bounds.getMinX());
    stage.setY(bounds.getMinY());
    stage.setWidth(bounds.getWidth());
    stage.setHeight(bounds.getHeight());

    stage.setMaximized(true);
  }

  /**
   * Before any maximize the saved fields are still 0.
   */
  public void restoreWindowDimensions() {
    stage.setWidth(windowWidth);
    stage.setHeight(windowHeight);
  }

  public void restoreWindowPosition() {
    stage.setX(windowPosX);
    stage.setY(windowPosY);
  }

  public void setOldWindowDimension() {
    Scene scene = stage.getScene();
    // Scene size is stored, and restoreWindowDimensions applies it to the stage.
    windowHeight = scene.getHeight();
    windowWidth  = scene.getWidth();
  }

  public void setOldWindowPosition() {
    windowPosX = stage.getX();
    windowPosY = stage.getY();
  }

  public void hideWindowsMenuBar() {
    // A second call finds nothing to remove and changes nothing.
    topVbox.getChildren().remove(windowToolBar);
  }
}
