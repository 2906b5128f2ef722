/*
 * Builds question controllers for a parent, giving each new controller its own AntlrParser
 * instance.
 */
package garranor.core.controller.factory;

import garranor.core.controller.Controller;
import garranor.core.controller.QuestionController;
import garranor.core.parser.AntlrParser;

public class QuestionControllerFactory implements ControllerFactory<QuestionController> {
	private static final long serialVersionUID = -287534755451358598L;

	@Override
	public QuestionController newInstance(Controller<?> parent) {
		return new QuestionController(parent, new AntlrParser());
	}
}
