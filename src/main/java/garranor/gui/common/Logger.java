package garranor.gui.common;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import javafx.application.Platform;
import javafx.scene.control.TextArea;

/**
 * System logger. It prints normal garranor log and other messages from parser and
 * evaluator.
 * 
 */
public class Logger {
	// Instance for static methods
	private static Logger loggerInstance = null;
	// Timestamp format
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("[HH:mm:ss]");
	private TextArea garranorLog;
	private TextArea parserLog;
	private TextArea evalLog;

	private Logger(TextArea garranorLog, TextArea parserLog, TextArea evalLog) {
		this.garranorLog = garranorLog;
		this.parserLog = parserLog;
		this.evalLog = evalLog;
	}

	public static Logger setInstance(TextArea garranorLog, TextArea parserLog, TextArea evalLog) {
		// Each call replaces the instance; objects that already hold an earlier one keep writing
		// to its text areas.
		loggerInstance = new Logger(garranorLog, parserLog, evalLog);
		return loggerInstance;
	}

	public static Logger getLogger() {
		// Null until setInstance has been called.
		return loggerInstance;
	}
	
	/**
	 * Log raw message inside the garranor log
	 * 
	 * @param logMessage The message
	 */
	public void rawLog(String logMessage) {
		// No timestamp or newline, since ConsoleRedirect sends one character at a time.
		Platform.runLater(
				() -> garranorLog.appendText(logMessage)
				);
	}

	/**
	 * Log a message inside the Garranor log
	 * 
	 * @param logMessage The message
	 */
	public void garranorLog(String logMessage) {
		log(garranorLog, logMessage);
	}

	/**
	 * Log a message inside the parser log. Line by line
	 * 
	 * @param logMessage The message
	 */
	public void parserLog(String logMessage) {
		log(parserLog, logMessage);
	}

	/**
	 * Log a message inside the evaluation log
	 * 
	 * @param source     Source of the message, shown in brackets
	 * @param logMessage The message
	 */
	public void evalLog(String source, String logMessage) {
		log(evalLog, source, logMessage);
	}

	private void log(TextArea log, String source, String logMessage) {
		// Taken at call time, so the shown time is when the message was logged, not when it was
		// appended.
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		
		// runLater lets any thread log; appending and formatting happen only on the FX thread, so
		// the shared SimpleDateFormat is used from one thread.
		Platform.runLater(
				() -> log.appendText(dateFormat.format(timestamp) + " [" + source + "] - " + logMessage + "\n")
				);
	}

	private void log(TextArea log, String logMessage) {
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		
		Platform.runLater(
				() -> log.appendText(dateFormat.format(timestamp) + " - " + logMessage + "\n")
				);
	}
}
