/*
 * Holds UI-wide static state: the open project's file name, the editor text size and an
 * unsaved-change flag. The flag starts true, so quitting before any save shows the
 * unsaved-progress dialog. registerChange and resetLastChangeSetting toggle the flag, and the
 * close handler reads it.
 */
package garranor.gui.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import garranor.gui.Garranor;

/**
 * Garranor static variables relative to UI. Also include methods for saving
 * settings
 * 
 * @see Logger
 */
public class GlobalSettings {
	// Default text size for elements
	public static int editorTextSize = 15;

	// Current project file name
	private static String fileNameProject = "";
	// Change since last save
	private static boolean changedSinceLastSaved = true;

	public static void registerChange() {
		changedSinceLastSaved = true;
	}

	public static void resetLastChangeSetting() {
		changedSinceLastSaved = false;
	}

	public static boolean wasChangeSinceLastSave() {
		return changedSinceLastSaved;
	}

	public static String getProjectVersion() {
		String result = "";
		InputStream inputStream = null;

		try {
			Properties prop = new Properties();
			String propFileName = "version.properties";

			// The name is resolved from the classpath root through the class loader.
			inputStream = Garranor.class.getClassLoader().getResourceAsStream(propFileName);

			// When the file is absent, prop stays empty, so the version lookup below returns null
			// rather than an empty string.
			if (inputStream != null) {
				prop.load(inputStream);
			} else {
				Logger.getLogger().garranorLog("property file '" + propFileName + "' not found in the classpath");
			}

			// get the property value
			result = prop.getProperty("version");

		} catch (Exception e) {
			// If loading throws, result keeps its initial empty string.
			Logger.getLogger().garranorLog(e.getMessage());
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				Logger.getLogger().garranorLog(e.getMessage());
			}
		}
		return result;
	}

	public static String getOpenProjectFileName() {
		return fileNameProject;
	}

	public static void saveOpenedProject(String fileName) {
		fileNameProject = fileName;
	}

	/**
	 * Restores the empty name the field starts with.
	 */
	public static void resetProjectFileName() {
		saveOpenedProject("");
	}
}
