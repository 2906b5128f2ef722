package generated;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link garranor_Parser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface garranor_Visitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#formula}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFormula(garranor_Parser.FormulaContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#expression_5}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression_5(garranor_Parser.Expression_5Context ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#expression_4}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression_4(garranor_Parser.Expression_4Context ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#expression_3}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression_3(garranor_Parser.Expression_3Context ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#expression_2}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression_2(garranor_Parser.Expression_2Context ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#expression_1}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitExpression_1(garranor_Parser.Expression_1Context ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#atom}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitAtom(garranor_Parser.AtomContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitPredicate(garranor_Parser.PredicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#quantifier}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitQuantifier(garranor_Parser.QuantifierContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#unknown_quantifier}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnknown_quantifier(garranor_Parser.Unknown_quantifierContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#unary_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnary_predicate(garranor_Parser.Unary_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#binary_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBinary_predicate(garranor_Parser.Binary_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#ternary_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTernary_predicate(garranor_Parser.Ternary_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#invalid_params_unary_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInvalid_params_unary_predicate(garranor_Parser.Invalid_params_unary_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#invalid_params_binary_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInvalid_params_binary_predicate(garranor_Parser.Invalid_params_binary_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#invalid_params_ternary_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInvalid_params_ternary_predicate(garranor_Parser.Invalid_params_ternary_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#unknown_predicate}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnknown_predicate(garranor_Parser.Unknown_predicateContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#unary_predicate_name}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnary_predicate_name(garranor_Parser.Unary_predicate_nameContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#binary_predicate_name}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBinary_predicate_name(garranor_Parser.Binary_predicate_nameContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#ternary_predicate_name}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitTernary_predicate_name(garranor_Parser.Ternary_predicate_nameContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#unknown_predicate_name}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnknown_predicate_name(garranor_Parser.Unknown_predicate_nameContext ctx);
	/**
	 * Visit a parse tree produced by {@link garranor_Parser#unknown_string}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitUnknown_string(garranor_Parser.Unknown_stringContext ctx);
}
