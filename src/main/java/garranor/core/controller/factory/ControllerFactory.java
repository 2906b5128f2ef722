/*
 * Creates a T for a parent controller; serializable with its holder.
 */
package garranor.core.controller.factory;

import java.io.Serializable;

import garranor.core.controller.Controller;

public interface ControllerFactory<T> extends Serializable {
	public T newInstance(Controller<?> parent);
}
