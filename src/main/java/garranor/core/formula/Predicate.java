package garranor.core.formula;

import java.io.Serializable;

/**
 * Defines a predicate.
 *
 */
public abstract class Predicate implements Serializable {

	/**
	 * Changing this value makes previously serialized predicates fail to deserialize.
	 */
	private static final long serialVersionUID = -933682220847314127L;
	
	private String name;
	
	/**
	 * Constructor of a predicate
	 * @param name predicate name
	 */
	public Predicate(String name){
		// The name is the display text used by atoms and by evaluation results.
		this.name = name;
	}
	
    /**
     * Returns the predicate name
     * @return predicate name
     */
	public String getName()
	{
		return name;
	}
}
