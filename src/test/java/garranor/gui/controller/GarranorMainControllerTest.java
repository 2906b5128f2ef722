/*
 * Drives the main window's menu bar in a freshly started program and checks the effects on the
 * project model, the formula tree, the saved file and the global settings. Each test starts the
 * program anew in startTheProgram. Menus are reached through menu and choose. The project comes
 * from data, which reads the DataController held at the formula tree's root, so the tree and the
 * model are checked against the same object. Dialogs are checked by their heading and answered by
 * their button text.
 */
package garranor.gui.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Path;

import javafx.scene.Scene;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.SplitPane;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garranor.FxTest;
import garranor.core.controller.DataController;
import garranor.core.controller.QuestionController;
import garranor.gui.common.GlobalSettings;

/**
 * The File, View and Help menus of the main window.
 */
class GarranorMainControllerTest extends FxTest {
	/**
	 * Scene of the program started before each test; every helper here looks nodes up in it.
	 */
	private Scene scene;

	@BeforeEach
	void startTheProgram() {
		scene = startProgram();
	}

	/**
	 * Finds the menu bar by its style class and returns the menu whose text equals name exactly;
	 * an unknown name throws from orElseThrow, which fails the test.
	 */
	private Menu menu(String name) {
		return ((MenuBar) scene.lookup(".menu-bar")).getMenus().stream().filter(menu -> menu.getText().equals(name))
				.findFirst().orElseThrow();
	}

	/**
	 * Fires the first item of the named menu whose text matches, inside onFx; item is the receiver
	 * of equals, so items with no text are skipped instead of throwing.
	 */
	private void choose(String menuName, String item) {
		onFx(() -> menu(menuName).getItems().stream().filter(menuItem -> item.equals(menuItem.getText())).findFirst()
				.orElseThrow().fire());
	}

	private DataController data() {
		return (DataController) tree(scene).getRoot().getValue();
	}

	@Test
	void newProjectAsksThenRemovesEveryFormula() {
		// A formula is added first so that New project has several formulas to remove.
		menu(tree(scene).getContextMenu(), "New formula");
		choose("File", "New project");
		assertEquals("Confirm removal", dialogHeading(scene));
		press(scene, "Yes");
		settle();
		assertTrue(data().getElements().isEmpty());
		assertTrue(tree(scene).getRoot().getChildren().isEmpty());
		// The open project name is reset to the empty string as well.
		assertEquals("", GlobalSettings.getOpenProjectFileName());
	}

	@Test
	void saveWritesTheOpenedProjectFileThatOpensAsTheSameProject(@TempDir Path folder) throws Exception {
		QuestionController question = data().getElements().get(0);
		question.setFormulaText("Small(a)");
		question.createElement().makeBlock(garranor.core.block.BlockSize.SMALL,
				garranor.core.block.BlockType.SQUARE, 1, 2);
		File file = folder.resolve("project.json").toFile();
		// Records the temporary file as the open project, giving File > Save a path to write to.
		GlobalSettings.saveOpenedProject(file.getPath());

		choose("File", "Save");
		assertTrue(file.exists());
		// A successful save clears the unsaved-change flag.
		assertFalse(GlobalSettings.wasChangeSinceLastSave());

		// What Open project builds from the chosen file
		DataController opened = new DataController(new ObjectMapper().readTree(file), null);
		assertEquals("Small(a)", opened.getElements().get(0).getFormulaText());
		assertEquals(1, opened.getElements().get(0).getElements().get(0).getBlocks().size());
		ObjectMapper om = new ObjectMapper();
		// Serialising both projects with the same mapper and comparing the strings checks the
		// whole round trip, not only the formula text and block count asserted above.
		assertEquals(om.writeValueAsString(data().toJson(om, null)), om.writeValueAsString(opened.toJson(om, null)));
	}

	@Test
	void exitAndClosingTheWindowAskFirstAfterAChange() {
		// Marks the project as changed, so that both ways of leaving reach the unsaved-progress
		// prompt.
		GlobalSettings.registerChange();
		choose("File", "Exit");
		assertEquals("Unsaved progress", dialogHeading(scene));
		press(scene, "Cancel");

		Window window = scene.getWindow();
		// A close request is fired directly on the window, the event a title-bar close raises, so
		// the close handler is tested apart from the Exit item.
		WindowEvent close = new WindowEvent(window, WindowEvent.WINDOW_CLOSE_REQUEST);
		onFx(() -> window.fireEvent(close));
		assertEquals("Unsaved progress", dialogHeading(scene));
		press(scene, "Cancel");
		// The window is still showing after Cancel, so the close request did not go through.
		assertTrue(window.isShowing());
	}

	@Test
	void showLogPanelHidesAndShowsTheLogs() {
		SplitPane split = (SplitPane) scene.lookup("#mainVSplitPane");
		var logs = split.getItems().get(1);
		// The log toggle is taken to be the first item of the View menu.
		CheckMenuItem toggle = (CheckMenuItem) menu("View").getItems().get(0);
		// Unchecks first, then fires, so the handler sees the unchecked state and takes the log
		// pane out of the split.
		onFx(() -> {
			toggle.setSelected(false);
			toggle.fire();
		});
		// The pane at index 1 must differ from the log node, and the log node must be gone from
		// the split altogether.
		assertNotSame(logs, split.getItems().get(1));
		assertFalse(split.getItems().contains(logs));
		// A click on a check menu item flips it, then fires it.
		onFx(() -> {
			toggle.setSelected(true);
			toggle.fire();
		});
		// Re-checking puts back the very same log node, not a new one, and leaves exactly two
		// panes.
		assertSame(logs, split.getItems().get(1));
		assertEquals(2, split.getItems().size());
	}

	@Test
	void manualWithoutABrowserShowsItsDialog() {
		// The test expects no browser to be reachable, so the Manual item falls back to an error
		// dialog.
		choose("Help", "Manual");
		assertEquals("Unable to open browser", dialogHeading(scene));
		press(scene, "Ok");
	}
}
