/*
 * Tests formula parsing and evaluation through QuestionController. Each formula is created under a
 * fresh DataController and each world under its formula, and the world's expected truth value is
 * set through setWorldShouldPass. The cases cover the evaluation outcomes, each kind of parse
 * error, operator precedence and grouping, quantifier scoping and the formatter.
 */
package garranor.core.controller;

import static garranor.core.block.BlockSize.LARGE;
import static garranor.core.block.BlockSize.MEDIUM;
import static garranor.core.block.BlockSize.SMALL;
import static garranor.core.block.BlockType.PENTAGON;
import static garranor.core.block.BlockType.SQUARE;
import static garranor.core.block.BlockType.TRIANGLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import garranor.FxTest;
import garranor.core.block.Block;
import garranor.core.parser.ErrorType;
import garranor.core.parser.EvalResult;
import garranor.core.parser.ParseError;

/**
 * Formulas parsed and evaluated through QuestionController, made as the program makes it.
 */
class QuestionControllerTest extends FxTest {

	/**
	 * Sets the text without parsing it; tests call parseFormula themselves when they read errors
	 * or formatted text.
	 */
	private static QuestionController formula(String text) {
		QuestionController question = new DataController().createElement();
		question.setFormulaText(text);
		return question;
	}

	/**
	 * The world's shouldPass flag is the value the formula is expected to have in it, so PASSED
	 * means they agree.
	 */
	private static WorldController world(QuestionController question, boolean shouldPass, Block... blocks) {
		WorldController world = question.createElement();
		world.setWorldShouldPass(shouldPass);
		world.setBlocks(List.of(blocks));
		return world;
	}

	@Test
	void aWorldPassesWhenTheFormulaValueIsTheExpectedOne() {
		// In trueWorld, a is large and the only triangle is small, so the formula is true as
		// expected. In falseWorld the triangle is medium, so it is false against an expected true,
		// and one failing world makes evalWorlds FAILED.
		QuestionController question = formula("!x.(Triangle(x) => Small(x)) & Large(a)");
		WorldController trueWorld = world(question, true, new Block("a", LARGE, SQUARE, 4, 2),
				new Block(SMALL, TRIANGLE, 1, 1));
		WorldController falseWorld = world(question, true, new Block("a", LARGE, SQUARE, 4, 2),
				new Block(MEDIUM, TRIANGLE, 1, 1));

		assertEquals(EvalResult.PASSED, question.evalWorld(trueWorld));
		assertEquals(EvalResult.FAILED, question.evalWorld(falseWorld));
		assertEquals(EvalResult.FAILED, question.evalWorlds());

		falseWorld.setWorldShouldPass(false);
		assertEquals(EvalResult.PASSED, question.evalWorld(falseWorld));
		assertEquals(EvalResult.PASSED, question.evalWorlds());
	}

	@Test
	void anUndefinedConstantOrAnEmptyWorldIsAnError() {
		// c names no block, and the second world has no blocks at all; both give ERROR rather than
		// FAILED.
		QuestionController question = formula("Small(c)");
		assertEquals(EvalResult.ERROR, question.evalWorld(world(question, true, new Block(SMALL, TRIANGLE, 0, 0))));
		assertEquals(EvalResult.ERROR, question.evalWorld(world(question, true)));
	}

	@Test
	void anInvalidFormulaIsAnErrorAndAFormulaWithoutWorldsIsUnevaluated() {
		QuestionController invalid = formula("Small(a");
		WorldController world = world(invalid, true, new Block("a", SMALL, SQUARE, 0, 0));
		assertEquals(EvalResult.ERROR, invalid.evalWorlds());
		assertEquals(EvalResult.ERROR, invalid.evalWorld(world));
		// Evaluating also leaves its result on the world.
		assertEquals(EvalResult.ERROR, world.getEvalResult());

		QuestionController alone = formula("Small(a)");
		// A valid formula with no worlds has nothing to judge and stays UNEVALUATED.
		alone.parseFormula();
		assertEquals(EvalResult.UNEVALUATED, alone.evalWorlds());

		// evalWorlds judges the text set last, parsed or not
		QuestionController edited = formula("Small(a)");
		world(edited, true, new Block("a", SMALL, SQUARE, 0, 0));
		assertEquals(EvalResult.PASSED, edited.evalWorlds());
		edited.setFormulaText("Small(a");
		assertEquals(EvalResult.ERROR, edited.evalWorlds());
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"Small(a                | SYNTAXE  | false | Small(a",
			"Foo(a)                 | LEXICAL  | false | Unknown predicate used.",
			"Small(a,b)             | LEXICAL  | false | Should be 1 for unary predicate",
			"LeftOf(a)              | LEXICAL  | false | Should be 2 for binary predicate",
			"Between(a,b)           | LEXICAL  | false | Should be 3 for ternary predicate",
			"@x.(Small(x))          | LEXICAL  | false | Unknown quantifier used.",
			"Small(a) & hello       | LEXICAL  | false | Unknown string.",
			"!y.(Small(a))          | SEMANTIC | true  | Unused variable" })
	void eachKindOfParseErrorIsReported(String text, ErrorType type, boolean stillValid, String message) {
		// Every text here has exactly one problem. Only the SEMANTIC unused-variable case keeps
		// the formula valid; every SYNTAXE and LEXICAL case makes it invalid. For the syntax case,
		// the message quotes the text itself.
		QuestionController question = formula(text);
		question.parseFormula();
		List<ParseError> errors = question.getParseErrors();
		assertEquals(1, errors.size(), errors::toString);
		assertEquals(type, errors.get(0).getErrorType());
		assertTrue(errors.get(0).getMsg().contains(message), errors.get(0).getMsg());
		assertEquals(stillValid, question.isValidFormula());
	}

	@Test
	void everyErrorOfAFormulaIsKeptInTextOrder() {
		QuestionController question = formula("Foo(a) & Small(a,b) & (Large(b)");
		question.parseFormula();
		List<Integer> starts = question.getParseErrors().stream().map(ParseError::getStart)
				.collect(Collectors.toList());
		// Foo starts at 0 and Small(a,b) at 9. The '(' at 22 is never closed, and that error is
		// placed at 30, the final ')' of the text.
		assertEquals(List.of(0, 9, 30), starts);
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"Between(b, a, c)                                 | true",
			"Between(a, b, c)                                 | false",
			"Between(b, e, f) & not Between(b, a, d)         | true",
			"SameCol(b, d) & SameSize(b, d) & LeftOf(a, b)    | true",
			"SameRow(a, b) or Smaller(c, a)                   | false",
			"a = a & a /= b                                   | true",
			"Small(a) or Large(a) & Square(a)                 | true",
			"(Small(a) or Large(a)) & Square(a)               | false",
			"Large(a) => Small(a) => Square(a)                | true",
			"(Small(a) => Small(a)) => Square(a)              | false",
			"not Small(a) <=> Large(a)                        | true",
			"not not Small(a)                                 | true",
			"!x.(Triangle(x) => Small(x))                     | false",
			"!x.(#y.(SameSize(x, y) & x /= y))               | true",
			"#x.(#x.(Large(x)) & Small(x))                    | true" })
	void predicatesOperatorsAndQuantifiersFollowTheirRules(String text, boolean expected) {
		QuestionController question = formula(text);
		// Shared world: a small triangle at 0,0, b large square at 2,2, c medium pentagon at 4,4,
		// d large triangle at 2,5, e small square at 3,1 and f medium square at 1,3. Between(b, a,
		// c) is true because b lies on the diagonal between a and c, which makes the first
		// argument the middle block. & binds tighter than or, and => groups to the right: Large(a)
		// is false, so Large(a) => (Small(a) => Square(a)) is true, while (true) => Square(a) is
		// false.
		WorldController world = world(question, expected, new Block("a", SMALL, TRIANGLE, 0, 0),
				new Block("b", LARGE, SQUARE, 2, 2), new Block("c", MEDIUM, PENTAGON, 4, 4),
				new Block("d", LARGE, TRIANGLE, 2, 5), new Block("e", SMALL, SQUARE, 3, 1),
				new Block("f", MEDIUM, SQUARE, 1, 3));
		// Each row's expected column is passed as shouldPass, so PASSED means the formula's value
		// equals that column.
		assertEquals(EvalResult.PASSED, question.evalWorld(world));
	}

	@Test
	void formattedTextParsesBackToTheSameFormulaAndKeepsTheComments() {
		String text = "// every triangle is small\n!x.(Triangle(x) => Small(x)) & #y.(Large(y) & LeftOf(y,a) & y /= a)"
				+ " & (not Square(a) or Between(a, b, c)) <=> (Medium(b) => Square(b))";
		QuestionController question = formula(text);
		question.parseFormula();
		String formatted = question.getFormattedText();
		// Formatting changes the layout of this text but must keep the leading comment line.
		assertNotEquals(text, formatted);
		assertTrue(formatted.contains("// every triangle is small"));

		QuestionController reparsed = formula(formatted);
		Block[][] worlds = { { new Block("a", SMALL, TRIANGLE, 0, 0), new Block("b", LARGE, SQUARE, 3, 0) },
				{ new Block("a", SMALL, SQUARE, 0, 0), new Block("b", MEDIUM, PENTAGON, 3, 3),
						new Block("c", MEDIUM, TRIANGLE, 6, 6) } };
		// The same blocks feed a world of each formula, and both formulas must agree in every
		// world.
		for (Block[] blocks : worlds) {
			WorldController original = world(question, true, blocks);
			WorldController copy = world(reparsed, true, blocks);
			assertEquals(question.evalWorld(original), reparsed.evalWorld(copy));
		}
		// Warnings are allowed after a round trip, but no SYNTAXE or LEXICAL error.
		assertFalse(reparsed.getParseErrors().stream().anyMatch(e -> e.getErrorType() != ErrorType.SEMANTIC));
		// Formatting already formatted text changes nothing.
		assertEquals(formatted, reparsed.getFormattedText());

		QuestionController bracketed = formula("(Small(a)) & Large(b)");
		bracketed.parseFormula();
		// Brackets the user wrote are kept even where they are redundant; whitespace is stripped
		// before comparing.
		assertEquals("(Small(a))&Large(b)", bracketed.getFormattedText().replaceAll("\\s", ""));
		bracketed.setFormulaText("");
		bracketed.parseFormula();
		// Empty text formats to an empty string and yields no highlights.
		assertEquals("", bracketed.getFormattedText());
		assertTrue(bracketed.getTokenHighlights().isEmpty());
	}
}
