package garranor.core.formula;

import garranor.core.block.Block;

/**
 * Defines a substitution.
 *
 */
public class Substitution {

	/**
	 * Variable to be substituted.
	 */
	private char substitutedVar;
	
	/**
	 * Block used to substituted.
	 */
	private Block currentBlock;
	
	/**
	 * Constructor of a subsitution.
	 * @param substitutedVar the variable to be substituted
	 * @param currentBlock the block to replace the variable 
	 */
	public Substitution(char substitutedVar, Block currentBlock)
	{
		// No validation is done; the block may be null and both fields can be changed later.
		this.substitutedVar =  substitutedVar;
		this.currentBlock =  currentBlock;
	}
	
	/**
	 * Getter of the variable to be substituted
	 * @return char representing the variable
	 */
	public char getSubstitutedVar() {
		return substitutedVar;
	}

	/**
	 * Setter of the variable to be substituted
	 * @param substitutedVar the variable to be substituted
	 */
	public void setSubstitutedVar(char substitutedVar) {
		// The object is changed in place, so every holder of this Substitution sees the new
		// variable.
		this.substitutedVar = substitutedVar;
	}

	/**
	 * Getter of the current block
	 * @return the block used to substitute
	 */
	public Block getCurrentBlock() {
		return currentBlock;
	}

	/**
	 * Setter of the current block used to substitute
	 * @param currentBlock the block used to substituted. 
	 */
	public void setCurrentBlock(Block currentBlock) {
		this.currentBlock = currentBlock;
	}
}
