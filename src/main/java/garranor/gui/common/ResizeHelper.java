package garranor.gui.common;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Lets the user resize an undecorated (transparent) stage by dragging its edges and corners. Only
 * the Windows stage is undecorated, so only it gets the listener.
 */
public class ResizeHelper {
	// Width in pixels of the band along each edge that starts a resize
	private static final double BORDER = 5;

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	/**
	 * The stage must already have its scene.
	 */
	public static void addResizeListener(Stage stage) {
		ResizeListener listener = new ResizeListener(stage);
		Scene scene = stage.getScene();
		scene.addEventFilter(MouseEvent.MOUSE_MOVED, listener);
		scene.addEventFilter(MouseEvent.MOUSE_DRAGGED, listener);
		scene.addEventFilter(MouseEvent.MOUSE_EXITED, listener);
	}

	private static class ResizeListener implements EventHandler<MouseEvent> {
		private Stage stage;
		// The edge under the pointer when it last moved; DEFAULT means no edge
		private Cursor cursor = Cursor.DEFAULT;

		ResizeListener(Stage stage) {
			this.stage = stage;
		}

		@Override
		public void handle(MouseEvent event) {
			Scene scene = stage.getScene();
			if (event.getEventType() == MouseEvent.MOUSE_MOVED) {
				cursor = edgeCursor(event.getSceneX(), event.getSceneY(), scene.getWidth(), scene.getHeight());
				scene.setCursor(cursor);
			} else if (event.getEventType() == MouseEvent.MOUSE_EXITED) {
				scene.setCursor(Cursor.DEFAULT);
			} else if (event.getEventType() == MouseEvent.MOUSE_DRAGGED && cursor != Cursor.DEFAULT) {
				// The drag belongs to the window edge, not to the node under it.
				event.consume();
				resize(event.getScreenX(), event.getScreenY());
			}
		}

		private Cursor edgeCursor(double x, double y, double width, double height) {
			boolean west = x < BORDER;
			boolean east = x > width - BORDER;
			boolean north = y < BORDER;
			boolean south = y > height - BORDER;
			if (north && west) {
				return Cursor.NW_RESIZE;
			} else if (north && east) {
				return Cursor.NE_RESIZE;
			} else if (south && west) {
				return Cursor.SW_RESIZE;
			} else if (south && east) {
				return Cursor.SE_RESIZE;
			} else if (west) {
				return Cursor.W_RESIZE;
			} else if (east) {
				return Cursor.E_RESIZE;
			} else if (north) {
				return Cursor.N_RESIZE;
			} else if (south) {
				return Cursor.S_RESIZE;
			}
			return Cursor.DEFAULT;
		}

		/**
		 * Moves the dragged edges to the pointer, never below the stage's minimum size; the west and
		 * north edges also move the stage so the opposite edges stay in place.
		 */
		private void resize(double screenX, double screenY) {
			if (cursor == Cursor.E_RESIZE || cursor == Cursor.NE_RESIZE || cursor == Cursor.SE_RESIZE) {
				double width = screenX - stage.getX();
				if (width >= stage.getMinWidth()) {
					stage.setWidth(width);
				}
			} else if (cursor == Cursor.W_RESIZE || cursor == Cursor.NW_RESIZE || cursor == Cursor.SW_RESIZE) {
				double width = stage.getX() + stage.getWidth() - screenX;
				if (width >= stage.getMinWidth()) {
					stage.setX(screenX);
					stage.setWidth(width);
				}
			}
			if (cursor == Cursor.S_RESIZE || cursor == Cursor.SW_RESIZE || cursor == Cursor.SE_RESIZE) {
				double height = screenY - stage.getY();
				if (height >= stage.getMinHeight()) {
					stage.setHeight(height);
				}
			} else if (cursor == Cursor.N_RESIZE || cursor == Cursor.NW_RESIZE || cursor == Cursor.NE_RESIZE) {
				double height = stage.getY() + stage.getHeight() - screenY;
				if (height >= stage.getMinHeight()) {
					stage.setY(screenY);
					stage.setHeight(height);
				}
			}
		}
	}
}
