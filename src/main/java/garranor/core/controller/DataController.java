package garranor.core.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;

import garranor.core.controller.factory.QuestionControllerFactory;
import garranor.core.parser.AntlrParser;
import garranor.core.parser.EvalResult;
import garranor.gui.common.GlobalSettings;
import garranor.gui.common.Logger;

/**
 * 
 * Class representing the controller of the Garranor's Interactive Desktop.
 *
 */
public final class DataController extends Controller<QuestionController> {

  private static final long serialVersionUID = -8818822452706411728L;

  /**
   * Constructor for an empty Garranor project.
   */
  public DataController() {
    // The project root has no parent.
    super(null, new QuestionControllerFactory(), "Formula-");
  }

  /**
   * Create data from a JSON object.
   * 
   * @param jn
   *          the JSON node with the questions
   * @param parent
   *          the data's parent
   */
  public DataController(JsonNode jn, Controller<?> parent) {
    super(null, new QuestionControllerFactory(), "Formula-");

    // "formulas" must be present and be an array; otherwise the cast or the loop throws.
    ArrayNode formulas = (ArrayNode) jn.get("formulas");
    for (JsonNode formulaNode : formulas) {
      // Formulas are added directly, bypassing the name check, so duplicate names in the file are
      // kept.
      elements.add(
          new QuestionController(formulaNode, this, new AntlrParser()));
    }
  }

  @Override
  public ObjectNode toJson(ObjectMapper om, Controller<?> parent) {
    ObjectNode dcNode = om.createObjectNode();
    ArrayNode elements = om.createArrayNode();
    for (QuestionController controller : this.getElements()) {
      elements.add(controller.toJson(om, this));
    }
    dcNode.set("formulas", elements);
    return dcNode;
  }

  /**
   * Load the test worlds to the data controller.
   * 
   * @param testWorldsNode
   *          the JSON node with the test worlds
   */
  public void importTestWorldsFromFile(JsonNode testWorldsNode) {

    // Clear the worlds of the current formulas...
    for (QuestionController formula : getElements()) {
      // Only the worlds are emptied. The formulas, their text and their questions stay.
      formula.getElements().clear();
    }

    ArrayNode formulas = (ArrayNode) testWorldsNode.get("formulas");
    for (JsonNode formulaNode : formulas) {

      // try to retrieve formula name from the current questions
      QuestionController currentFormula = getElementByName(
          formulaNode.get("formulaName").asText());
      // An unknown formula name is unique by definition, so addElement below always accepts it.
      if (currentFormula != null) {

        for (JsonNode world : (ArrayNode) formulaNode.get("worlds")) {
          // addElement moves the parent to currentFormula and silently skips a world whose name
          // already exists there.
          currentFormula.addElement(new WorldController(world, this));
        }

      } else {
        // name does not exist, just add it to the formulas
        addElement(
            new QuestionController(formulaNode, this, new AntlrParser()));
      }
    }
  }

  /**
   * Evaluate all the formulas of the project.
   * 
   * @return the evaluation result of all the knowledge bases.
   */
  public EvalResult evalAll() {
    // As the outermost trigger, ALL_FORMULAS owns the session, so the nested FORMULA and WORLD
    // start and stop calls do nothing.
    EvaluationStatus.startEvaluationMode(EvaluationStatus.ALL_FORMULAS);
    Boolean allSuccess = true;
    for (QuestionController formula : getElements()) {
      // UNEVALUATED and PASSED results both count as success here; only ERROR and FAILED clear it.
      EvalResult result = formula.evalWorlds();
      if (result.equals(EvalResult.ERROR)
          || result.equals(EvalResult.FAILED)) {
        allSuccess = false;
      }
    }

    // An empty project yields UNEVALUATED, not PASSED.
    if (getElements().isEmpty()) {
      setEvalResult(EvalResult.UNEVALUATED);
      Logger.getLogger().evalLog(getName(), "No formulas to evaluate.");
    } else {
      if (allSuccess) {
        setEvalResult(EvalResult.PASSED);
      } else {
        setEvalResult(EvalResult.FAILED);
      }
    }
    EvaluationStatus.stopEvaluationMode(EvaluationStatus.ALL_FORMULAS);
    return getEvalResult();
  }

  
  /**
   * Set the questions of the data controller
   * @param questions
   *          the new questions
   */
  public void setQuestions(ArrayList<QuestionController> questions) {
    // setElements also registers a change, so two changes are recorded.
    GlobalSettings.registerChange();
    this.setElements(questions);
  }

}
