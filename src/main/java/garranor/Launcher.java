package garranor;

import garranor.gui.Garranor;

/**
 * A main class that launches the Garranor's Interactive Desktop.
 *
 */
public class Launcher {

  /**
   * The main method just calls the Garranor GUI, which sets up all
   * user interactions and events.
   * 
   * @param args
   *          the command-line arguments
   */
  public static void main(String[] args) {
    // All startup work happens in the GUI class; this class only delegates to it.
    Garranor.main(args);
  }

}
