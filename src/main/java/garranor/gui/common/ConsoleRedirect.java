package garranor.gui.common;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Used to redirect console output to Java Fx GUI
 */
public class ConsoleRedirect extends OutputStream{
	/**
	 * Captured once at construction; Logger.setInstance must already have been called.
	 */
	Logger logger = Logger.getLogger();
	
	public void appendText(String text) {
		logger.rawLog(text);
    }

	@Override
	public void write(int b) throws IOException {
		appendText(String.valueOf(((char)b)));
	}
}
