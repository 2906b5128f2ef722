package garranor.core.formula;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import garranor.core.block.Block;

/**
 * Defines a result of a formula evaluation
 *
 */
public class FormulaEvalResult {

    /**
     * Result of the evaluation
     */
    private SimpleBooleanProperty result = new SimpleBooleanProperty();

    /**
     * List of the blocks used during the evaluation
     */
    private List<Block> blocks;

    /**
     * Formula text
     */
    private StringProperty formulaTextProperty = new SimpleStringProperty();

    /**
     * Sub formulas results
     */
    private ArrayList<FormulaEvalResult> results = new ArrayList<FormulaEvalResult>();

    /**
     * Constructor of a formula evaluation result
     *
     * @param formulaTextProperty formula text
     * @param block a list of used blocks during the evaluation
     * @param result result of the evaluation
     */
    public FormulaEvalResult(String formulaTextProperty, List<Block> block, Boolean result){
         // The list is kept by reference, not copied; operator results pass null here.
         this.blocks = block;
         // The value lives in a JavaFX property so views can bind to resultProperty and see later
         // setResult calls.
         this.result.setValue(result);
         this.formulaTextProperty.set(formulaTextProperty);
    }
    
    /**
     * Constructor of a formula evaluation result (for Predicates)
     *
     * @param predicateName predicate whose name is used as formula text
     * @param block a list of used blocks during the evaluation
     * @param result result of the evaluation
     */
    public FormulaEvalResult(Predicate predicateName, List<Block> block, Boolean result){
         this.blocks = block;
         this.result.setValue(result);
         // The text is only the predicate name, without its arguments; predicateName must be
         // non-null.
         this.formulaTextProperty.set(predicateName.getName());
    }

    /**
     * Getter of the text property of the formula
     *
     * @return text property of the formula
     */
    public StringProperty formulaTextProperty() {
        return formulaTextProperty;
    }

    /**
     * Getter of a list of blocks used during the evaluation
     *
     * @return list of block used during the evaluation
     */
    public List<Block> getBlock() {
        // This returns the stored list itself, which is null for Implication and Negation results.
        return blocks;
    }

    /**
     * Setter of a list of blocks used during the evaluation
     *
     * @param block list of block used during the evaluation
     */
    public void setBlock(List<Block> block) {
        this.blocks = block;
    }

    /**
     * Getter of the result of the evaluation
     *
     * @return result of the evaluation
     */
    public Boolean getResult() {
        return result.getValue();
    }

    /**
     * Setter of the result of the evaluation
     *
     * @param result result of the evaluation
     */
    public void setResult(Boolean result) {
        this.result.setValue(result);
    }

    /**
     * Getter of the result property of the evaluation
     *
     * @return result property of the evaluation
     */
    public SimpleBooleanProperty resultProperty()
    {
        return result;
    }

    /**
     * Adds result
     *
     * @param result result
     */
    public void addResult(FormulaEvalResult result) {
        // Children keep the order they are added in.
        results.add(result);
    }

    /**
     * Getter of list of result
     *
     * @return list result
     */
    public ArrayList<FormulaEvalResult> getResults() {
        // This is the live list, so changes made through it alter this result.
        return results;
    }

    /**
     * Setter of list of result
     *
     * @param results list result
     */
    public void setResults(ArrayList<FormulaEvalResult> results) {
        // The whole child list is replaced; passing null makes a later addResult throw.
        this.results = results;
    }
}
