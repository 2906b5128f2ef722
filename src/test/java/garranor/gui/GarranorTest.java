/*
 * Starts the whole program on a new stage through FxTest and checks its first window: title, tree
 * with the first formula, welcome page, footer version, the three log tabs, and the menus with
 * their items. All reads run on the JavaFX thread inside one onFx call.
 */
package garranor.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import garranor.FxTest;
import garranor.core.controller.Controller;
import garranor.gui.textpages.WelcomePage;

class GarranorTest extends FxTest {

	@Test
	void startShowsTheWelcomePageTheFormulaTreeTheLogsTheFooterAndTheMenus() {
		Scene scene = startProgram();
		onFx(() -> {
			assertEquals("Garranor UdeS", ((Stage) scene.getWindow()).getTitle());
			assertTrue(scene.getWindow().isShowing());

			@SuppressWarnings("unchecked")
			TreeView<Controller<?>> tree = (TreeView<Controller<?>>) scene.lookup(".tree-view");
			// A new project holds one formula, named by the same numbering that createElement
			// uses.
			assertEquals(1, tree.getRoot().getChildren().size());
			assertEquals("Formula-0", tree.getRoot().getChildren().get(0).getValue().getName());

			WelcomePage welcome = (WelcomePage) scene.lookup(".main-window");
			// The welcome page's first child carries the program name and version in its text.
			assertTrue(welcome.getChildren().get(0).toString().contains("Garranor UdeS v1.0.0"));
			assertEquals("v1.0.0", ((Label) scene.lookup(".footer-label")).getText());

			List<String> logs = ((TabPane) scene.lookup(".tab-pane")).getTabs().stream().map(tab -> tab.getText())
					.collect(Collectors.toList());
			assertEquals(List.of("Garranor log", "Parser log", "Evaluation log"), logs);

			MenuBar menuBar = (MenuBar) scene.lookup(".menu-bar");
			assertEquals(List.of("File", "View", "Help"),
					menuBar.getMenus().stream().map(menu -> menu.getText()).collect(Collectors.toList()));
			// Items without text are dropped, so only the labelled File entries are compared, in
			// menu order.
			assertEquals(List.of("New project", "Open project", "Import Test Worlds", "Save", "Save as", "Exit"),
					menuBar.getMenus().get(0).getItems().stream().map(MenuItem::getText)
							.filter(text -> text != null).collect(Collectors.toList()));
			assertEquals("Show log panel", menuBar.getMenus().get(1).getItems().get(0).getText());
			assertEquals("Manual", menuBar.getMenus().get(2).getItems().get(0).getText());

			// Off Windows the system title bar is used and the custom one is removed.
			assertNull(scene.lookup(".window-tool-bar"));
		});
	}
}
