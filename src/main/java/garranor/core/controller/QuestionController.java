package garranor.core.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import garranor.core.controller.factory.WorldControllerFactory;
import garranor.core.formula.EvalException;
import garranor.core.formula.Formula;
import garranor.core.parser.EvalResult;
import garranor.core.parser.FormulaParser;
import garranor.core.parser.ParseError;
import garranor.core.parser.TokenHighlight;
import garranor.gui.common.GlobalSettings;
import garranor.gui.common.Logger;

/**
 * 
 * Class representing a question, the formula used as knowledge base, and
 * a collection of worlds.
 *
 */
public final class QuestionController
    extends Controller<WorldController> {

  /**
   * Must stay fixed for existing serialized projects to load.
   */
  private static final long serialVersionUID = 5940443586282383004L;
  // This is the question that will be displayed in the question text
  // area of this knowledge base.
  private String question;
  // This is the formula that will be parsed.
  private String formulaText = "";
  // This is the formula object that is generated when the formula is
  // parsed.
  private transient Formula formulaObject;
  // This is the parser object that is used to parse the formula
  private FormulaParser formulaParser;
  // Default text of a newly created question.
  private static final String DEFAULT_QUESTION = "Click to edit this question box.";

  /**
   * Creates a question from a JSON object and parser.
   * 
   * @param jn
   *          the JSON node with the question attributes
   * @param parent
   *          the question's parent
   * @param parser
   *          the parser for the formula
   */
  public QuestionController(JsonNode jn, Controller<?> parent,
      FormulaParser parser) {
    super(parent, new WorldControllerFactory(), "World-");
    // The key must match what toJson writes and what importTestWorldsFromFile looks up.
    this.setName(jn.get("formulaName").asText());
    this.setParent(parent);

    this.question = jn.get("question").asText();
    this.formulaText = jn.get("formulaText").asText();

    // "worlds" must be an array. Worlds are added directly, so duplicate names in the file are
    // kept.
    ArrayNode worlds = (ArrayNode) jn.get("worlds");
    for (JsonNode worldNode : worlds) {
      elements.add(new WorldController(worldNode, this));
    }
    // The parser must be assigned before parseFormula runs, since parsing goes through it.
    this.formulaParser = parser;
    parseFormula();
  }

  @Override
  public ObjectNode toJson(ObjectMapper om, Controller<?> parent) {
    ObjectNode qcNode = om.createObjectNode();

    qcNode.put("formulaName", this.elementName.getValue());
    qcNode.put("question", question);
    qcNode.put("formulaText", formulaText);

    ArrayNode elements = om.createArrayNode();
    for (WorldController controller : this.getElements()) {
      elements.add(controller.toJson(om, this));
    }
    qcNode.set("worlds", elements);
    return qcNode;
  }

  /**
   * Creates an empty question with a parser and a parent.
   * 
   * @param parent
   *          the question's parent
   * @param formulaParser
   *          the question parser
   */
  public QuestionController(Controller<?> parent,
      FormulaParser formulaParser) {
    super(parent, new WorldControllerFactory(), "World-");
    this.formulaParser = formulaParser;
    // formulaText stays empty and no formula exists until parseFormula runs.
    question = DEFAULT_QUESTION;
  }

  /**
   * Evaluate all the worlds belonging to this knowledge base.
   * 
   * @return the evaluation result of all the worlds
   */
  public EvalResult evalWorlds() {
    // Reparses first, so the null check below judges the current formula text, as evalWorld does.
    EvaluationStatus.startEvaluationMode(EvaluationStatus.FORMULA);
    parseFormula();
    Boolean allSuccess = true;
    // Worlds are only evaluated if the formula has been parsed
    // successfully.
    if (formulaObject != null) {
      for (WorldController world : getElements()) {
        // Inside this session, evalWorld's own WORLD start and stop calls do nothing.
        EvalResult result = evalWorld(world);
        if (result.equals(EvalResult.ERROR)
            || result.equals(EvalResult.FAILED)) {
          allSuccess = false;
        }
      }
      // A formula with no worlds yields UNEVALUATED rather than PASSED.
      if (getElements().isEmpty()) {
        setEvalResult(EvalResult.UNEVALUATED);
        Logger.getLogger().evalLog(getName(), "Formula has no worlds to evaluate. Skipping evaluation.");
      } else {
        if (allSuccess) {
          setEvalResult(EvalResult.PASSED);
        } else {
          setEvalResult(EvalResult.FAILED);
        }
      }
    } else {
      setEvalResult(EvalResult.ERROR);
      EvaluationStatus.sendMessageWithLock(EvaluationStatus.FORMULA,
          getName(),
          "Invalid formula structure. Cannot evaluate the worlds.");

    }
    EvaluationStatus.stopEvaluationMode(EvaluationStatus.FORMULA);
    return getEvalResult();
  }

  /**
   * Evaluate a world under this knowledge base.
   * 
   * @param worldController
   *          the world to be evaluated
   * @return the evaluation result of the world
   */
  public EvalResult evalWorld(WorldController worldController) {
    EvaluationStatus.startEvaluationMode(EvaluationStatus.WORLD);
    // Reparses so that edited formula text is used, and so the parser's errors and highlights
    // match this text.
    parseFormula(); // Parse formula before evaluation.
    if (formulaObject != null) {

      try {
        // A world passes when the formula's value matches the expected outcome; a formula that is
        // false in a world marked should-fail gives PASSED.
        EvalResult passOrFail = formulaObject
            .eval(worldController) == worldController
                .getWorldShouldPass() ? EvalResult.PASSED
                    : EvalResult.FAILED;
        worldController.setEvalResult(passOrFail);

      } catch (EvalException e) {
        String source = getName() + " / " + worldController.getName();
        Logger.getLogger().evalLog(source, e.getMessage());
        worldController.setEvalResult(EvalResult.ERROR);
      }

    } else {
      // A bad formula marks both this question and the world as ERROR.
      setEvalResult(EvalResult.ERROR);
      worldController.setEvalResult(EvalResult.ERROR);
      EvaluationStatus.sendMessageWithLock(EvaluationStatus.WORLD,
          getName(),
          "Invalid formula structure. Cannot evaluate the world.");

    }
    EvaluationStatus.stopEvaluationMode(EvaluationStatus.WORLD);
    return worldController.getEvalResult();
  }

  /**
   * Parse this knowledge base's formula.
   */
  public void parseFormula() {
    // Replaces the previous result, so a failed parse leaves formulaObject null.
    formulaObject = formulaParser.parseFormula(formulaText);
  }

  /**
   * Get errors after the parsing of formulas.
   * 
   * @return the parse errors
   */
  public List<ParseError> getParseErrors() {
    // Reflects the last text this parser parsed.
    return formulaParser.getParseErrors();
  }

  /**
   * Get token highlights after the parsing of formulas.
   * 
   * @return token highlights
   */
  public List<TokenHighlight> getTokenHighlights() {
    return formulaParser.getTokenHighlights();
  }

  /**
   * Set this knowledge base's question.
   * 
   * @param text
   *          question text used to query in this knowledge base
   * @return true
   */
  public boolean setQuestion(String text) {
    GlobalSettings.registerChange();
    this.question = text;
    return true;
  }

  /**
   * Get the set question for this knowledge base.
   * 
   * @return the question
   */
  public String getQuestion() {
    return question;
  }

  /**
   * Set the formula of this knowledge base, used for evaluation.
   * 
   * @param text
   *          formula text
   * @return true
   */
  public boolean setFormulaText(String text) {
    GlobalSettings.registerChange();
    // Changing the text does not reparse; the old formula object stays until parseFormula,
    // evalWorld or evalWorlds runs.
    this.formulaText = text;
    return true;
  }

  /**
   * Get the formula text of this knowledge base.
   * 
   * @return the formula text
   */
  public String getFormulaText() {
    return formulaText;
  }

  /**
   * Check if the knowledge base's formula is valid.
   * 
   * @return true if is a valid formula
   */
  public boolean isValidFormula() {
    // formulaObject is transient, so after deserialization this is false until parseFormula runs.
    return formulaObject != null;
  }

  /**
   * Returns the formula object.
   * 
   * @return the formula object
   */
  public Formula getFormula() {
    return formulaObject;
  }

  /**
   * Format the formula of this knowledge base for better display.
   * 
   * @return the formatted text of the formula
   */
  public String getFormattedText() {
    // Built from the parser's last parse, not from the current formulaText.
    return formulaParser.getFormattedText();
  }

}
