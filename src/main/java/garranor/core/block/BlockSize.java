package garranor.core.block;

/**
 * 
 * Enumeration of the different sizes a block can have.
 *
 */
public enum BlockSize {
  /**
   * Declaration order is the size order that smaller() compares by ordinal.
   */
  SMALL, MEDIUM, LARGE
}
