/*
 * Keeps a RichTextFX code area styled from the parser's results: each refresh asks the question
 * controller to parse, builds one span list for error and warning underlines and one for token
 * coloring, and merges them per character into the area's styles. start() subscribes
 * refreshStyling() to text edits that settle for 250 ms and runs it once; unSubscribe() drops that
 * subscription, and updateParserService() moves it to a new area. The errors list from each
 * refresh is also what the hover popup searches, so tooltips follow the latest parse.
 */
package garranor.gui.question;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.geometry.Point2D;
import javafx.scene.control.Label;
import javafx.stage.Popup;

import org.fxmisc.richtext.CodeArea;
import org.fxmisc.richtext.event.MouseOverTextEvent;
import org.fxmisc.richtext.model.StyleSpans;
import org.fxmisc.richtext.model.StyleSpansBuilder;
import org.reactfx.Subscription;

import garranor.core.controller.QuestionController;
import garranor.core.parser.ErrorType;
import garranor.core.parser.ParseError;
import garranor.core.parser.TokenHighlight;
import garranor.core.parser.TokenType;
import garranor.gui.Garranor;

public class ParserUpdateService {

    private CodeArea codeArea;
    private QuestionController questionController;
    /**
     * Set only by start(); updateParserService re-subscribes only when this is non-null, and
     * unSubscribe() needs start() to have run first.
     */
    private Subscription subscriptionService;
    /**
     * Written by computeErrorUnderlining and read by the hover handler from setupToolTips, so
     * tooltips can only find errors after a refresh has run.
     */
    private List<ParseError> errors;
    private List<TokenHighlight> tokenHighlights;


    public ParserUpdateService(CodeArea codeArea, QuestionController questionController) {
        this.codeArea = codeArea;
        this.questionController = questionController;

        // setup tool tips
        setupToolTips();
    }


    public void unSubscribe() {
        subscriptionService.unsubscribe();
    }

    /**
     * Start the parser service by subscribing to text change events.
     * <p>
     * When the content of the code area is changed and no further change
     * follows within 250ms, refreshStyling() is called to update the text
     * styles (error marks, coloring, etc.)
     */
    public void start() {
        subscriptionService = codeArea.multiPlainChanges()
                .successionEnds(Duration.ofMillis(250))
                .subscribe(change -> refreshStyling());
        // perform first parser update
        refreshStyling();
    }

    /**
     * Update styling and error information on all words of the codeArea.
     */
    public void refreshStyling() {
        // Both span lists start at offset 0, and the merged result has one span per character of
        // the current text, so it covers the whole area.
        codeArea.setStyleSpans(0, mergeStyleSpans(computeErrorUnderlining(), computeHighlighting()));
    }

    /**
     * Compute all the style spans (error marks) in the text of the code area
     *
     * @return StyleSpans<Collection < String>>
     */
    private StyleSpans<Collection<String>> computeErrorUnderlining() {
        // get errors from parser
        questionController.parseFormula();
        errors = questionController.getParseErrors();
        String styleClass = "error-underline";
        StyleSpansBuilder<Collection<String>> spansBuilder = new StyleSpansBuilder<>();
        int lastKwEnd = 0;

        // Spans are added in list order with each gap measured from the previous error's end, so
        // errors are expected sorted by start and not overlapping. Example: start 3, stop 7 after
        // lastKwEnd 0 gives 3 plain characters, then 4 underlined (offsets 3 to 6), and lastKwEnd
        // becomes 7.
        for (ParseError error : errors) {
            // Semantic errors get the warning style; every other type gets the error style, chosen
            // afresh on each pass.
            if (error.getErrorType().equals(ErrorType.SEMANTIC)) {
                styleClass = "warning-underline";
            } else {
                styleClass = "error-underline";
            }
            // add error styling
            spansBuilder.add(Collections.emptyList(), error.getStart() - lastKwEnd);
            // A zero-width error still underlines one character, e.g. start and stop 5 marks
            // offset 5 and moves lastKwEnd to 6.
            if (error.getStart() == error.getStop()) {
                spansBuilder.add(Collections.singleton(styleClass), 1);
                lastKwEnd = error.getStop() + 1;
            } else {
                spansBuilder.add(Collections.singleton(styleClass), error.getStop() - error.getStart());
                lastKwEnd = error.getStop();
            }
        }
        // With no errors the whole text is one plain span; with errors nothing is added after the
        // last one, and mergeStyleSpans treats the rest as unstyled.
        if (errors.isEmpty()) {
            spansBuilder.add(Collections.emptyList(), codeArea.getText().length());
        }
        return spansBuilder.create();
    }

    /**
     * Compute all the style spans (code highlighting) in the text of the code area
     *
     * @return StyleSpans<Collection < String>>
     */
    private StyleSpans<Collection<String>> computeHighlighting() {
        // get token highlights from parser
        questionController.parseFormula();
        tokenHighlights = questionController.getTokenHighlights();
        StyleSpansBuilder<Collection<String>> spansBuilder = new StyleSpansBuilder<>();
        int lastKwEnd = 0;


        // Same gap-then-span walk as the error underlining, with the style class taken from the
        // token type; zero-width tokens likewise color one character.
        for (TokenHighlight highlight : tokenHighlights) {
            // get token model
            String styleClass = getStyleClassFromTokenType(highlight.getType());
            // add highlight styling
            spansBuilder.add(Collections.emptyList(), highlight.getStart() - lastKwEnd);
            if (highlight.getStart() == highlight.getStop()) {
                spansBuilder.add(Collections.singleton(styleClass), 1);
                lastKwEnd = highlight.getStop() + 1;
            } else {
                spansBuilder.add(Collections.singleton(styleClass), highlight.getStop() - highlight.getStart());
                lastKwEnd = highlight.getStop();
            }
        }
        if (tokenHighlights.isEmpty()) {
            spansBuilder.add(Collections.emptyList(), codeArea.getText().length());
        }
        return spansBuilder.create();
    }


    /**
     * Maps the six highlighted token types to CSS class names; any other type yields an empty
     * class name.
     */
    private String getStyleClassFromTokenType(TokenType type) {
        String ret = "";
        switch (type) {
            case UNARY_PREDICATE:
                ret = "unary-predicate";
                break;
            case BINARY_PREDICATE:
                ret = "binary-predicate";
                break;
            case TERNARY_PREDICATE:
                ret = "ternary-predicate";
                break;
            case COMMENT:
                ret = "comment";
                break;
            case QUANTIFIER:
                ret = "quantifier";
                break;
            case QUANTIFIER_VARIABLE:
                ret = "quantifier-variable";
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Merges two style spans together
     *
     * @param first  first StyleSpan
     * @param second second StyleSpan
     * @return the merged style spans, one span per character
     */
    private StyleSpans<Collection<String>> mergeStyleSpans(StyleSpans<Collection<String>> first,
                                                           StyleSpans<Collection<String>> second) {

        StyleSpansBuilder<Collection<String>> spansBuilder = new StyleSpansBuilder<>();
        Collection<String> emptyList = Collections.emptyList();

        // Each list keeps the index of its current span and that span's end offset measured from
        // the start of the text.
        int firstStyleSpanIndex = 0;
        int secondStyleSpanIndex = 0;
        int firstStyleSpanDistance = 0;
        int secondStyleSpanDistance = 0;

        // An empty span list leaves its distance at 0 and is treated as unstyled at every offset.
        if (first.getSpanCount() > 0)
            firstStyleSpanDistance = first.getStyleSpan(firstStyleSpanIndex).getLength();
        if (second.getSpanCount() > 0)
            secondStyleSpanDistance = second.getStyleSpan(secondStyleSpanIndex).getLength();

        Collection<String> firstStyles;
        Collection<String> secondStyles;

        for (int i = 0; i < codeArea.getText().length(); i++) {
            if(first.getSpanCount() > 0) {
                // Once i reaches the current span's end the walk moves to the next span and
                // extends the distance by its length; past the last span the styles are empty.
                // Example: lengths 3 and 4 give span 0 for offsets 0 to 2, span 1 for 3 to 6, and
                // nothing from 7.
                if (i >= firstStyleSpanDistance) {
                    if (first.getSpanCount() > firstStyleSpanIndex + 1) {
                        firstStyleSpanIndex++;
                        firstStyleSpanDistance += first.getStyleSpan(firstStyleSpanIndex).getLength();
                        firstStyles = first.getStyleSpan(firstStyleSpanIndex).getStyle();
                    } else {
                        firstStyles = emptyList;
                    }
                } else {
                    firstStyles = first.getStyleSpan(firstStyleSpanIndex).getStyle();
                }
            } else {
                firstStyles = emptyList;
            }

            if(second.getSpanCount() > 0) {
                if (i >= secondStyleSpanDistance) {
                    if (second.getSpanCount() > secondStyleSpanIndex + 1) {
                        secondStyleSpanIndex++;
                        secondStyleSpanDistance += second.getStyleSpan(secondStyleSpanIndex).getLength();
                        secondStyles = second.getStyleSpan(secondStyleSpanIndex).getStyle();
                    } else {
                        secondStyles = emptyList;
                    }
                } else {
                    secondStyles = second.getStyleSpan(secondStyleSpanIndex).getStyle();
                }
            } else {
                secondStyles = emptyList;
            }

            // Merge style spans
            List<String> combinedStyles = Stream.concat(firstStyles.stream(), secondStyles.stream())
                    .collect(Collectors.toList());

            // Classes from both lists apply together, so a character can be both underlined and
            // colored.
            if (combinedStyles.isEmpty()) {
                spansBuilder.add(emptyList, 1);
            } else {
                spansBuilder.add(combinedStyles, 1);
            }
        }
        // For empty text the loop adds nothing, so a zero-length span gives the builder something
        // to create from.
        if (codeArea.getText().length() <= 0) {
            spansBuilder.add(emptyList, codeArea.getText().length());
        }
        return spansBuilder.create();
    }


    /**
     * Updates the codeArea for the parserUpdateService
     *
     * @param codeArea           the new code area
     * @param questionController the new question controller
     */
    public void updateParserService(CodeArea codeArea, QuestionController questionController) {
        // Tooltip handlers are added to the new code area, and a text-change subscription from
        // start() moves to it.
        this.codeArea = codeArea;
        this.questionController = questionController;
        // The old subscription is dropped before the new one is made, so edits in the old area
        // stop triggering refreshes.
        if (subscriptionService != null) {
            unSubscribe();
            subscriptionService = codeArea.multiPlainChanges()
                    .successionEnds(Duration.ofMillis(250))
                    .subscribe(change -> refreshStyling());
        }
        // setup tool tips
        setupToolTips();
        // perform first parser update
        if (codeArea.getText().length() > 1) {
            // Runs only when the new text has at least two characters; shorter text is not
            // reparsed by this call.
            refreshStyling();
        }
    }


    /**
     * Creates tooltips for the error marks in the code area
     */
    private void setupToolTips() {
        // Create a popup, and add the label
        Popup popup = new Popup();
        // One popup and label are made per call and captured by the two handlers below.
        Label popupMsg = new Label();
        popupMsg.getStylesheets().add(Garranor.class.getResource("main.css").toExternalForm());
        popupMsg.getStyleClass().add("popup-error-tooltip");
        popup.getContent().add(popupMsg);

        // The popup appears once the mouse has rested 500 ms over a character.
        codeArea.setMouseOverTextDelay(Duration.ofMillis(500));
        codeArea.addEventHandler(MouseOverTextEvent.MOUSE_OVER_TEXT_BEGIN, e -> {
            int chIdx = e.getCharacterIndex();
            Point2D pos = e.getScreenPosition();
            // setup popup content
            Boolean isSet = false;

            // The first error whose range contains the hovered index, both ends inclusive,
            // supplies the message.
            for (ParseError error : errors) {
                int start = error.getStart();
                int stop = error.getStop();
                if (chIdx >= start && chIdx <= stop) {
                    popupMsg.setText(error.getMsg());
                    popupMsg.setVisible(true);
                    isSet = true;
                    break;
                }
            }
            // Off any error the label is hidden but the popup is still shown, so nothing visible
            // appears.
            if (isSet == false) {
                popupMsg.setVisible(false);
            }
            popup.show(codeArea, pos.getX(), pos.getY() + 10);
        });
        codeArea.addEventHandler(MouseOverTextEvent.MOUSE_OVER_TEXT_END, e -> {
            popup.hide();
        });
    }
}
