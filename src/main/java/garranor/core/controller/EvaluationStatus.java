package garranor.core.controller;

import garranor.gui.common.Logger;

/**
 * 
 * Class to control evaluations in different levels, and display correct
 * messages in the logger TextArea.
 *
 */
public class EvaluationStatus {

  /**
   * This state is static, so there is one evaluation session for the whole application.
   */
  private static Boolean isInEvaluationMode = false;
  /**
   * Starts at 0, which matches none of the trigger constants.
   */
  private static int evaluationModeParentTrigger;
  public static final int ALL_FORMULAS = 10;
  public static final int FORMULA = 20;
  public static final int WORLD = 30;

  /**
   * Starts the evaluation of an element with the given trigger.
   * 
   * @param trigger
   *          ID of the element
   */
  public static void startEvaluationMode(int trigger) {
    // A nested start is ignored, so the outermost trigger owns the session. Example: evalAll
    // starts with 10; a formula's start with 20 is ignored, and its stop with 20 does not end the
    // session.
    if (!isInEvaluationMode) {
      evaluationModeParentTrigger = trigger;
      isInEvaluationMode = true;
      Logger.getLogger().evalLog("Garranor", "Starting evaluator task...");
    }
  }

  /**
   * Ends the evaluation of an element with the given trigger.
   * 
   * @param trigger
   *          ID of the element
   */
  public static void stopEvaluationMode(int trigger) {
    // Only the owner's trigger ends the session.
    if (trigger == evaluationModeParentTrigger) {
      isInEvaluationMode = false;
      Logger.getLogger().evalLog("Garranor", "Evaluator task finished.\n");
    }
  }

  /**
   * Sends a message to the logger given the ID of the issuer and the
   * message to display.
   * 
   * Also locks access, so only messages issued by the parent trigger of
   * the current evaluation or by a formula are displayed.
   * 
   * @param trigger
   *          ID of the element
   * @param source
   *          source from which to send the message
   * @param evaluationMessage
   *          the message content to send
   */
  public static void sendMessageWithLock(int trigger, String source,
      String evaluationMessage) {
    // FORMULA messages always appear; WORLD messages appear only when a world evaluation owns the
    // session.
    if (trigger == evaluationModeParentTrigger || trigger == FORMULA) {
      Logger.getLogger().evalLog(source, evaluationMessage);
    }

  }

}
