package garranor.core.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.Serializable;

/**
 * This order applies only when Jackson serializes the bean itself; toJson below builds its node by
 * hand in its own key order.
 */
@JsonPropertyOrder({ "name", "blockSize", "blockType", "gridPosX",
    "gridPosY" })

/**
 * 
 * Object that represents a block in the grid.
 *
 */
public class Block implements Serializable {

  // Changing this value stops previously serialized blocks from being read back.
  private static final long serialVersionUID = -5972198464038038946L;

  private BlockSize blockSize;
  private BlockType blockType;
  // Defaults to the empty string, so hasName is false for blocks built without a name.
  private String name = "";

  // Position of the block in the grid
  private int gridPosX; // column index in the grid
  private int gridPosY; // row index in the grid

  /**
   * Creates a block from a JSON object.
   * 
   * @param jn
   *          the JSON node with block properties
   */
  public Block(JsonNode jn) {
    // Every key must be present: JsonNode.get returns null for a missing key, and the chained call
    // then throws NullPointerException.
    this.name = jn.get("name").asText();
    this.gridPosX = jn.get("gridPosX").asInt();
    this.gridPosY = jn.get("gridPosY").asInt();
    // valueOf needs the exact enum constant name, such as "SMALL", and throws
    // IllegalArgumentException for anything else.
    this.blockSize = BlockSize.valueOf(jn.get("blockSize").asText());
    this.blockType = BlockType.valueOf(jn.get("blockType").asText());
  }

  /**
   * Converts the block to a JSON object.
   * 
   * @param om
   *          the JSON object mapper
   * @return JSON node that represents the block
   */
  public ObjectNode toJson(ObjectMapper om) {
    ObjectNode bNode = om.createObjectNode();
    bNode.put("name", this.name);
    bNode.put("gridPosX", gridPosX);
    bNode.put("gridPosY", gridPosY);

    // Enum toString gives the constant name, which is exactly what the JSON constructor reads back
    // with valueOf.
    bNode.put("blockSize", blockSize.toString());
    bNode.put("blockType", blockType.toString());

    return bNode;
  }

  /**
   * Creates a block with the given size, type and grid position.
   * 
   * @param blockSize
   *          the size of the block
   * @param blockType
   *          the type of the block
   * @param gridPosX
   *          the column index in the grid
   * @param gridPosY
   *          the row index in the grid
   */
  public Block(BlockSize blockSize, BlockType blockType, int gridPosX,
      int gridPosY) {
    this.blockSize = blockSize;
    this.blockType = blockType;
    this.gridPosX = gridPosX;
    this.gridPosY = gridPosY;
  }

  public Block(String name, BlockSize blockSize, BlockType blockType,
      int gridPosX, int gridPosY) {
    this(blockSize, blockType, gridPosX, gridPosY);
    this.name = name;
  }

  // Leaves size and type null: the is* checks return false, but toJson, smaller and valueOf-based
  // round trips need both set first.
  public Block() {
  }

  public int getGridPosX() {
    return gridPosX;
  }

  public void setGridPosX(int gridPosX) {
    this.gridPosX = gridPosX;
  }

  public int getGridPosY() {
    return gridPosY;
  }

  public void setGridPosY(int gridPosY) {
    this.gridPosY = gridPosY;
  }

  public BlockSize getBlockSize() {
    return blockSize;
  }

  public BlockType getBlockType() {
    return blockType;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns the index of this block given its name. Blocks with names
   * starting with a will have index 0, b will have index 1, and so on.
   * 
   * @return the index of this block based on its name
   */
  @JsonIgnore
  public int getNameIndex() {
    // Only the first character counts, so "c" and "c1" both give 2. An empty name throws
    // StringIndexOutOfBoundsException, so check hasName first. A first character below 'a', such
    // as 'A', gives a negative index.
    return name.charAt(0) - 'a';
  }

  /**
   * Returns true if this block has a name (not null and not the empty
   * string)
   * 
   * @return true if this block has a name, false otherwise
   */
  @JsonIgnore
  public boolean hasName() {
    return this.name != null && !this.name.equals("");
  }

  /**
   * Returns true if this block is a triangle.
   * 
   * @return true if the block is a triangle, false otherwise
   */
  @JsonIgnore
  public boolean isTriangle() {
    return this.blockType == BlockType.TRIANGLE;
  }

  /**
   * Returns true if this block is a square.
   * 
   * @return true if the block is a square, false otherwise
   */
  @JsonIgnore
  public boolean isSquare() {
    return this.blockType == BlockType.SQUARE;
  }

  /**
   * Returns true if this block is a pentagon.
   * 
   * @return true if the block is a pentagon, false otherwise
   */
  @JsonIgnore
  public boolean isPentagon() {
    return this.blockType == BlockType.PENTAGON;
  }

  /**
   * Returns true if this block is small.
   * 
   * @return true if the block is small, false otherwise
   */
  @JsonIgnore
  public boolean isSmall() {
    return this.blockSize == BlockSize.SMALL;
  }

  /**
   * Returns true if this block is medium.
   * 
   * @return true if the block is medium, false otherwise
   */
  @JsonIgnore
  public boolean isMedium() {
    return this.blockSize == BlockSize.MEDIUM;
  }

  /**
   * Returns true if this block is large.
   * 
   * @return true if the block is large, false otherwise
   */
  @JsonIgnore
  public boolean isLarge() {
    return this.blockSize == BlockSize.LARGE;
  }

  /**
   * Returns true if this block is smaller than the block given as
   * parameter.
   * 
   * @param b
   *          the block to compare
   * @return true if this block is smaller, false otherwise
   */
  @JsonIgnore
  public boolean smaller(Block b) {
    // Maps each size to a number and compare.
    return this.blockSize.ordinal() < b.blockSize.ordinal();
  }

  /**
   * Returns true if this block has the same size as the block given as
   * parameter.
   * 
   * @param b
   *          the block to compare
   * @return true if the blocks have the same size, false otherwise
   */
  @JsonIgnore
  public boolean sameSize(Block b) {
    // Compares the enum constants directly, so both blocks need a non-null size.
    return this.blockSize == b.blockSize;
  }

  /**
   * Returns true if this block is in the same column as the block given as
   * parameter.
   * 
   * @param b
   *          the block to compare
   * @return true if the blocks are in the same column, false otherwise
   */
  @JsonIgnore
  public boolean sameCol(Block b) {
    return this.gridPosX == b.gridPosX;
  }

  /**
   * Returns true if this block is in the same row as the block given as
   * parameter.
   * 
   * @param b
   *          the block to compare
   * @return true if the blocks are in the same row, false otherwise
   */
  @JsonIgnore
  public boolean sameRow(Block b) {
    return this.gridPosY == b.gridPosY;
  }

  /**
   * Returns true if this block is in a column at the left of the column of
   * the block given as parameter.
   * 
   * @param b
   *          the block to compare
   * @return true if this block is in a column at the left, false otherwise
   */
  @JsonIgnore
  public boolean leftOf(Block b) {
    // Only columns are compared; the rows of the two blocks are ignored.
    return this.gridPosX < b.gridPosX;
  }

  // Utility method to return the "absolute value" of an integer.
  private static int absolute(int i) {
    if (i < 0)
      return -i;
    return i;
  }

  /**
   * Returns true if this block is between blocks b1 and b2.
   * 
   * @param b1
   *          the first block to compare
   * @param b2
   *          the second block to compare
   * @return true if this block is between b1 and b2, false otherwise
   */
  public boolean between(Block b1, Block b2) {
    // All bounds are strict, so a block on b1 or b2 is never between them, and swapping b1 and b2
    // gives the same answer. Diagonal example: b1 at (0,0) and b2 at (3,3) give true for (1,1) and
    // false for (2,1). For the other diagonal, b1 at (0,3) and b2 at (3,0) give true for (1,2).
    if (b1.gridPosY == b2.gridPosY) {
      // If all three blocks are in the same row, then just check with their
      // X positions.
      return (this.gridPosY == b1.gridPosY
          && ((b1.gridPosX < this.gridPosX && this.gridPosX < b2.gridPosX)
              || (b2.gridPosX < this.gridPosX
                  && this.gridPosX < b1.gridPosX)));
    } else if (b1.gridPosX == b2.gridPosX) {
      // Vertical line case, similar to horizontal case. Now compare with
      // the Y positions.
      return (this.gridPosX == b1.gridPosX
          && ((b1.gridPosY < this.gridPosY && this.gridPosY < b2.gridPosY)
              || (b2.gridPosY < this.gridPosY
                  && this.gridPosY < b1.gridPosY)));
    } else if (absolute(b2.gridPosX - b1.gridPosX) == absolute(
        b2.gridPosY - b1.gridPosY)) {
      // If all three blocks are in the diagonal forming a triangle that
      // has
      // sides as shown below, then compare with the X, Y coordinates.
      // O b2 O
      // O O
      // b1 O O
      return (absolute(this.gridPosX - b1.gridPosX) == absolute(
          this.gridPosY - b1.gridPosY)
          && absolute(this.gridPosX - b2.gridPosX) == absolute(
              this.gridPosY - b2.gridPosY)
          && ((b1.gridPosY < this.gridPosY && this.gridPosY < b2.gridPosY)
              || (b2.gridPosY < this.gridPosY
                  && this.gridPosY < b1.gridPosY)));
    }
    // If not any of the cases above, then it is not between.
    return false;
  }

  // Size and type change in place; nothing here records a project change.
  public void setBlockSize(BlockSize blockSize) {
    this.blockSize = blockSize;
  }

  public void setBlockType(BlockType blockType) {
    this.blockType = blockType;
  }

}
