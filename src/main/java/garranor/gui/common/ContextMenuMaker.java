/*
 * Puts the given menu items into a new context menu, in list order, and returns it without any
 * further setup.
 */
package garranor.gui.common;

import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

/**
 * Builds context menus from ready-made items.
 */
public class ContextMenuMaker {

	public static ContextMenu makeContextMenu(List<MenuItem> items) {
		ContextMenu contextMenu = new ContextMenu();
		contextMenu.getItems().addAll(items);
		return contextMenu;
	}
}
