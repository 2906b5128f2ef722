package garranor.gui;

import com.jfoenix.controls.JFXButton;

import java.io.PrintStream;
import java.util.Arrays;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import garranor.core.controller.DataController;
import garranor.gui.common.AlertMaker;
import garranor.gui.common.ConsoleRedirect;
import garranor.gui.common.GlobalSettings;
import garranor.gui.common.ResizeHelper;
import garranor.gui.controller.GarranorMainController;

/**
 * Main driver class for Garranor UdeS
 * Start the graphical interface of the application.
 */
public class Garranor extends Application {
	private static final double INITIAL_HEIGHT = 1000;
	private static final double INITIAL_WIDTH = 1400;
	private static Scene scene;
	private static Stage stage;

	@Override
	public void start(Stage primaryStage) {
		try {
			stage = primaryStage;
			// Both hiding and a close request go through closeProgram(event), so the main stage
			// cannot go away without the shutdown check running.
			stage.setOnHidden(event -> closeProgram(event));
			stage.setOnCloseRequest(event -> closeProgram(event));

			// Open main UI
			FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("Garranor.fxml"));
			Parent root = fxmlLoader.load();
			GarranorMainController garranorUIController = fxmlLoader.getController();
			DataController dataController = new DataController();

			// Create scene and pass it to controller
			scene = new Scene(root);
			garranorUIController.setStage(stage);
			// We let the controller know of the one DataController. All controller need to
			// communicate with it to send/receive data.
			garranorUIController.setupCodeDrivenUi(dataController);

			// Syntax highlighting from keywords with custom CSS
			scene.getStylesheets().add(getClass().getResource("word-highlight.css").toExternalForm());

			stage.setTitle("Garranor UdeS");
			stage.setScene(scene);

			// Custom window bar for windows
			if (ResizeHelper.isWindows()) {
				// initStyle must run before the stage is first shown, so it stays ahead of show().
				stage.initStyle(StageStyle.TRANSPARENT);
			} else {// Hide windows menubar on other systems
				garranorUIController.hideWindowsMenuBar();
			}

			// Size of window at startup
			Rectangle2D screenBounds = Screen.getPrimary().getBounds();
			// Get the right height
			if (screenBounds.getHeight() < INITIAL_HEIGHT || screenBounds.getWidth() < INITIAL_WIDTH) {
				stage.setHeight(screenBounds.getHeight() - 50);
				stage.setWidth(screenBounds.getWidth() - 50);
			} else {
				stage.setHeight(900);
				stage.setWidth(1300);
			}

			stage.setMinHeight(700);
			stage.setMinWidth(800);

			stage.show();
			// Runs after show(), once the stage has its size, so the divider ratios apply to real
			// widths.
			garranorUIController.setSplitPaneDividerRatios();

			if (ResizeHelper.isWindows()) {
				// Only the transparent Windows stage has no native border, so it alone needs the
				// resize listener.
				ResizeHelper.addResizeListener(stage);
			}

			System.out.println("Garranor UdeS started.");
			System.out.println("Any unexpected errors will appear here. Please report them to the authors.");
		} catch (Exception e) {
			// Startup errors are only printed; start() never rethrows.
			e.printStackTrace();
		}
	}

	/**
	 * Window close handler. If the main stage is being closed, the event is
	 * consumed and the shutdown routine is run; otherwise the main stage is closed.
	 */
	public static void closeProgram(WindowEvent event) {
		Stage closedStage = (Stage) event.getSource();
		if (closedStage == stage) {
			// Consuming keeps the main stage open while the unsaved-changes dialog decides.
			event.consume();
			Garranor.closeProgram();
		}else{
			// Closing the main stage fires its onHidden with the main stage as source, which leads
			// back to the shutdown routine.
			stage.close();
		}
	}

	/**
	 * Custom alert with JFoenix which ask the user if he wants to close the program
	 * or not
	 */
	public static void closeProgram() {
		// Popup for canceling current progression with yes/no option
		if (GlobalSettings.wasChangeSinceLastSave()) {
			// Cancel gets no action here; only Quit ends the program.
			JFXButton quit = new JFXButton("Quit");
			JFXButton cancel = new JFXButton("Cancel");

			quit.setOnAction(event -> {
				System.out.println("Garranor UdeS exited.");

				Platform.exit();
				// System.exit stops the JVM even if threads other than the JavaFX ones are still
				// running.
				System.exit(0);
			});
			AlertMaker.showMaterialDialog(Arrays.asList(quit, cancel), "Unsaved progress",
					"You are about to exit without exporting your last changes. Are you sure?");
		} else {
			System.out.println("Garranor UdeS exited.");

			Platform.exit();
			System.exit(0);
		}
	}

	/**
	 * Returns the scene used by the system
	 * 
	 * @return the scene
	 */
	public static Scene getScene() {
		return scene;
	}

	/**
	 * When in dev it is nice to have console prints from program appear inside the
	 * logger text area instead of on your IDE console
	 */
	public void redirectConsoleOutputToApplication() {
		// Redirect console System.out.println to a log TextArea
		PrintStream ps = new PrintStream(new ConsoleRedirect());
		// Logger.setInstance must have run before this, because ConsoleRedirect captures the
		// logger when it is built.
		System.setOut(ps);
		System.setErr(ps);
	}

	/**
	 * Main method to start the GUI
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		launch(args);
	}
}
