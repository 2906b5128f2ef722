/*
 * Tests the grid rules of WorldController with no parent formula and no JavaFX toolkit. They cover
 * placing, removing and moving blocks on positions 0 to 7 along each axis, and naming blocks with
 * single lower-case letters that are unique within a world.
 */
package garranor.core.controller;

import static garranor.core.block.BlockSize.LARGE;
import static garranor.core.block.BlockSize.SMALL;
import static garranor.core.block.BlockType.PENTAGON;
import static garranor.core.block.BlockType.TRIANGLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import garranor.core.block.Block;

/**
 * The rules of the 8x8 grid that the world editor goes through.
 */
class WorldControllerTest {

	@Test
	void blocksArePlacedOnlyOnFreeTilesOfTheGrid() {
		WorldController world = new WorldController((Controller<?>) null);
		assertTrue(world.makeBlock(SMALL, TRIANGLE, 7, 0));
		assertFalse(world.makeBlock(LARGE, PENTAGON, 7, 0));
		// 8 and -1 fall outside 0 to 7 on either axis, so both are refused, just like the occupied
		// tile at 7,0.
		assertFalse(world.makeBlock(LARGE, PENTAGON, 8, 0));
		assertFalse(world.makeBlock(LARGE, PENTAGON, 0, -1));
		assertEquals(1, world.getBlocks().size());

		assertTrue(world.removeBlock(7, 0));
		// Removing from an empty tile returns false.
		assertFalse(world.removeBlock(7, 0));
		assertTrue(world.isEmpty());
	}

	@Test
	void aBlockMovesToAFreeTileAndKeepsItsNewPosition() {
		WorldController world = new WorldController((Controller<?>) null);
		world.makeBlock(SMALL, TRIANGLE, 1, 1);
		world.makeBlock(LARGE, PENTAGON, 2, 2);

		// Moves onto an occupied tile, onto the same tile or off the grid are refused and leave
		// the block in place.
		assertFalse(world.moveBlock(1, 1, 2, 2));
		assertFalse(world.moveBlock(1, 1, 1, 1));
		assertFalse(world.moveBlock(1, 1, 1, 8));
		assertTrue(world.moveBlock(1, 1, 5, 6));

		// After the move the triangle is listed second, behind the pentagon, so list order depends
		// on the grid and not on creation order.
		Block moved = world.getBlocks().get(1);
		assertEquals(TRIANGLE, moved.getBlockType());
		assertEquals(5, moved.getGridPosX());
		assertEquals(6, moved.getGridPosY());
		assertFalse(world.removeBlock(1, 1));
	}

	@Test
	void blockNamesAreOneLowerCaseLetterUniqueInTheWorld() {
		WorldController world = new WorldController((Controller<?>) null);
		world.makeBlock(SMALL, TRIANGLE, 1, 1);
		world.makeBlock(LARGE, PENTAGON, 2, 2);

		assertFalse(world.setBlockName(1, 1, "A"));
		assertFalse(world.setBlockName(1, 1, "ab"));
		assertTrue(world.setBlockName(1, 1, "a"));
		// Setting the name a block already holds is accepted again.
		assertTrue(world.setBlockName(1, 1, "a"));
		assertFalse(world.setBlockName(2, 2, "a"));

		// A collision reports where the other holder of the name sits; null means only the asking
		// block holds it.
		BlockPos holder = world.getBlockWithNameCollision(2, 2, "a");
		assertEquals(1, holder.getxPos());
		assertEquals(1, holder.getyPos());
		assertNull(world.getBlockWithNameCollision(1, 1, "a"));

		// An empty name clears the block's name, which frees a for the block at 2,2.
		assertTrue(world.setBlockName(1, 1, ""));
		assertTrue(world.setBlockName(2, 2, "a"));
	}
}
