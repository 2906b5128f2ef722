package garranor.gui.common;

import com.jfoenix.controls.JFXTextField;

import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;

/**
 * Custom JavaFX element combining a label and text field. Allow to change the
 * label when the text field value changes. Can be edited by double click from it.
 */
public class EditableLabel extends Label {
	protected JFXTextField textField;
	protected Boolean doubleClickEnabled = true;
	protected String oldText;
	protected boolean wasSetByAction;

	public EditableLabel() {
		this("");
	}

	public EditableLabel(String name) {
		setText(name);
		textField = new JFXTextField();

		getStyleClass().add("editable-label");

		setOnMouseClicked(event -> {
			if (event.getClickCount() == 2 && event.getButton().equals(MouseButton.PRIMARY) && doubleClickEnabled) {
				openLabelEditor();
			}
		});

		textField.setOnAction(event -> parentTextUpdate());
		textField.focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue) {
				parentTextUpdate();
			}
		});
	}
	
	public void parentTextUpdate() {
		// setGraphic(null) removes the focused field and fires the focus listener after an Enter
		// commit; the flag lets only the first commit run.
		if(!wasSetByAction) {
			wasSetByAction = true;
			updateText();
		}
	}

	public void updateText() {
		setText(textField.getText());
		setGraphic(null);
	}

	public void openLabelEditor() {
		// Cleared so the next edit can commit again.
		wasSetByAction = false;
		oldText = getText();
		// Emptied so only the text field shows while editing.
		setText("");
		textField.setText(oldText);
		setGraphic(textField);
		textField.selectAll();
		textField.requestFocus();
	}

	private void setCssStyleClass(String className) {
		getStyleClass().clear();
		getStyleClass().add(className);
	}
	
	public void setDoubleClickEdit(Boolean bool) {
		doubleClickEnabled = bool;
		// Replaces every style class: "editable-label" when enabled, else the disabled class.
		setCssStyleClass(bool ? "editable-label" : "double-click-disable-editable-label");
	}
}
