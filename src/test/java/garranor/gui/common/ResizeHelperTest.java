/*
 * Drives ResizeHelper's listener on a real transparent stage with synthetic mouse events. Each
 * resize is traced from the stage's current bounds, starting at 100,100 with size 400 by 300 and a
 * minimum of 200 by 150.
 */
package garranor.gui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import javafx.geometry.Point2D;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.junit.jupiter.api.Test;

import garranor.FxTest;

/**
 * Edge resizing of the undecorated stage that Windows gets (job 11).
 */
class ResizeHelperTest extends FxTest {

	/**
	 * The move records which edge is under the pointer. The drag then keeps that scene point but
	 * carries the screen point the edge is dragged to, since resize reads screen coordinates.
	 */
	private static void moveThenDrag(Stage stage, Point2D edge, double screenX, double screenY) {
		Pane root = (Pane) stage.getScene().getRoot();
		mouse(root, MouseEvent.MOUSE_MOVED, MouseButton.NONE, 0, edge);
		onFx(() -> root.fireEvent(new MouseEvent(MouseEvent.MOUSE_DRAGGED, edge.getX(), edge.getY(), screenX, screenY,
				MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null)));
	}

	@Test
	void draggingAnEdgeResizesTheStageWithinItsMinimumSize() {
		// The stage is set up by hand here because a non-Windows host never gets the listener from
		// the program itself.
		assertFalse(ResizeHelper.isWindows());
		Stage stage = onFx(() -> {
			Stage transparent = new Stage(StageStyle.TRANSPARENT);
			transparent.setScene(new Scene(new Pane(), 400, 300));
			transparent.setX(100);
			transparent.setY(100);
			transparent.setMinWidth(200);
			transparent.setMinHeight(150);
			transparent.show();
			ResizeHelper.addResizeListener(transparent);
			return transparent;
		});

		mouse(stage.getScene().getRoot(), MouseEvent.MOUSE_MOVED, MouseButton.NONE, 0, new Point2D(398, 298));
		assertEquals(Cursor.SE_RESIZE, stage.getScene().getCursor());
		// Width 600 - 100 = 500 and height 500 - 100 = 400, with the stage origin unchanged.
		moveThenDrag(stage, new Point2D(398, 298), 600, 500);
		assertEquals(500, stage.getWidth());
		assertEquals(400, stage.getHeight());

		// West edge: width 100 + 500 - 50 = 550, and x moves to 50 so the east edge stays put.
		moveThenDrag(stage, new Point2D(1, 200), 50, 200);
		assertEquals(50, stage.getX());
		assertEquals(550, stage.getWidth());

		// North edge: 100 + 400 - 550 = -50 is below the minimum height of 150, so neither y nor
		// height changes.
		moveThenDrag(stage, new Point2D(200, 1), 300, 550);
		assertEquals(100, stage.getY());
		assertEquals(400, stage.getHeight(), "smaller than the minimum height: refused");

		// A point more than 5 pixels from every edge resets the cursor to DEFAULT.
		mouse(stage.getScene().getRoot(), MouseEvent.MOUSE_MOVED, MouseButton.NONE, 0, new Point2D(200, 150));
		assertEquals(Cursor.DEFAULT, stage.getScene().getCursor());
		onFx(() -> stage.close());
	}
}
