package garranor.core.formula;

import java.util.Iterator;

import garranor.core.block.Block;
import garranor.core.controller.WorldController;
import garranor.core.parser.Formatter;

/**
 * Defines a first order logic formula.
 *
 */
public abstract class Formula {
    
	/**
	 * Operator precedence
	 */
	public static final int PRECEDENCE = 6;
	
	/**
	 * Defines the result of the evaluation.
	 */
	protected FormulaEvalResult result;
	
	/**
	 * Defines if the formula is surrounded by parentheses.
	 */
	private boolean isInParentheses = false;
	
	/**
     * Constructor of a formula
     * @param isInParentheses parameter defining if the formula is surrounded by parentheses.
     */
    public Formula(boolean isInParentheses) {
    	this.isInParentheses = isInParentheses;
    }
	
	/**
	 * Evaluates if the formula is true in the current world under the given variable assignment
	 * @param w WorldController 
	 * @param alpha Assignment
	 * @return evaluation result
	 * @throws EvalException if an exception during the evaluation occurs.
	 */
	public abstract FormulaEvalResult eval(WorldController w, Assignment alpha) throws EvalException;
	   
    /*
     * Build a variable assignment and evaluates if the formula is true under this variable assignment.
     * @param world WorldController
     * @return evaluation result
     * @throws EvalException if an exception during the evaluation occurs.
     */
    public boolean eval(WorldController world) throws EvalException 
    {
    	// Evaluation of an empty world is refused, so a formula with no blocks to bind never
    	// reaches the abstract eval.
    	if (world.isEmpty()){
    		throw new EvalException("world is empty");
    	}else {
    		// build the assignment
    		Assignment alpha = new Assignment();
    		// Only named blocks are bound, each under its name index; variables of unnamed blocks
    		// stay unassigned in alpha.
    		Iterator<Block> blockIterator = world.getBlocks().iterator();
        	while (blockIterator.hasNext()) {
    			Block currentBlock = blockIterator.next();
    			if (currentBlock.hasName()){
    				alpha.set(currentBlock.getNameIndex(), currentBlock);
    			}
    		}
        	// evaluate the overall formula under that assignment
        	return eval(world, alpha).getResult();
    	}
    }
	
    /**
     * Appends a string representation of the formula with an associated operator precedence to the given string buffer.
     * @param b string buffer
     * @param prec operator precedence
     * @param alpha Assignment
     */
    public abstract void append(StringBuffer b, int prec, Assignment alpha);
    
    /**
     * Appends a string representation of the operator to a string buffer
     * @param b string buffer
     * @param alpha Assignment
     */
    public abstract void appendOperator(StringBuffer b, Assignment alpha);
    
    /**
     * Call to the formatter to fill in the structure: operators, parentheses, ...
     * @param formatter Formatter
     * @return the newly constructed formatter.
     */
    public abstract Formatter generateFormattedText(Formatter formatter);
    
    /*
     * Returns a string representation of the formula
     * @param alpha Assignment
     * @return the string representation of the formula.
     */
    public String toString(Assignment alpha)
    {
    	StringBuffer b = new StringBuffer();
    	// PRECEDENCE 6 is above every operator's own level, so the outermost formula is never
    	// wrapped in parentheses; for example, Implication wraps only when prec < 4.
    	append(b, PRECEDENCE, alpha);
    	return b.toString();
    }
    
    /**
     * Returns a string representation of the operator
     * @param alpha Assignment
     * @return the string representation of the operator
     */
    public String toOperatorString(Assignment alpha)
    {
    	StringBuffer b = new StringBuffer();
    	appendOperator(b, alpha);
    	return b.toString();
    }
    
    /**
     * Returns the formula evaluation result
     * @return the formula evaluation result
     */
    public FormulaEvalResult getFormulaEvalResult(){
    	// This is null until eval(w, alpha) has run on this formula, and each later eval call
    	// replaces it.
    	return result;
    }
    
    /**
     * Returns a String describing the block. If the block has a name, returns its name otherwise
     * returns a string of '[size] [block_type]'. If no block is assigned, returns the variable letter.
     * @param alpha Assignment
     * @param index block's index
     * @return a String describing the block
     */
    public String getBlockName(Assignment alpha, int index){
    	String blockName = "empty";
    	Block b1 = alpha.get(index);
		// An unbound index falls back to its variable letter; a bound block shows its name, or its
		// size and type names in quotes when the name is empty.
		if (b1 != null) {
			// An empty name marks an unnamed block; getName is expected to be non-null.
			if (!b1.getName().equals(""))
				blockName = b1.getName();
			else
				blockName = "'" + b1.getBlockSize().name() + " "
						+ b1.getBlockType().name() + "'";
		}else {
			blockName = "" + intToChar(index);
		}
		return blockName;
    }
    
    /**
     * Converts the given index to char
     * @param index index of the block
     * @return a char representing the block
     */
    protected char intToChar(int index){
    	// Index 0 gives 'a', 1 gives 'b' and 25 gives 'z'; 26 and above give non-letter characters
    	// such as '{'.
    	return ((char)('a' + index));
    }
    
    /**
     * Returns true if the formula is surrounded by parentheses.
     * @return true if the formula is surrounded by parentheses.
     */
    public boolean isInParentheses(){
    	return isInParentheses;
    }    
}
