/*
 * Builds an empty 8×8 WorldController for a parent; WorldController passes this factory to its own
 * superclass.
 */
package garranor.core.controller.factory;

import garranor.core.controller.Controller;
import garranor.core.controller.WorldController;

public class WorldControllerFactory implements ControllerFactory<WorldController> {
	private static final long serialVersionUID = -7966344865911370418L;

	@Override
	public WorldController newInstance(Controller<?> parent) {
		return new WorldController(parent);
	}
}
