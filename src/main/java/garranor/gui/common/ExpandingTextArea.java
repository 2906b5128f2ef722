package garranor.gui.common;

import javafx.beans.InvalidationListener;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;

/**
 * Javafx textarea that expands with its content
 */
public class ExpandingTextArea extends TextArea {
	// The Text whose height listener is already added.
	private Text listenedText;

	@Override
	protected void layoutChildren() {
		// The skin's nodes looked up below exist only after the parent layout pass.
		super.layoutChildren();
		setWrapText(true);
		// Runs on every layout pass; the listener is added only to a Text that does not have it yet.
		addListenerToTextHeight();
		autoAdjustHeight(getTextObject());
	}

	private Text getTextObject() {
		// Relies on the default TextArea skin's node chain; a different skin makes a lookup return
		// null or a cast fail.
		ScrollPane scrollPane = (ScrollPane) lookup(".scroll-pane");
		StackPane viewport = (StackPane) scrollPane.lookup(".viewport");
		Region content = (Region) viewport.lookup(".content");
		return (Text) content.lookup(".text");
	}

	private void addListenerToTextHeight() {
		ScrollPane scrollPane = (ScrollPane) lookup(".scroll-pane");
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

		Text text = getTextObject();
		if (text != listenedText) {
			listenedText = text;
			text.textProperty().addListener(textHeightListener(text));
		}
	}

	private InvalidationListener textHeightListener(Text text) {
		return observableValue -> autoAdjustHeight(text);
	}

	private void autoAdjustHeight(Text text) {
		// 13 px pad around the text; 20 px of text gives 33, raised to the 40 px minimum.
		double textHeight = text.getBoundsInLocal().getHeight() + 13;
		// Min height
		if (textHeight < 40) {
			textHeight = 40;
		}

		// Equal min, pref and max keep parent layouts from stretching or shrinking it.
		setMinHeight(textHeight);
		setPrefHeight(textHeight);
		setMaxHeight(textHeight);
	}

}
