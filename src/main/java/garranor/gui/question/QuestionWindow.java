/*
 * Builds the question editing view: a toolbar and question box on top and a formula code area in
 * the center, whose text is copied into the question controller on each edit and styled by a
 * ParserUpdateService. showWorld puts the editor beside a world view in a split pane, and
 * showEditorView returns to the editor alone. Ctrl+Shift+F on the scene formats the formula and
 * Ctrl+scroll changes the shared editor font size; clearRessources removes the scene filter and
 * stops the parser subscription.
 */
package garranor.gui.question;

import java.util.Collections;
import java.util.function.IntFunction;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.fxmisc.flowless.VirtualizedScrollPane;
import org.fxmisc.richtext.CodeArea;
import org.fxmisc.richtext.LineNumberFactory;
import org.kordamp.ikonli.materialdesign.MaterialDesign;

import garranor.core.controller.QuestionController;
import garranor.core.controller.WorldController;
import garranor.gui.Garranor;
import garranor.gui.common.ContextMenuMaker;
import garranor.gui.common.GlobalSettings;
import garranor.gui.common.IconMaker;
import garranor.gui.world.UIWorld;

public class QuestionWindow extends BorderPane {

    // model
    private QuestionController questionController;

    // ui world
    private transient UIWorld uiWorld;

    // centerPane and top (tool and question bars)
    private transient VirtualizedScrollPane<CodeArea> codeAreaScrollPane;
    private WorldToolBar toolbar;
    private ParserUpdateService parserUpdateService;
    private SplitPane centerPane;
    /**
     * Kept so clearRessources can remove the same filter instance it added to the scene.
     */
    private EventHandler<KeyEvent> keyboardShortcutHandler;

    public QuestionWindow(QuestionController questionController) {

        this.questionController = questionController;
        setPadding(new Insets(5, 5, 0, 0));

        // top
        // tool and question bars
        toolbar = new WorldToolBar(questionController);

        // code area (center)
        codeAreaScrollPane = createFormulaEditor();
        // The editor alone is the center until showWorld swaps in a split pane.
        setCenter(codeAreaScrollPane);
        // Each change to the editor's text replaces the controller's formula text.
        codeAreaScrollPane.getContent().textProperty().addListener((observable, oldValue, newValue) -> {
            questionController.setFormulaText(newValue);
        });

        // start parser for text change (code highlighting)
        parserUpdateService = new ParserUpdateService(codeAreaScrollPane.getContent(), questionController);
        // Subscribes to edits and styles the initial text at once.
        parserUpdateService.start();

        // assemble panels
        // toolbar pane
        VBox topVBox = new VBox();
        QuestionBox questionBox = new QuestionBox(questionController);
        topVBox.setSpacing(5);
        topVBox.getChildren().addAll(toolbar, questionBox);
        setTop(topVBox);
        // keyboard shortcuts and text size
        setupKeyboardShortcuts();
        // The font size comes from the shared GlobalSettings value, so a new window opens at the
        // size last set by Ctrl+scroll in any editor.
        codeAreaScrollPane.getContent().setStyle("-fx-font-size:" + GlobalSettings.editorTextSize + "pt !important;");
    }

    public QuestionWindow(QuestionController questionController, WorldController world) {
        this(questionController);
        showWorld(world);
    }

    /**
     * release ressources from memory to avoid memory leaks
     */
    public void clearRessources() {
        // Undoes the subscription made by start() and the scene filter added by
        // setupKeyboardShortcuts, both done in the constructor.
        parserUpdateService.unSubscribe();
        Garranor.getScene().removeEventFilter(KeyEvent.KEY_PRESSED, keyboardShortcutHandler);
    }

    /**
     * Each call makes a new UIWorld and SplitPane, points the toolbar at the world, and moves the
     * code area into the split pane.
     */
    public void showWorld(WorldController world) {
        uiWorld = new UIWorld(world);
        BorderPane.setMargin(uiWorld, new Insets(0, 0, 0, 5));
        toolbar.setWorld(world);
        centerPane = new SplitPane();
        centerPane.getItems().addAll(codeAreaScrollPane, uiWorld);
        setCenter(centerPane);
        // Adjust space between formula and world
        Platform.runLater(() -> {
            // Set after the current event is handled; the formula gets 47% of the width, or 20%
            // when UIWorld.WORLD_SIZE is not positive.
            centerPane.setDividerPositions(0.47);
            if(!(UIWorld.WORLD_SIZE.getValue() > 0d)) {
                centerPane.setDividerPositions(0.2);
            }
        });
    }


    /**
     * Creates the formula editor for the question window
     *
     * @return the code area
     */
    public VirtualizedScrollPane<CodeArea> createFormulaEditor() {
        CodeArea codeAreaBox;
        // A null formula text starts an empty editor.
        String formulaText = questionController.getFormulaText();
        if (formulaText != null) {
            codeAreaBox = new CodeArea(formulaText);
        } else {
            codeAreaBox = new CodeArea();
        }

        MenuItem formatCode = new MenuItem("Format (Ctrl+Shift+F)", IconMaker.makeIconLabel(MaterialDesign.MDI_FORMAT_PAINT));


        // action for code formatting
        formatCode.setOnAction(event -> formatCode());

        codeAreaBox.setContextMenu(ContextMenuMaker.makeContextMenu(Collections.singletonList(formatCode)));

        // add line numbers
        IntFunction<Node> lineNumberFactory = LineNumberFactory.get(codeAreaBox);
        codeAreaBox.setParagraphGraphicFactory(lineNumberFactory);

        // Assigns the field as well as returning it, so the field already points at this editor
        // when the constructor stores the result.
        codeAreaScrollPane = new VirtualizedScrollPane<>(codeAreaBox, ScrollPane.ScrollBarPolicy.AS_NEEDED, ScrollPane.ScrollBarPolicy.AS_NEEDED);

        return codeAreaScrollPane;
    }

    public CodeArea getCodeArea() {
        return codeAreaScrollPane.getContent();
    }


    /**
     * Replaces whatever the center held, including a split pane from showWorld, with the editor
     * and hides the toolbar's world controls.
     */
    public void showEditorView() {
        setCenter(codeAreaScrollPane);
        setRight(null);
        toolbar.showFormulaOnlyView();
    }

    public void setupKeyboardShortcuts() {
        // Add keyboard shortcuts
        keyboardShortcutHandler = new EventHandler<KeyEvent>() {
            final KeyCombination keyComb = new KeyCodeCombination(KeyCode.F,
                    KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN);

            @Override
            public void handle(KeyEvent ke) {
                if (keyComb.match(ke)) {
                    formatCode();
                    ke.consume(); // <-- stops passing the event to next node
                }
            }
        };
        // Filtered on the whole scene, so the shortcut works wherever focus is and is consumed
        // before any node sees it.
        Garranor.getScene().addEventFilter(KeyEvent.KEY_PRESSED, keyboardShortcutHandler);

        // Scroll events
        codeAreaScrollPane.addEventFilter(ScrollEvent.ANY, (event) -> {
            // Scrolling up grows the font by one point; scrolling down shrinks it but never below
            // 1, e.g. at 1 it stays 1.
            if (event.isControlDown()) {
                if (event.getDeltaY() > 0) {
                    GlobalSettings.editorTextSize++;
                } else if (GlobalSettings.editorTextSize > 1) {
                    GlobalSettings.editorTextSize--;
                }
                codeAreaScrollPane.getContent().setStyle("-fx-font-size:" + GlobalSettings.editorTextSize + "pt !important;");
            }
        });
    }

    /**
     * Formats the code in the code editor
     */
    private void formatCode() {
        String formattedText = questionController.getFormattedText();
        // An empty formatted text leaves the editor as it is.
        if (!formattedText.contentEquals("")) {
            codeAreaScrollPane.getContent().replaceText(formattedText);
            // reparse and refresh the styling
            questionController.parseFormula();
            // Restyles at once instead of waiting for the 250 ms debounce set up by start().
            parserUpdateService.refreshStyling();
        }
    }
}
