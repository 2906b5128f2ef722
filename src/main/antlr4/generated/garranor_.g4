/*
 * First-order logic formulas of Garranor UdeS. The visitor and listener in src/main/java/generated
 * are written for these rules; only the lexer and the parser are generated.
 */
grammar garranor_;

formula : expression_5 EOF ;

// Equivalence, then implication (nested to the right), or, and; a higher number binds looser.
expression_5 : expression_4 (Equiv expression_4)? ;
expression_4 : expression_3 (Imply expression_4)? ;
expression_3 : expression_2 (Or expression_2)* ;
expression_2 : expression_1 (And expression_1)* ;
expression_1 : Not* (atom | LEFTPAR expression_5 RIGHTPAR | quantifier | unknown_quantifier) ;

atom : predicate | unknown_string ;

// The valid forms come first, so they win over the invalid_params rules that also match them.
predicate
    : unary_predicate
    | binary_predicate
    | ternary_predicate
    | invalid_params_unary_predicate
    | invalid_params_binary_predicate
    | invalid_params_ternary_predicate
    | unknown_predicate
    ;

quantifier : (ForAll | Exist) ID DOT LEFTPAR expression_5 RIGHTPAR ;
unknown_quantifier : UnknownSymbol ID DOT LEFTPAR expression_5 RIGHTPAR ;

unary_predicate : unary_predicate_name LEFTPAR ID RIGHTPAR ;
binary_predicate
    : binary_predicate_name LEFTPAR ID COMMA ID RIGHTPAR
    | ID EQ ID
    | ID NEQ ID
    ;
ternary_predicate : ternary_predicate_name LEFTPAR ID COMMA ID COMMA ID RIGHTPAR ;

invalid_params_unary_predicate : unary_predicate_name LEFTPAR (ID (COMMA ID)*)? RIGHTPAR ;
invalid_params_binary_predicate : binary_predicate_name LEFTPAR (ID (COMMA ID)*)? RIGHTPAR ;
invalid_params_ternary_predicate : ternary_predicate_name LEFTPAR (ID (COMMA ID)*)? RIGHTPAR ;
unknown_predicate : unknown_predicate_name LEFTPAR (ID (COMMA ID)*)? RIGHTPAR ;

unary_predicate_name : UnaryPredicateName ;
binary_predicate_name : BinaryPredicateName ;
ternary_predicate_name : TernaryPredicateName ;
unknown_predicate_name : UnknownPredicateName ;
unknown_string : Word ;

// AntlrParser skips whitespace tokens when it collects comments.
WS : [ \t\r\n]+ -> channel(HIDDEN) ;
// Line comments go to channel 2, where AntlrParser finds them.
COMMENT : '//' ~[\r\n]* -> channel(2) ;

Equiv : '<=>' ;
Imply : '=>' ;
Or : 'or' ;
And : '&' ;
Not : 'not' ;
ForAll : '!' ;
Exist : '#' ;
EQ : '=' ;
NEQ : '/=' ;
LEFTPAR : '(' ;
RIGHTPAR : ')' ;
COMMA : ',' ;
DOT : '.' ;

UnaryPredicateName : 'Triangle' | 'Square' | 'Pentagon' | 'Small' | 'Medium' | 'Large' ;
BinaryPredicateName : 'Smaller' | 'SameSize' | 'SameCol' | 'SameRow' | 'LeftOf' ;
TernaryPredicateName : 'Between' ;
UnknownPredicateName : [A-Z] [a-zA-Z0-9_]* ;

// Variables and block names are one letter; a longer lower-case word is a stray word.
ID : [a-z] ;
Word : [a-z] [a-zA-Z0-9_]* ;
// Any other character, such as a quantifier sign other than ! and #.
UnknownSymbol : . ;
