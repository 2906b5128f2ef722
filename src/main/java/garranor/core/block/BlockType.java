package garranor.core.block;

/**
 * 
 * Enumeration of the different types a block can have.
 *
 */
public enum BlockType {
  /**
   * Constant names are written to JSON and read back by valueOf, so renaming one breaks saved
   * files.
   */
  TRIANGLE, SQUARE, PENTAGON
}
