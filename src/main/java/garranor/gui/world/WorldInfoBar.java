package garranor.gui.world;

import java.util.Stack;

import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;

import garranor.core.controller.WorldController;

public class WorldInfoBar extends AnchorPane {
	
	private Label label = new Label();
	/**
	 * DEFAULT is pushed first and never popped, so the stack is never empty.
	 */
	private Stack<WorldEditTips> tipStack;
	
	public WorldInfoBar(WorldController worldController) {
		label.getStyleClass().add("world-tip-bar-text");
		
		setTopAnchor(label, 0.0);
		setBottomAnchor(label, 0.0);
		setLeftAnchor(label, 0.0);
		
		this.getStyleClass().add("world-tip-bar");
		
		WorldPassToggle worldPassToggle = new WorldPassToggle(worldController);
		setTopAnchor(worldPassToggle, 0.0);
		setBottomAnchor(worldPassToggle, 0.0);
		setRightAnchor(worldPassToggle, 0.0);
		
		this.getChildren().addAll(label, worldPassToggle);
		
		tipStack = new Stack<WorldEditTips>();
		stackInfoTip(WorldEditTips.DEFAULT);
		
		widthProperty().addListener((observable, oldVal, newVal) -> {
			// The label takes at most half the width, leaving the rest to the pass toggle. A width
			// of 400 gives a font size of 8.5.
			label.setMaxWidth(newVal.doubleValue()/2);
			double fontSize = (newVal.doubleValue() * 8.5 / 400);
			label.setStyle("-fx-font-size:" + fontSize + "!important;");
			
			worldPassToggle.resizeToNewMaxWidth(newVal.doubleValue());
		});
	}
	
	/*
	 * Adds a new tip onto the stack and shows it.
	 */
	public void stackInfoTip(WorldEditTips tip) {
		tipStack.push(tip);
		label.setText(tipStack.peek().getTip());
	}
	
	/*
	 * Will pop the top tip off the stack, so long as there's still a tip left, the
	 * default one at the bottom, and shows the tip below it.
	 */
	public void popTopTip() {
		// Keeps the bottom tip, so peek cannot throw on an empty stack.
		if(tipStack.size()>1) {
			tipStack.pop();
		label.setText(tipStack.peek().getTip());
		}
	}
}
