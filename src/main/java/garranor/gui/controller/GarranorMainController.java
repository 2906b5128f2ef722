/*
 * Runs the main window: it holds the current DataController and a FormulaTreeManager built from
 * it, fills the File, View and Help menus, and loads and saves projects as indented JSON through
 * Jackson. Saving asks the DataController for a JSON tree and writes it either to the file
 * recorded in GlobalSettings or to one picked in a save dialog. Opening reads a file into a new
 * DataController. Every controller swap goes through setDataController, which releases the old
 * keyboard filter and manager before rebuilding the manager, welcome page, tree pane and Ctrl+R
 * shortcut. File errors are logged, not thrown.
 */
package garranor.gui.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTreeView;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Paths;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Screen;

import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.Controller;
import garranor.core.controller.DataController;
import garranor.gui.Garranor;
import garranor.gui.common.AlertMaker;
import garranor.gui.common.GlobalSettings;
import garranor.gui.common.IconMaker;
import garranor.gui.common.Logger;
import garranor.gui.textpages.WelcomePage;
import garranor.gui.treeview.FormulaTreeManager;

public class GarranorMainController extends GarranorWindowController {

  /**
   * Replaced whole when a project is opened; importing test worlds changes it in place.
   */
  private DataController dataController;
  /**
   * Built from dataController and editorPane, so it must be rebuilt whenever dataController
   * changes, as setDataController does.
   */
  private FormulaTreeManager formulaTreeManager;

  /**
   * Kept so the exact registered instance can be removed from the scene in clearRessources.
   */
  private EventHandler<KeyEvent> keyboardShortcutHandler;

  // FXML variables

  @FXML private StackPane rootStackPane;
  @FXML private BorderPane windowBar;
  @FXML private JFXButton addTabButton;
  @FXML private HBox formulaHbox;
  @FXML private JFXTreeView<String> formulaTreeView;
  @FXML private AnchorPane windowToolBar;
  @FXML private TextArea garranorLog;
  @FXML private TextArea parserLog;
  @FXML private TextArea evalLog;
  @FXML private AnchorPane logTabAnchorPane;
  @FXML private TabPane logTabPane;

  @FXML private Menu borderMenuItemView;
  @FXML private Menu fileMenu;
  @FXML private Menu helpMenu;


  @FXML private VBox topVbox;


  @FXML private SplitPane mainHSplitPane;
  @FXML private SplitPane mainVSplitPane;
  @FXML private AnchorPane editorPane;
  @FXML private AnchorPane treeViewAnchorPane;

  @FXML private BorderPane mainBorderPane;

  // Event Listener on MenuItem.onAction
  public void menuCloseAction(ActionEvent event) {
    Garranor.closeProgram();
  }

  // Event Listener on MenuItem.onAction
  public void saveProjectAction(ActionEvent event) {
    //  Save to import project if there is one, else call save as action
    String fileName = GlobalSettings.getOpenProjectFileName();
    // An empty recorded name sends the save through the dialog instead.
    if (fileName.isEmpty()) {
      saveAsProjectAction(event);
      return;
    }

    try {
      ObjectMapper om = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
      ObjectNode root = dataController.toJson(om, null);

      File validatedFile = new File(fileName);
      // Writes to the recorded path as it stands, with no .json check, overwriting the existing
      // file.
      om.writeValue(validatedFile, root);
      fileName = validatedFile.toString();
      // Reached only after the write succeeded, so a failed write leaves this setting untouched.
      GlobalSettings.resetLastChangeSetting();
      Logger.getLogger().garranorLog("Data exported to " + fileName);

    } catch (Exception e) {
      // Any exception, from serialization or IO, ends here and is logged with the path; nothing is
      // rethrown.
      Logger.getLogger().garranorLog("Error while writing to " + fileName + "\n" + e.toString());
    }
  }

  // Event Listener on MenuItem.onAction
  public void saveAsProjectAction(ActionEvent event) {

    String fileName = "default.json";
    try {
      FileChooser fileChooser = new FileChooser();
      // The dialog opens in the process's working directory, made absolute and normalized.
      fileChooser.setInitialDirectory(new File(Paths.get(".").toAbsolutePath().normalize().toString()));
      FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("JSON files (*.json)", "*.json");
      fileChooser.getExtensionFilters().add(extFilter);
      // Null when the dialog is cancelled.
      File selectedFile = fileChooser.showSaveDialog(stage);
      if (selectedFile == null) {
        Logger.getLogger().garranorLog("Error no file was specified.");
        return;
      }

      // "notes" becomes "notes.json". The check is case-sensitive, so "data.JSON" becomes
      // "data.JSON.json".
      File validatedFile = validateJsonFileName(selectedFile);

      ObjectMapper om = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
      ObjectNode root = dataController.toJson(om, null);

      om.writeValue(validatedFile, root);

      // Data written, update file name and save opened project in settings
      fileName = validatedFile.toString();
      GlobalSettings.resetLastChangeSetting();
      // Recording this path makes later plain Saves write here without a dialog.
      GlobalSettings.saveOpenedProject(fileName);
      Logger.getLogger().garranorLog("Data exported to " + fileName);

    } catch (Exception e) {
      Logger.getLogger().garranorLog("Error while writing to " + fileName + "\n" + e.toString());
    }
  }

  /**
   * Ensures the file has the .json extension.
   * @param file The file to validate.
   * @return The provided file if it has the .json extension already or
   * the same file but with the .json extension appended.
   */
  private File validateJsonFileName(File file) {
    final String jsonExtension = ".json";

    String fileName = file.getName();
    if (!fileName.endsWith(jsonExtension)) {
      return new File(file.getParentFile(), fileName + jsonExtension);
    }
    return file;
  }

  public void newProjectAction(ActionEvent event) {
    // Show confirmation dialog
    JFXButton yesButton = new JFXButton("Yes");
    JFXButton cancelButton = new JFXButton("Cancel");

    // Only Yes gets a handler here.
    yesButton.setOnAction(yesButtonEvent ->  {
      // Forgetting the file means the next Save asks for a path rather than overwriting the old
      // project.
      GlobalSettings.resetProjectFileName();
      formulaTreeManager.showDefaultView();
      // Clearing is deferred to a later pulse, after the default view has been shown.
      Platform.runLater(() -> formulaTreeManager.clearAllFormulas());
    });

    AlertMaker.showMaterialDialog(
      Arrays.asList(yesButton, cancelButton),
        "Confirm removal",
          "Are you sure you want to delete all formulas? This action is permanent and cannot be undone.");
  }

  // Event Listener on MenuItem.onAction
  public void importProjectAction(ActionEvent event) {
    String fileName = "default.json";
    ObjectMapper om = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    // Cleared before the dialog, so the recorded name stays empty if the user cancels or reading
    // fails, and the next Save prompts for a path.
    GlobalSettings.resetProjectFileName();
    try {
      FileChooser fileChooser = new FileChooser();
      fileChooser.setInitialDirectory(new File(Paths.get(".").toAbsolutePath().normalize().toString()));
      FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("JSON files (*.json)", "*.json");
      fileChooser.getExtensionFilters().add(extFilter);
      File selectedFile = fileChooser.showOpenDialog(stage);
      if (selectedFile == null) {
        return;
      }

      // The file is fully parsed and the controller built before anything is swapped. If either
      // step throws, the current controller stays in use.
      DataController newController = new DataController(om.readTree(selectedFile), null);
      setDataController(newController);

      fileName = selectedFile.toString();
      GlobalSettings.resetLastChangeSetting();
      GlobalSettings.saveOpenedProject(fileName);
      Logger.getLogger().garranorLog("Data imported from " + fileName);

    } catch (Exception e) {
      Logger.getLogger().garranorLog("Error while reading " + fileName + "\n" + e.toString());
    }
  }

  public void importTestWorldsAction(ActionEvent event) {
    String fileName = "default.json";

    try {
      FileChooser fileChooser = new FileChooser();
      fileChooser.setInitialDirectory(new File(Paths.get(".").toAbsolutePath().normalize().toString()));
      FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("JSON files (*.json)", "*.json");
      fileChooser.getExtensionFilters().add(extFilter);
      File selectedFile = fileChooser.showOpenDialog(stage);
      // Cancelling just does nothing, unlike Save as, which logs.
      if (selectedFile != null) {
        fileName = selectedFile.toString();

        ObjectMapper om = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
        JsonNode node = om.readTree(selectedFile);
        // Test worlds are merged into the current controller. Passing the same instance to
        // setDataController then rebuilds the manager and views around it.
        dataController.importTestWorldsFromFile(node);
        setDataController(dataController);
        GlobalSettings.resetLastChangeSetting();
        Logger.getLogger().garranorLog("Data imported from " + fileName);

      }

    } catch (Exception e) {
      Logger.getLogger().garranorLog("Error while reading " + fileName + "\n" + e.toString());
    }
  }

  @Override
  public void setupCodeDrivenUi(Controller<?> controller) {

    // Makes the base class's close button exit the whole program instead of closing only this
    // stage.
    isPrimaryStage = true;

    this.dataController = (DataController) controller;
    formulaTreeManager = new FormulaTreeManager(dataController, editorPane);

    // The logger is bound to the three text areas before resetView or anything else can log.
    Logger.setInstance(garranorLog, parserLog, evalLog);
    // resetView also registers the Ctrl+R filter, so Garranor.getScene must already exist.
    resetView();

    // Initialize AlertMaker
    AlertMaker.setupAlertMaker(rootStackPane, mainBorderPane);

    // Initialize Menu
    MenuItem newProject = new MenuItem("New project", IconMaker.makeIconLabel(MaterialDesign.MDI_OPEN_IN_NEW));
    MenuItem openProject = new MenuItem("Open project", IconMaker.makeIconLabel(MaterialDesign.MDI_IMPORT));
    MenuItem importTestWorlds = new MenuItem("Import Test Worlds", IconMaker.makeIconLabel(MaterialDesign.MDI_TEST_TUBE));
    MenuItem saveProject = new MenuItem("Save", IconMaker.makeIconLabel(MaterialDesign.MDI_CONTENT_SAVE));
    MenuItem saveAsProject = new MenuItem("Save as", IconMaker.makeIconLabel(MaterialDesign.MDI_EXPORT));
    MenuItem exit = new MenuItem("Exit", IconMaker.makeIconLabel(MaterialDesign.MDI_CLOSE));

    MenuItem manual = new MenuItem("Manual", IconMaker.makeIconLabel(MaterialDesign.MDI_BOOK_OPEN_VARIANT));

    CheckMenuItem logPanelToggle = new CheckMenuItem("Show log panel");

    newProject.setOnAction(this::newProjectAction);
    openProject.setOnAction(this::importProjectAction);

    importTestWorlds.setOnAction(this::importTestWorldsAction);

    saveProject.setOnAction(this::saveProjectAction);
    saveAsProject.setOnAction(this::saveAsProjectAction);
    exit.setOnAction(this::menuCloseAction);
    manual.setOnAction(event -> {
      try {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
          // manual.html is resolved against the working directory.
          Desktop.getDesktop().browse(new File("manual.html").toURI());
        } else {
          showBrowserOpenError();
        }
      } catch (MalformedURLException e) {
        showBrowserOpenError();
      } catch (IOException e) {
        showBrowserOpenError();
      }
    });

    fileMenu.getItems().addAll(
            newProject,
            openProject,
            importTestWorlds,
            new SeparatorMenuItem(),
            saveProject,
            saveAsProject,
            new SeparatorMenuItem(),
            exit
    );
    helpMenu.getItems().add(manual);

    // Starts checked to match the log panel being shown at start.
    logPanelToggle.setSelected(true);
    borderMenuItemView.getItems().add(logPanelToggle);
    // Both branches replace item 1 of the vertical split pane, so that pane must keep the editor
    // area first and the log slot second. Showing restores logTabAnchorPane with the divider at
    // 0.75; hiding puts in a 5-pixel VBox with the divider at 0.77.
    logPanelToggle.setOnAction(event -> {
      if (logPanelToggle.isSelected()) {
        mainVSplitPane.getItems().remove(1);
        mainVSplitPane.getItems().add(1, logTabAnchorPane);
        mainVSplitPane.setDividerPositions(0.75);
      } else {
        // Replace the log panel with a thin empty spacer
        VBox spacingVBox = new VBox();
        mainVSplitPane.getItems().remove(1);
        spacingVBox.setMinHeight(5);
        spacingVBox.setMaxHeight(5);
        mainVSplitPane.getItems().add(1, spacingVBox);
        mainVSplitPane.setDividerPositions(0.77);
      }
    });

    // Runs after every setup step, so the setting starts from its reset state whatever those steps
    // did.
    GlobalSettings.resetLastChangeSetting();
  }

  private void showBrowserOpenError() {
    JFXButton ok = new JFXButton("Ok");
    AlertMaker.showMaterialDialog(
      Arrays.asList(ok), "Unable to open browser",
      "The browser cannot be opened. "
      + "To view the manual, open bin/manual.html in your browser. "
      + "We apologize for the inconvenience."
    );
  }

  private void setupKeyboardShortcuts() {
    keyboardShortcutHandler = new EventHandler<KeyEvent>() {
      // Built once per handler and reused for every key event it checks.
      final KeyCombination evalKeyCombination = new KeyCodeCombination(KeyCode.R, KeyCombination.CONTROL_DOWN);
      @Override
      public void handle(KeyEvent ke) {
        if (evalKeyCombination.match(ke)) {
          dataController.evalAll();
        }
      }
    };
    // As a scene event filter, it sees Ctrl+R before the focused control handles the key.
    Garranor.getScene().addEventFilter(KeyEvent.KEY_PRESSED, keyboardShortcutHandler);
  }

  public void setSplitPaneDividerRatios() {
    mainHSplitPane.setDividerPositions(0.15);
    mainVSplitPane.setDividerPositions(0.77);
  }

  public void appendText(String text) {
    // runLater lets callers on any thread append, while the text area is only touched on the FX
    // thread.
    Platform.runLater(() -> garranorLog.appendText(text));
  }

  public void setDataController(DataController dataController) {
    // Must run before the fields are replaced, because it removes the old handler and releases the
    // old manager.
    clearRessources();
    this.dataController = dataController;
    this.formulaTreeManager = new FormulaTreeManager(dataController, editorPane);
    resetView();
  }

  private void resetView() {
    showWelcomeView();
    showTreeView(formulaTreeManager.getTreeViewPane());
    // Each call registers a new filter; clearRessources removes the previous one first.
    setupKeyboardShortcuts();
  }

  private void clearRessources() {
    Garranor.getScene().removeEventFilter(KeyEvent.KEY_PRESSED, keyboardShortcutHandler);
    formulaTreeManager.clearRessources();
  }

  public void showTreeView(Pane treeView) {
    // Replaces any earlier tree pane, anchors it to fill the area, and caps the area's width at
    // 230.
    treeViewAnchorPane.getChildren().clear();
    AnchorPane.setTopAnchor(treeView, 0.);
    AnchorPane.setBottomAnchor(treeView, 0.);
    AnchorPane.setLeftAnchor(treeView, 0.);
    AnchorPane.setRightAnchor(treeView, 0.);
    treeViewAnchorPane.getChildren().add(treeView);
    treeViewAnchorPane.setMaxWidth(230.);
  }

  public void showWelcomeView() {
    WelcomePage welcomePage = new WelcomePage();
    // Discards whatever editor content was showing.
    editorPane.getChildren().clear();
    AnchorPane.setTopAnchor(welcomePage, 5.);
    AnchorPane.setBottomAnchor(welcomePage, 0.);
    AnchorPane.setLeftAnchor(welcomePage, 0.);
    AnchorPane.setRightAnchor(welcomePage, 5.);
    editorPane.getChildren().add(welcomePage);
  }

  /**
   * Maximizes the window to the primary screen's visual bounds and
   * resets the split pane divider ratios.
   */
  @Override
  public void maximizeWindow() {
    // Same steps as the base version, then the dividers are reset to 0.15 and 0.77 for the new
    // window size.
    maximizeButton.setGraphic(IconMaker.makeIcon(MaterialDesign.MDI_WINDOW_RESTORE, "title_bar_button"));

    setOldWindowDimension();
    setOldWindowPosition();

    Screen screen = Screen.getPrimary();
    Rectangle2D bounds = screen.getVisualBounds();

    stage.setX(bounds.getMinX());
    stage.setY(bounds.getMinY());
    stage.setWidth(bounds.getWidth());
    stage.setHeight(bounds.getHeight());

    stage.setMaximized(true);
    setSplitPaneDividerRatios();
  }

  @Override
  public void setupFooter(Label footerLabel) {
    footerLabel.setText("v" + GlobalSettings.getProjectVersion());
  }
}
