/*
 * Tests DataController as the program drives it: naming and renaming formulas, moving a world
 * between formulas, writing a project to JSON text and reading it back, and merging a file of test
 * worlds. Each test builds its own DataController. FxTest starts the toolkit and the Logger first,
 * so core code that logs has somewhere to write.
 */
package garranor.core.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import garranor.FxTest;
import garranor.core.block.Block;
import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;
import garranor.core.parser.EvalResult;

/**
 * Element naming and the JSON that Save, Open project and Import Test Worlds go through.
 */
class DataControllerTest extends FxTest {

	/**
	 * Element names in stored order, so each assertion checks order as well as names.
	 */
	private static List<String> names(Controller<?> controller) {
		return controller.getElements().stream().map(Controller::getName).collect(Collectors.toList());
	}

	@Test
	void elementNamesAreGeneratedAndKeptUnique() {
		DataController data = new DataController();
		QuestionController first = data.createElement();
		data.createElement("Formula-1");
		// A requested name that is already taken is not reused. The second request for Formula-1
		// ends up as Formula-2, the next free numbered name.
		data.createElement("Formula-1");
		assertEquals(List.of("Formula-0", "Formula-1", "Formula-2"), names(data));

		// Renaming to a name another element holds is refused with false; a free name is accepted.
		assertFalse(data.renameElement(first, "Formula-2"));
		assertTrue(data.renameElement(first, "Shapes"));

		WorldController world = first.createElement();
		WorldController other = data.getElementByName("Formula-1").createElement();
		other.setWorldShouldPass(false);
		// Both worlds are World-0 inside their own formulas. addElement refuses the clash, while
		// addElementAndReplace puts the incoming world in place of the one with that name, and the
		// replaced world leaves the list.
		assertFalse(first.addElement(other));
		first.addElementAndReplace(other);
		assertEquals(List.of("World-0"), names(first));
		assertSame(other, first.getElements().get(0));
		assertFalse(first.getElements().contains(world));
	}

	@Test
	void aSavedProjectOpensWithTheSameFormulasWorldsAndBlocks() throws Exception {
		DataController data = new DataController();
		QuestionController question = data.createElement("Shapes");
		question.setQuestion("Are all triangles small?");
		question.setFormulaText("!x.(Triangle(x) => Small(x))");
		WorldController world = question.createElement();
		world.setWorldShouldPass(false);
		world.makeBlock(BlockSize.MEDIUM, BlockType.TRIANGLE, 3, 5);
		world.makeBlock(BlockSize.LARGE, BlockType.PENTAGON, 0, 7);
		world.setBlockName(0, 7, "z");
		data.createElement();

		ObjectMapper om = new ObjectMapper();
		// The project goes all the way to a JSON string and back through the JsonNode constructor,
		// so anything that toJson writes but the reader ignores would show up below.
		String saved = om.writeValueAsString(data.toJson(om, null));
		DataController opened = new DataController(om.readTree(saved), null);

		assertEquals(List.of("Shapes", "Formula-0"), names(opened));
		QuestionController openedQuestion = opened.getElements().get(0);
		assertEquals("Are all triangles small?", openedQuestion.getQuestion());
		assertEquals("!x.(Triangle(x) => Small(x))", openedQuestion.getFormulaText());
		WorldController openedWorld = openedQuestion.getElements().get(0);
		assertEquals("World-0", openedWorld.getName());
		assertFalse(openedWorld.getWorldShouldPass());
		List<Block> blocks = openedWorld.getBlocks();
		assertEquals(2, blocks.size());
		// List order is not creation order: the pentagon, made second, comes back at index 0 and
		// the triangle at index 1.
		assertEquals("z", blocks.get(0).getName());
		assertEquals(BlockSize.LARGE, blocks.get(0).getBlockSize());
		assertEquals(BlockType.PENTAGON, blocks.get(0).getBlockType());
		assertEquals(7, blocks.get(0).getGridPosY());
		assertEquals(3, blocks.get(1).getGridPosX());
		// The only triangle is medium, so the formula is false. That matches the world's expected
		// false, so the result is PASSED.
		assertEquals(EvalResult.PASSED, openedQuestion.evalWorld(openedWorld));
		// Saving the opened project gives the same text byte for byte, so nothing is lost or
		// reordered by a load then save.
		assertEquals(saved, om.writeValueAsString(opened.toJson(om, null)));
	}

	@Test
	void importedTestWorldsReplaceTheWorldsOfFormulasOfTheSameNameAndAddTheOthers() throws Exception {
		DataController data = new DataController();
		data.createElement("Shapes").createElement("Mine");
		data.createElement("Kept").createElement("Mine");

		JsonNode tests = new ObjectMapper().readTree("{\"formulas\":[{\"formulaName\":\"Shapes\","
				+ "\"question\":\"q\",\"formulaText\":\"\",\"worlds\":[{\"worldName\":\"Test-A\",\"worldShouldPass\":true,"
				+ "\"blocks\":[{\"name\":\"b\",\"gridPosX\":1,\"gridPosY\":1,\"blockSize\":\"SMALL\",\"blockType\":\"SQUARE\"}]}]},"
				+ "{\"formulaName\":\"New\",\"question\":\"q2\",\"formulaText\":\"Small(b)\",\"worlds\":[]}]}");
		// Shapes matches a formula in the file, so its own world Mine is replaced by Test-A. Kept
		// is absent from the file and ends with no worlds. New is appended last.
		data.importTestWorldsFromFile(tests);

		assertEquals(List.of("Shapes", "Kept", "New"), names(data));
		QuestionController shapes = data.getElementByName("Shapes");
		assertEquals(List.of("Test-A"), names(shapes));
		// The imported world hangs under the existing Shapes controller, not under a copy made
		// from the file.
		assertSame(shapes, shapes.getElements().get(0).getParent());
		assertEquals(1, shapes.getElements().get(0).getBlocks().size());
		assertTrue(data.getElementByName("Kept").getElements().isEmpty());
		assertEquals("Small(b)", data.getElementByName("New").getFormulaText());
	}
}
