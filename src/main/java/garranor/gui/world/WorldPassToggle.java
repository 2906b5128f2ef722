/*
 * Shows a True/False switch for the controller's world-should-pass flag and keeps the flag and the
 * label highlighting in step with it. The switch starts from the controller's value. Every change,
 * and one call at construction, runs isToggledAction, which writes the flag back and gives the
 * matching label its activated style while the other is dimmed. resizeToNewMaxWidth scales the
 * fonts and the maximum width from a width given by the caller.
 */
package garranor.gui.world;

import com.jfoenix.controls.JFXToggleButton;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.text.TextAlignment;

import garranor.core.controller.WorldController;

public class WorldPassToggle extends HBox{
	
	private Label yesLabel, noLabel, worldShouldPassLabel;
	private JFXToggleButton worldShouldPassBtn;
	private WorldController worldController;

	public WorldPassToggle(WorldController worldController) {
		this.worldController = worldController;
		
		setAlignment(Pos.CENTER_RIGHT);
		
		worldShouldPassLabel = new Label("Formula is");
		worldShouldPassLabel.setPadding(new Insets(0,15,0,0));
		
		yesLabel = new Label("True");
		yesLabel.getStyleClass().add("custom-label-disactivated");
		
		noLabel = new Label("False");
		noLabel.getStyleClass().add("custom-label-disactivated");
		
		worldShouldPassBtn = new JFXToggleButton();
		worldShouldPassBtn.setTextAlignment(TextAlignment.LEFT);
		worldShouldPassBtn.getStyleClass().add("custom-jfx-toggle-button");

		worldShouldPassBtn.setSelected(worldController.getWorldShouldPass());
		 
		// Only a real change of selection reaches here; re-setting the same value inside
		// isToggledAction leaves the property unchanged and fires nothing.
		worldShouldPassBtn.selectedProperty().addListener( (observable, oldVal, newVal) -> {
			isToggledAction();
		});
		
		// Runs once so the labels get their styles and the controller is written even though no
		// change has fired yet.
		isToggledAction();
		
		// On screen the order is caption, False, switch, True.
		this.getChildren().addAll(worldShouldPassLabel, noLabel, worldShouldPassBtn, yesLabel);
		
	}
	
	private void isToggledAction() {
		if (worldShouldPassBtn.isSelected()) { 
			changeToToggled();  
			worldShouldPassBtn.setSelected(true); 
		} else { 
			changeToUntoggled();
			worldShouldPassBtn.setSelected(false); 
		}
	}
	
	public void resizeToNewMaxWidth(double newWidth) {
		// The font size is a fortieth of the width, for example 20 for a width of 800.
		double fontSize = (newWidth * 10 / 400);
		worldShouldPassLabel.setStyle("-fx-font-size:" + fontSize + "!important;");
		yesLabel.setStyle("-fx-font-size:" + fontSize + "!important;");
		noLabel.setStyle("-fx-font-size:" + fontSize + "!important;");
		
		setMaxWidth(newWidth);
	}
	
	private void changeToToggled() {
		worldController.setWorldShouldPass(true);
		
		// Clearing first leaves each label with exactly one state class, so old and new styles
		// never stack.
		yesLabel.getStyleClass().clear();
		yesLabel.getStyleClass().add("custom-yes-label-activated");
		noLabel.getStyleClass().clear();
		noLabel.getStyleClass().add("custom-label-disactivated");
	}

	private void changeToUntoggled() {
		worldController.setWorldShouldPass(false);
		
		yesLabel.getStyleClass().clear();
		yesLabel.getStyleClass().add("custom-label-disactivated");
		noLabel.getStyleClass().clear();
		noLabel.getStyleClass().add("custom-no-label-activated");
	}
}
