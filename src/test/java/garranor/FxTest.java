package garranor;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;

import garranor.core.controller.Controller;
import garranor.gui.Garranor;
import garranor.gui.common.Logger;

/**
 * Starts the JavaFX toolkit (headless, under Monocle) once, and runs test code on its thread.
 */
public abstract class FxTest {

	@BeforeAll
	static void startToolkit() {
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
			// started by an earlier test class
		}
		Platform.setImplicitExit(false);
		// The core logs through the Logger, as it does once the main window has set it up.
		onFx(() -> Logger.setInstance(new TextArea(), new TextArea(), new TextArea()));
	}

	/** Runs the action on the JavaFX thread and returns its result once it, and what it queued, ran. */
	public static <T> T onFx(Callable<T> action) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(action.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			T value = result.get(20, TimeUnit.SECONDS);
			flush();
			return value;
		} catch (Exception e) {
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	public static void onFx(Runnable action) {
		onFx(() -> {
			action.run();
			return null;
		});
	}

	/** Lets queued runLater work, layout and the parser's 250 ms debounce happen. */
	public static void settle() {
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		flush();
	}

	private static void flush() {
		for (int i = 0; i < 2; i++) {
			CompletableFuture<Void> done = new CompletableFuture<>();
			Platform.runLater(() -> done.complete(null));
			done.join();
		}
	}

	/** Starts the program on a new stage, as its main does, and returns the main window's scene. */
	public static Scene startProgram() {
		return onFx(() -> {
			new Garranor().start(new Stage());
			return Garranor.getScene();
		});
	}

	/** The dialog most recently shown over the main window. */
	public static JFXDialog lastDialog(Scene scene) {
		JFXDialog dialog = null;
		for (Node child : scene.getRoot().getChildrenUnmodifiable()) {
			if (child instanceof JFXDialog) {
				dialog = (JFXDialog) child;
			}
		}
		return dialog;
	}

	public static String dialogHeading(Scene scene) {
		return ((Label) lastDialog(scene).lookup(".jfx-layout-heading .label")).getText();
	}

	/** Presses the button of that text in the last dialog. */
	public static void press(Scene scene, String buttonText) {
		onFx(() -> lastDialog(scene).lookupAll(".jfx-button").stream().map(node -> (JFXButton) node)
				.filter(button -> button.getText().equals(buttonText)).findFirst().orElseThrow().fire());
	}

	@SuppressWarnings("unchecked")
	public static TreeView<Controller<?>> tree(Scene scene) {
		return (TreeView<Controller<?>>) scene.lookup(".tree-view");
	}

	/** The tree cell that shows the item. */
	public static Node cellOf(TreeView<Controller<?>> tree, TreeItem<Controller<?>> item) {
		onFx(() -> tree.layout());
		return tree.lookupAll(".tree-cell").stream().filter(node -> ((TreeCell<?>) node).getTreeItem() == item)
				.findFirst().orElseThrow();
	}

	/** Fires the menu item of that text, as a click on it does. */
	public static void menu(ContextMenu menu, String text) {
		onFx(() -> menu.getItems().stream().filter(item -> text.equals(item.getText())).findFirst().orElseThrow()
				.fire());
	}

	public static Point2D center(Node node) {
		Bounds bounds = node.localToScene(node.getBoundsInLocal());
		return new Point2D(bounds.getCenterX(), bounds.getCenterY());
	}

	/** Fires a mouse event of the button at the scene point on the node, as the pointer does. */
	public static void mouse(Node node, EventType<MouseEvent> type, MouseButton button, int clicks, Point2D at) {
		onFx(() -> Event.fireEvent(node, new MouseEvent(type, at.getX(), at.getY(), at.getX(), at.getY(), button,
				clicks, false, false, false, false, button == MouseButton.PRIMARY, false,
				button == MouseButton.SECONDARY, false, false, false, null)));
	}

	public static void doubleClick(Node node) {
		mouse(node, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 2, center(node));
	}
}
