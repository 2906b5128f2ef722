package generated;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link garranor_Parser}.
 */
public interface garranor_Listener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#formula}.
	 * @param ctx the parse tree
	 */
	void enterFormula(garranor_Parser.FormulaContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#formula}.
	 * @param ctx the parse tree
	 */
	void exitFormula(garranor_Parser.FormulaContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#expression_5}.
	 * @param ctx the parse tree
	 */
	void enterExpression_5(garranor_Parser.Expression_5Context ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#expression_5}.
	 * @param ctx the parse tree
	 */
	void exitExpression_5(garranor_Parser.Expression_5Context ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#expression_4}.
	 * @param ctx the parse tree
	 */
	void enterExpression_4(garranor_Parser.Expression_4Context ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#expression_4}.
	 * @param ctx the parse tree
	 */
	void exitExpression_4(garranor_Parser.Expression_4Context ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#expression_3}.
	 * @param ctx the parse tree
	 */
	void enterExpression_3(garranor_Parser.Expression_3Context ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#expression_3}.
	 * @param ctx the parse tree
	 */
	void exitExpression_3(garranor_Parser.Expression_3Context ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#expression_2}.
	 * @param ctx the parse tree
	 */
	void enterExpression_2(garranor_Parser.Expression_2Context ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#expression_2}.
	 * @param ctx the parse tree
	 */
	void exitExpression_2(garranor_Parser.Expression_2Context ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#expression_1}.
	 * @param ctx the parse tree
	 */
	void enterExpression_1(garranor_Parser.Expression_1Context ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#expression_1}.
	 * @param ctx the parse tree
	 */
	void exitExpression_1(garranor_Parser.Expression_1Context ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#atom}.
	 * @param ctx the parse tree
	 */
	void enterAtom(garranor_Parser.AtomContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#atom}.
	 * @param ctx the parse tree
	 */
	void exitAtom(garranor_Parser.AtomContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#predicate}.
	 * @param ctx the parse tree
	 */
	void enterPredicate(garranor_Parser.PredicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#predicate}.
	 * @param ctx the parse tree
	 */
	void exitPredicate(garranor_Parser.PredicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#quantifier}.
	 * @param ctx the parse tree
	 */
	void enterQuantifier(garranor_Parser.QuantifierContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#quantifier}.
	 * @param ctx the parse tree
	 */
	void exitQuantifier(garranor_Parser.QuantifierContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#unknown_quantifier}.
	 * @param ctx the parse tree
	 */
	void enterUnknown_quantifier(garranor_Parser.Unknown_quantifierContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#unknown_quantifier}.
	 * @param ctx the parse tree
	 */
	void exitUnknown_quantifier(garranor_Parser.Unknown_quantifierContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#unary_predicate}.
	 * @param ctx the parse tree
	 */
	void enterUnary_predicate(garranor_Parser.Unary_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#unary_predicate}.
	 * @param ctx the parse tree
	 */
	void exitUnary_predicate(garranor_Parser.Unary_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#binary_predicate}.
	 * @param ctx the parse tree
	 */
	void enterBinary_predicate(garranor_Parser.Binary_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#binary_predicate}.
	 * @param ctx the parse tree
	 */
	void exitBinary_predicate(garranor_Parser.Binary_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#ternary_predicate}.
	 * @param ctx the parse tree
	 */
	void enterTernary_predicate(garranor_Parser.Ternary_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#ternary_predicate}.
	 * @param ctx the parse tree
	 */
	void exitTernary_predicate(garranor_Parser.Ternary_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#invalid_params_unary_predicate}.
	 * @param ctx the parse tree
	 */
	void enterInvalid_params_unary_predicate(garranor_Parser.Invalid_params_unary_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#invalid_params_unary_predicate}.
	 * @param ctx the parse tree
	 */
	void exitInvalid_params_unary_predicate(garranor_Parser.Invalid_params_unary_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#invalid_params_binary_predicate}.
	 * @param ctx the parse tree
	 */
	void enterInvalid_params_binary_predicate(garranor_Parser.Invalid_params_binary_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#invalid_params_binary_predicate}.
	 * @param ctx the parse tree
	 */
	void exitInvalid_params_binary_predicate(garranor_Parser.Invalid_params_binary_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#invalid_params_ternary_predicate}.
	 * @param ctx the parse tree
	 */
	void enterInvalid_params_ternary_predicate(garranor_Parser.Invalid_params_ternary_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#invalid_params_ternary_predicate}.
	 * @param ctx the parse tree
	 */
	void exitInvalid_params_ternary_predicate(garranor_Parser.Invalid_params_ternary_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#unknown_predicate}.
	 * @param ctx the parse tree
	 */
	void enterUnknown_predicate(garranor_Parser.Unknown_predicateContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#unknown_predicate}.
	 * @param ctx the parse tree
	 */
	void exitUnknown_predicate(garranor_Parser.Unknown_predicateContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#unary_predicate_name}.
	 * @param ctx the parse tree
	 */
	void enterUnary_predicate_name(garranor_Parser.Unary_predicate_nameContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#unary_predicate_name}.
	 * @param ctx the parse tree
	 */
	void exitUnary_predicate_name(garranor_Parser.Unary_predicate_nameContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#binary_predicate_name}.
	 * @param ctx the parse tree
	 */
	void enterBinary_predicate_name(garranor_Parser.Binary_predicate_nameContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#binary_predicate_name}.
	 * @param ctx the parse tree
	 */
	void exitBinary_predicate_name(garranor_Parser.Binary_predicate_nameContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#ternary_predicate_name}.
	 * @param ctx the parse tree
	 */
	void enterTernary_predicate_name(garranor_Parser.Ternary_predicate_nameContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#ternary_predicate_name}.
	 * @param ctx the parse tree
	 */
	void exitTernary_predicate_name(garranor_Parser.Ternary_predicate_nameContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#unknown_predicate_name}.
	 * @param ctx the parse tree
	 */
	void enterUnknown_predicate_name(garranor_Parser.Unknown_predicate_nameContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#unknown_predicate_name}.
	 * @param ctx the parse tree
	 */
	void exitUnknown_predicate_name(garranor_Parser.Unknown_predicate_nameContext ctx);
	/**
	 * Enter a parse tree produced by {@link garranor_Parser#unknown_string}.
	 * @param ctx the parse tree
	 */
	void enterUnknown_string(garranor_Parser.Unknown_stringContext ctx);
	/**
	 * Exit a parse tree produced by {@link garranor_Parser#unknown_string}.
	 * @param ctx the parse tree
	 */
	void exitUnknown_string(garranor_Parser.Unknown_stringContext ctx);
}
