/*
 * Base tree node whose value is a controller; it keeps the tree manager for subclasses to use and
 * exposes a context menu that subclasses build.
 */
package garranor.gui.treeview.treeitem;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.TreeItem;

import garranor.core.controller.Controller;
import garranor.gui.treeview.FormulaTreeManager;

/**
 * 
 * TreeItem with supported context menu.
 * 
 */
public abstract class AbstractTreeItem extends TreeItem<Controller<?>>{
	protected FormulaTreeManager formulaTreeManager;
	/**
	 * Stays null until a subclass assigns it, so getContextMenu returns null for a subclass that
	 * never does.
	 */
	protected ContextMenu contextMenu;
	
	public AbstractTreeItem(FormulaTreeManager formulaTreeManager,  Controller<?> controller) {
		this.formulaTreeManager=formulaTreeManager;
		setValue(controller);
	}

	public ContextMenu getContextMenu() {
		return contextMenu;
	}
	
}
