/*
 * Holds one world as an 8×8 grid of tiles that may carry blocks, and calls
 * GlobalSettings.registerChange after every successful edit. The JSON constructor builds the empty
 * grid through the plain constructor, then places the stored blocks by their own grid positions;
 * toJson writes the same keys back. Each block's stored position must match its tile, because
 * getBlocks, name checks and the quantifiers read positions from the blocks.
 */
package garranor.core.controller;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import garranor.core.block.Block;
import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;
import garranor.core.controller.factory.WorldControllerFactory;
import garranor.gui.common.GlobalSettings;

public final class WorldController extends Controller<WorldController> {
	private static final long serialVersionUID = 3944524081781207522L;
	/**
	 * Grid side length; valid coordinates run from 0 to 7.
	 */
	public static final int TILE_NUMBER_PER_LINE = 8;

	private Boolean worldShouldPass = true;
	/**
	 * Outer index is the first coordinate (row or x), inner index the second, as getTile reads it.
	 */
	private ArrayList<ArrayList<Tile>> tiles;
	private String validBlockNameRegex = "[a-z]";

	public WorldController(JsonNode jn, Controller<?> parent) {
		this(parent);
		setName(jn.get("worldName").asText());
		setParent(parent);
		// Falls back to true when the node cannot be read as a boolean.
		worldShouldPass = jn.get("worldShouldPass").asBoolean(true);
		ArrayNode blocks = (ArrayNode) jn.get("blocks");
		ArrayList<Block> blocksToAdd = new ArrayList<>();
		for (JsonNode blockNode : blocks) {
			blocksToAdd.add(new Block(blockNode));
		}
		setBlocks(blocksToAdd);
	}

	@Override
	public ObjectNode toJson(ObjectMapper om, Controller<?> parent) {
		ObjectNode wcNode = om.createObjectNode();
		wcNode.put("worldName", elementName.getValue());
		wcNode.put("worldShouldPass", worldShouldPass);

		ArrayNode blocks = om.createArrayNode();
		for (Block block : getBlocks()) {
			blocks.add(block.toJson(om));
		}
		wcNode.set("blocks", blocks);

		return wcNode;
	}

	public WorldController(Controller<?> parent) {
		super(parent, new WorldControllerFactory(), "SubWorld");
		tiles = new ArrayList<ArrayList<Tile>>();

		// All rows are created first; add(column, tile) then appends, since each row's size equals
		// column at that moment.
		for (int i = 0; i < TILE_NUMBER_PER_LINE; ++i) {
			tiles.add(new ArrayList<Tile>());
		}
		for (int row = 0; row < TILE_NUMBER_PER_LINE; ++row) {
			for (int column = 0; column < TILE_NUMBER_PER_LINE; ++column) {
				Tile newTile = new Tile();
				tiles.get(row).add(column, newTile);
			}
		}
	}


	public boolean makeBlock(BlockSize blockSize, BlockType blockType, int posX, int posY) {
		if ((posX < 0) || (posX >= TILE_NUMBER_PER_LINE) || (posY < 0) || (posY >= TILE_NUMBER_PER_LINE)) {
			return false;
		}
		if (getTile(posX, posY).hasBlock()) {
			return false;
		}

		Block newBlock = new Block(blockSize, blockType, posX, posY);
		getTile(posX, posY).setBlock(newBlock);
		GlobalSettings.registerChange();
		return true;
	}

	public boolean moveBlock(int oldX, int oldY, int newX, int newY) {
		if ((newX < 0) || (newX >= TILE_NUMBER_PER_LINE) || (newY < 0) || (newY >= TILE_NUMBER_PER_LINE)
				|| ((oldX == newX) && (oldY == newY))) {
			return false;
		}

		// Only the destination is range-checked, so oldX and oldY must already be in 0 to 7.
		if ((getTile(oldX, oldY).hasBlock()) && (!getTile(newX, newY).hasBlock())) {
			Tile oldTile = getTile(oldX, oldY);
			// The block is attached to the new tile before the old one is cleared, then its stored
			// coordinates are updated so name checks and quantifiers see its new place.
			getTile(newX, newY).setBlock(oldTile.getBlock());
			oldTile.removeBlock();
			getTile(newX, newY).getBlock().setGridPosX(newX);
			getTile(newX, newY).getBlock().setGridPosY(newY);
			GlobalSettings.registerChange();
			return true;
		}
		else {
			return false;
		}
	}

	public boolean removeBlock(int posX, int posY) {
		// posX and posY must be in 0 to 7, or the list lookup throws IndexOutOfBoundsException.
		if (!getTile(posX, posY).hasBlock()) {
			return false;
		}
		getTile(posX, posY).removeBlock();
		GlobalSettings.registerChange();
		return true;
	}

	private Tile getTile(int x, int y) {
		return tiles.get(x).get(y);
	}

	@JsonIgnore
	public ArrayList<ArrayList<Tile>> getGridTiles() {
		return tiles;
	}

	/**
	 * Returns a new list on each call, scanning rows 0 to 7 and columns 0 to 7 within each, so
	 * quantifiers visit blocks in this order.
	 */
	public List<Block> getBlocks() {
		ArrayList<Block> blocks = new ArrayList<Block>();
		for (ArrayList<Tile> colTiles : tiles) {
			for (Tile tile : colTiles) {
				if (tile.hasBlock()) {
					blocks.add(tile.getBlock());
				}
			}
		}
		return blocks;
	}

	@JsonIgnore
	public boolean isEmpty() {
		return (getBlocks().size() == 0);
	}

	/**
	 * An empty name clears the block's name; a one-character name must be a letter a to z not used
	 * by a block elsewhere. Naming (2,3) "b" fails if (5,1) is already "b", but not if (2,3)
	 * itself is.
	 */
	public boolean setBlockName(int row, int column, String newName) {
		if (newName.length() > 1) {
			return false;
		}
		if (newName.length() == 0) {
			getTile(row, column).getBlock().setName(newName);
			GlobalSettings.registerChange();
			return true;
		}
		Scanner charScanner = new Scanner(newName);
		String result = charScanner.findInLine(validBlockNameRegex);
		charScanner.close();
		if (result == null) {
			return false;
		}
		for (Block block : getBlocks()) {
			if ((block.getName() != null) && block.getName().equals(newName)
					&& ((block.getGridPosX() != row) || (block.getGridPosY() != column))) {
				return false;
			}
		}
		getTile(row, column).getBlock().setName(newName);
		GlobalSettings.registerChange();
		return true;
	}

	/**
	 * Uses the same name test as setBlockName and returns the first clashing block's position in
	 * getBlocks order, or null when none clashes.
	 */
	public BlockPos getBlockWithNameCollision(int row, int column, String newName) {
		for (Block block : getBlocks()) {
			if ((block.getName() != null) && block.getName().equals(newName)
					&& ((block.getGridPosX() != row) || (block.getGridPosY() != column))) {
				return new BlockPos(block.getGridPosX(), block.getGridPosY());
			}
		}
		return null;
	}

	/**
	 * Only tiles named by the listed blocks change; registerChange runs even for an empty list.
	 */
	public void setBlocks(List<Block> list) {
		for(Block b : list) {
			Tile tile = getTile(b.getGridPosX(), b.getGridPosY());
			tile.setBlock(b);
		}
		GlobalSettings.registerChange();
	}

	public void setWorldShouldPass(Boolean worldShouldPass) {
		this.worldShouldPass = worldShouldPass;
		GlobalSettings.registerChange();
	}

	public Boolean getWorldShouldPass() {
		return worldShouldPass;
	}

}
