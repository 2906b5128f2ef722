/*
 * Categories carried by token highlights; the visitor emits the predicate and quantifier ones.
 */
package garranor.core.parser;

public enum TokenType {
    UNARY_PREDICATE, BINARY_PREDICATE, TERNARY_PREDICATE, QUANTIFIER, QUANTIFIER_VARIABLE, OPERATOR, REGULAR, COMMENT
}
