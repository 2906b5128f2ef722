/*
 * Turns an ANTLR parse tree of a formula into a Formula object tree, and records highlight spans
 * and parse errors into the two arrays given to the constructor. visitFormula starts the walk at
 * expression_5. The walk descends through equivalence, implication, disjunction, conjunction and
 * the negation/parenthesis level, down to quantifiers and predicate atoms. At each level a lone
 * child is passed straight through. A pending-parenthesis counter goes up for each left
 * parenthesis in expression_1 and goes down when a node calls isInParentheses, so the
 * parenthesized flag goes to the first node that asks after the bracket. Rules for unknown or
 * malformed input add an error and yield null.
 */
package garranor.core.parser;

import generated.garranor_BaseVisitor;
import generated.garranor_Parser;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.TerminalNode;

import garranor.core.formula.BinaryAtom;
import garranor.core.formula.BinaryPredicate;
import garranor.core.formula.Conjunction;
import garranor.core.formula.Disjunction;
import garranor.core.formula.Equivalence;
import garranor.core.formula.Exists;
import garranor.core.formula.Forall;
import garranor.core.formula.Formula;
import garranor.core.formula.Implication;
import garranor.core.formula.Negation;
import garranor.core.formula.TernaryAtom;
import garranor.core.formula.TernaryPredicate;
import garranor.core.formula.UnaryAtom;
import garranor.core.formula.UnaryPredicate;

public class FormulaVisitor extends garranor_BaseVisitor<Formula> {

	/**
	 * Shared with the caller: errors are appended here, and visitFormula may clear everything
	 * gathered so far.
	 */
	private ErrorArray errorArray;
	private HighlightArray highlightArray;
	/**
	 * Count of left parentheses seen in expression_1 that no node has claimed yet; it is raised
	 * only in visitExpression_1 and lowered only by isInParentheses.
	 */
	private int parenthLevel = 0;

	public FormulaVisitor(ErrorArray errorArray, HighlightArray highlightArray) {
		this.errorArray = errorArray;
		this.highlightArray = highlightArray;
	}

	/**
	 * Maps a variable name to an index by the distance of its first letter from 'a', so "a" gives
	 * 0 and "c" gives 2; only the first character is read.
	 */
	private int toCharInt(String letter) {
		return letter.charAt(0) - 'a';
	}

	@Override
	public Formula visitFormula(garranor_Parser.FormulaContext ctx) {
		Formula formula = null;
		// Any NullPointerException thrown during the walk replaces every error gathered so far
		// with one lexical error. That error runs from the formula's first token to the start of
		// its last token, and the result becomes null.
		try {
			formula = this.visit(ctx.expression_5());
		} catch (NullPointerException e) {
			// bad happened, dont care where, dont care how, just stop it
			errorArray.clear();
			formula = null;

			// create a single error with lexical error data
			int start = ctx.start.getStartIndex();
			int stop = ctx.stop.getStartIndex();
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Unexpected error in parse tree."));
		}
		return formula;
	}

	@Override
	public Formula visitExpression_5(garranor_Parser.Expression_5Context ctx) {
		Formula formula;
		if ((ctx.Equiv() != null && ctx.expression_4() != null)) {
			// The flag is claimed before the operands are visited, so a parenthesis pending from
			// an enclosing expression_1 goes to this Equivalence and not to an operand.
			boolean isInParentheses = isInParentheses();
			Formula left = this.visit(ctx.expression_4(0));
			Formula right = this.visit(ctx.expression_4(1));
			formula = new Equivalence(left, right, isInParentheses);
		} else if (ctx.expression_4() != null) {
			formula = this.visit(ctx.expression_4(0));
		} else {
			return this.visitChildren(ctx);
		}
		return formula;
	}

	@Override
	public Formula visitExpression_4(garranor_Parser.Expression_4Context ctx) {
		Formula formula;
		if (ctx.Imply() != null) {
			boolean isInParentheses = isInParentheses();
			// The left operand comes from expression_3 and the right from a nested expression_4,
			// so p -> q -> r builds Implication(p, Implication(q, r)).
			Formula left = this.visit(ctx.expression_3());
			Formula right = this.visit(ctx.expression_4());
			formula = new Implication(left, right, isInParentheses);
		} else if (ctx.expression_3() != null) {
			formula = this.visit(ctx.expression_3());
		} else {
			return this.visitChildren(ctx);
		}
		return formula;
	}

	@Override
	public Formula visitExpression_3(garranor_Parser.Expression_3Context ctx) {
		Formula formula;
		if (ctx.expression_2() != null) {
			// Only two or more operands build a Disjunction and claim a parenthesis; a single
			// operand is returned unchanged.
			if (ctx.expression_2().size() > 1) {
				Formula[] formulas = new Formula[ctx.expression_2().size()];
				boolean isInParentheses = isInParentheses();
				for (int i = 0; i < ctx.expression_2().size(); i++) {
					formulas[i] = this.visit(ctx.expression_2(i));
				}
				formula = new Disjunction(formulas, isInParentheses);
			} else {
				formula = this.visit(ctx.expression_2(0));
			}
		} else {
			return this.visitChildren(ctx);
		}
		return formula;
	}

	@Override
	public Formula visitExpression_2(garranor_Parser.Expression_2Context ctx) {
		Formula formula;
		if (ctx.expression_1() != null) {
			// Same scheme as visitExpression_3: three conjuncts become one Conjunction holding an
			// array of three formulas rather than nested pairs.
			if (ctx.expression_1().size() > 1) {
				Formula[] formulas = new Formula[ctx.expression_1().size()];
				boolean isInParentheses = isInParentheses();
				for (int i = 0; i < ctx.expression_1().size(); i++) {
					formulas[i] = this.visit(ctx.expression_1(i));
				}
				formula = new Conjunction(formulas, isInParentheses);
			} else {
				formula = this.visit(ctx.expression_1(0));
			}
		} else {
			return this.visitChildren(ctx);
		}
		return formula;
	}

	@Override
	public Formula visitExpression_1(garranor_Parser.Expression_1Context ctx) {
		Formula formula;

		boolean isInParentheses = false;
		// The negation flag is claimed before this node's own left parenthesis is counted, so it
		// can only take a parenthesis opened further out.
		if (!ctx.Not().isEmpty()) {
			isInParentheses = isInParentheses();
		}
		// The count is left for whichever node below first calls isInParentheses. In (Small(a) &
		// Large(b)) the Conjunction claims it, and both atoms get false.
		if (ctx.LEFTPAR() != null) {
			parenthLevel++;
		}

		if (ctx.atom() != null) {
			formula = this.visit(ctx.atom());
		} else if (ctx.expression_5() != null) {
			formula = this.visit(ctx.expression_5());
		} else if (ctx.quantifier() != null) {
			formula = this.visit(ctx.quantifier());
		} else if (ctx.unknown_quantifier() != null) {
			formula = this.visit(ctx.unknown_quantifier());
		} else {
			return this.visitChildren(ctx);
		}
		if (ctx.Not() != null) {
			// Each Not token adds one wrapper, and all wrappers share the same flag, so two
			// negations give Negation(Negation(inner)).
			for (TerminalNode not : ctx.Not()) {
				formula = new Negation(formula, isInParentheses);
			}
		}
		return formula;
	}

	@Override
	public Formula visitQuantifier(garranor_Parser.QuantifierContext ctx) {
		// Bound variable index, for example 23 for x.
		int variable = toCharInt(ctx.ID().getText());
		Formula formula;
		if (ctx.Exist() != null) {
			// The body is visited before isInParentheses is called, so a pending parenthesis is
			// offered first to nodes inside the body.
			Formula content = this.visit(ctx.expression_5());
			formula = new Exists(variable, content, isInParentheses());

			// Semantic highlighting
			int start = ctx.start.getStartIndex();
			int stop = ctx.start.getStartIndex();
			highlightArray.addTokenHighlightToList(new TokenHighlight(TokenType.QUANTIFIER, start, stop));
			highlightQuantifier(ctx);

		} else if (ctx.ForAll() != null) {
			Formula content = this.visit(ctx.expression_5());
			formula = new Forall(variable, content, isInParentheses());

			// Semantic highlighting
			int start = ctx.start.getStartIndex();
			int stop = ctx.start.getStartIndex();
			highlightArray.addTokenHighlightToList(new TokenHighlight(TokenType.QUANTIFIER, start, stop));
			highlightQuantifier(ctx);

		} else {
			return this.visitChildren(ctx);
		}
		return formula;
	}

	/**
	 * Used to highlight the quantifier variables
	 * 
	 * @param ctx The QuantifierContext being parsed
	 */
	private void highlightQuantifier(garranor_Parser.QuantifierContext ctx) {
		String quantifierVar = ctx.ID().getText();
		// Every terminal under the quantifier is searched, including its own variable token, so
		// the declaration itself is highlighted too.
		List<TerminalNode> subIdList = getSubNodes(ctx);
		Boolean foundVar = false;
		for (TerminalNode node : subIdList) {
			if (node.getText().equals(quantifierVar)) {
				// A match at the declaration's own position is not a use. Matches inside nested
				// quantifiers do count, and with no other match an unused-variable semantic error
				// is added.
				if (node.getSymbol().getStartIndex() != ctx.ID().getSymbol().getStartIndex())
					foundVar = true;
				int start = node.getSymbol().getStartIndex();
				int stop = node.getSymbol().getStartIndex();
				highlightArray
						.addTokenHighlightToList(new TokenHighlight(TokenType.QUANTIFIER_VARIABLE, start, stop));
			}
		}
		if (!foundVar)
			errorArray.addParseError(new ParseError(ErrorType.SEMANTIC, ctx.ID().getSymbol().getLine(),
					ctx.ID().getSymbol().getStartIndex(), ctx.ID().getSymbol().getStopIndex(), "Unused variable"));
	}

	/**
	 * Get's all terminal nodes connected to a ParserRuleContext
	 * 
	 * @param ctx A parserRuleContext
	 * @return A list of the terminal nodes connected to the parserRuleContext
	 */
	private List<TerminalNode> getSubNodes(ParserRuleContext ctx) {
		List<TerminalNode> terminalNodes = new ArrayList<TerminalNode>();
		// Children are walked depth-first, left to right, so terminals come out in source order.
		for (int i = 0; i < ctx.getChildCount(); i++) {
			if (ctx.getChild(i) instanceof TerminalNode) {
				terminalNodes.add((TerminalNode) ctx.getChild(i));
			} else if (ctx.getChild(i) instanceof ParserRuleContext) {
				terminalNodes.addAll(getSubNodes((ParserRuleContext) ctx.getChild(i)));
			}
		}
		return terminalNodes;
	}

	@Override
	public Formula visitUnknown_quantifier(garranor_Parser.Unknown_quantifierContext ctx) {
		if (ctx.start != null && ctx.stop != null) {
			int start = ctx.start.getStartIndex();
			// The error span ends one past the start of the last token.
			int stop = ctx.stop.getStartIndex() + 1;
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Unknown quantifier used."));
		}
		// Returns null as the operand value for whichever parent visited this rule.
		return null;
	}

	@Override
	public Formula visitUnknown_predicate(garranor_Parser.Unknown_predicateContext ctx) {
		if (ctx.start != null && ctx.stop != null) {
			int start = ctx.start.getStartIndex();
			int stop = ctx.stop.getStartIndex() + 1;
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Unknown predicate used."));
		}
		return null;
	}

	@Override
	public Formula visitInvalid_params_unary_predicate(garranor_Parser.Invalid_params_unary_predicateContext ctx) {
		if (ctx.start != null && ctx.stop != null) {
			// The span begins at the last token of the predicate name rather than at the rule
			// start, so it points from the name into the parameter list.
			int start = ctx.unary_predicate_name().stop.getStartIndex();
			int stop = ctx.stop.getStartIndex() + 1;
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Invalid number of parameters. Should be 1 for unary predicate of format [a-z]."));
		}
		return null;
	}

	@Override
	public Formula visitInvalid_params_binary_predicate(garranor_Parser.Invalid_params_binary_predicateContext ctx) {
		if (ctx.start != null && ctx.stop != null) {
			int start = ctx.binary_predicate_name().stop.getStartIndex();
			int stop = ctx.stop.getStartIndex() + 1;
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Invalid number of parameters. Should be 2 for binary predicate of format [a-z]."));
		}
		return null;
	}

	@Override
	public Formula visitInvalid_params_ternary_predicate(garranor_Parser.Invalid_params_ternary_predicateContext ctx) {
		if (ctx.start != null && ctx.stop != null) {
			int start = ctx.ternary_predicate_name().stop.getStartIndex();
			int stop = ctx.stop.getStartIndex() + 1;
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Invalid number of parameters. Should be 3 for ternary predicate of format [a-z]."));
		}
		return null;
	}

	/**
	 * Visit a parse tree produced by the {@code unary_predicate} labeled
	 * alternative in {@link garranor_Parser#atom}.
	 * 
	 * @param ctx the parse tree
	 */
	@Override public Formula visitUnary_predicate(garranor_Parser.Unary_predicateContext ctx) {
		String token = ctx.unary_predicate_name().getText();
		int variable = toCharInt(ctx.ID().getText());

		// Semantic highlighting
		int start = ctx.unary_predicate_name().start.getStartIndex();
		// The highlight end is one past the name's last character, an exclusive end.
		int stop = ctx.unary_predicate_name().stop.getStopIndex()+1;
		highlightArray.addTokenHighlightToList(new TokenHighlight(TokenType.UNARY_PREDICATE, start, stop));
		// ---------------------

		UnaryPredicate pred;
		// Names not listed fall to the default and become Triangle.
		switch (token) {
		case "Triangle":
			pred = PredicateCreator.triangle();
			break;
		case "Square":
			pred = PredicateCreator.square();
			break;
		case "Pentagon":
			pred = PredicateCreator.pentagon();
			break;
		case "Small":
			pred = PredicateCreator.small();
			break;
		case "Medium":
			pred = PredicateCreator.medium();
			break;
		case "Large":
			pred = PredicateCreator.large();
			break;
		default:
			pred = PredicateCreator.triangle();
		}
		return new UnaryAtom(pred, variable, isInParentheses());
	}

	/**
	 * Visit a parse tree produced by the {@code binary_predicate} labeled
	 * alternative in {@link garranor_Parser#atom}.
	 * 
	 * @param ctx the parse tree
	 */
	@Override public Formula visitBinary_predicate(garranor_Parser.Binary_predicateContext ctx) {
		String idLeft = ctx.ID(0).getText();
		String idRight = ctx.ID(1).getText();
		BinaryPredicate pred;

		// Three forms: a named predicate, the only one that is highlighted; an EQ token, mapped to
		// equal; anything else, mapped to notEqual.
		if (ctx.binary_predicate_name() != null) {
			// Semantic highlighting
			int start = ctx.binary_predicate_name().start.getStartIndex();
			int stop = ctx.binary_predicate_name().stop.getStopIndex()+1;
			highlightArray.addTokenHighlightToList(new TokenHighlight(TokenType.BINARY_PREDICATE, start, stop));
			// ---------------------
			pred = visitFunctionBinary_predicate(ctx);
		} else if (ctx.EQ() != null) {
			pred = visitEqual(ctx);
		} else {
			pred = visitNotEqual(ctx);
		}
		// Argument order is kept: the first ID becomes the first block index.
		return new BinaryAtom(pred, toCharInt(idLeft), 
				toCharInt(idRight), isInParentheses());
	}

	private BinaryPredicate visitFunctionBinary_predicate(garranor_Parser.Binary_predicateContext ctx) {
		String binaryPredicateName = ctx.binary_predicate_name().getText();
		
		BinaryPredicate pred;
		switch (binaryPredicateName) {
		case "Smaller":
			pred = PredicateCreator.smaller();
			break;
		case "SameSize":
			pred = PredicateCreator.sameSize();
			break;
		case "SameCol":
			pred = PredicateCreator.sameCol();
			break;
		case "SameRow":
			pred = PredicateCreator.sameRow();
			break;
		case "LeftOf":
			pred = PredicateCreator.leftOf();
			break;
		default:
			pred = PredicateCreator.smaller();
		}
		
		return pred;
	}
	
	/**
	 * Visit a parse tree produced by the {@code ternary_predicate} labeled
	 * alternative in {@link garranor_Parser#atom}.
	 * 
	 * @param ctx the parse tree
	 */
	@Override
	public Formula visitTernary_predicate(garranor_Parser.Ternary_predicateContext ctx) {
		String idLeft = ctx.ID(0).getText();
		String idCenter = ctx.ID(1).getText();
		String idRight = ctx.ID(2).getText();

		int start = ctx.ternary_predicate_name().start.getStartIndex();
		int stop = ctx.ternary_predicate_name().stop.getStopIndex() + 1;
		highlightArray.addTokenHighlightToList(new TokenHighlight(TokenType.TERNARY_PREDICATE, start, stop));

		String ternaryPredicateName = ctx.ternary_predicate_name().getText();
		TernaryPredicate pred;
		// Between is the only named case, and the default also yields it.
		switch (ternaryPredicateName) {
		case "Between":
			pred = PredicateCreator.between();
			break;
		default:
			pred = PredicateCreator.between();
		}

		return new TernaryAtom(pred, toCharInt(idLeft), toCharInt(idCenter), toCharInt(idRight), isInParentheses());
	}

	private BinaryPredicate visitEqual(garranor_Parser.Binary_predicateContext ctx) {
		return PredicateCreator.equal();
	}

	private BinaryPredicate visitNotEqual(garranor_Parser.Binary_predicateContext ctx) {
		return PredicateCreator.notEqual();
	}

	@Override
	public Formula visitUnknown_string(garranor_Parser.Unknown_stringContext ctx) {
		// Unknown strings get a lexical error and a null result, like the other error rules.
		if (ctx.start != null && ctx.stop != null) {
			int start = ctx.start.getStartIndex();
			int stop = ctx.stop.getStartIndex() + 1;
			errorArray.addParseError(new ParseError(ErrorType.LEXICAL, ctx.getStart().getLine(), start, stop,
					"Unknown string."));
		}
		return null;
	}

	/**
	 * Consumes one pending opening parenthesis, if any, so the created element
	 * is marked as parenthesized.
	 * 
	 * @return true if in parentheses, false if not
	 */
	private boolean isInParentheses() {
		// Each call claims at most one pending parenthesis, so a level of 2 answers true to two
		// successive callers and false afterwards.
		if (parenthLevel > 0) {
			parenthLevel--;
			return true;
		}
		return false;

	}

}
