/*
 * Maps the 26 variables a to z, by index 0 to 25, to blocks, and separately records bindings made
 * by quantifiers so they can be printed.
 */
package garranor.core.formula;

import garranor.core.block.Block;

public class Assignment {
	private Block[] alpha = new Block[26];
	private Substitution[] substitutions = new Substitution[26];

	Assignment() {
	}

	public void set(int i, Block b) {
		alpha[i] = b;
	}

	public void setFromQuantifier(int i, Block b) {
		substitutions[i] = new Substitution((char) ('a' + i), b);
		alpha[i] = b;
	}

	public Block get(int i) {
		return alpha[i];
	}

	public Block eval(int i) throws EvalException {
		// An unbound variable raises EvalException naming its letter; index 2 gives "c is not
		// defined".
		Block b = alpha[i];
		if (b == null)
			throw new EvalException(((char)('a' + i)) + " is not defined");
		return b;
	}

	//parse all substitutions to a string
	public String substitutionsToString(){
		String ret="(";
		boolean isFirst=true;

		// Entries follow index order; a null block prints just the letter, and an unnamed block
		// prints its size and type joined by an underscore.
		for(int i =0; i< substitutions.length;i++){
			if(substitutions[i]==null)
				continue;
			if(!isFirst)
				ret+=", ";
			else
				isFirst = false;
			ret+=substitutions[i].getSubstitutedVar();


			if(substitutions[i].getCurrentBlock()!=null){
				if(!substitutions[i].getCurrentBlock().getName().equals(""))
					ret+="="+substitutions[i].getCurrentBlock().getName();
				else{
					ret+="="+substitutions[i].getCurrentBlock().getBlockSize().toString()+"_"+
							substitutions[i].getCurrentBlock().getBlockType().toString();
				}

			}
		}
		ret+=")";

		return ret;
	}

}
