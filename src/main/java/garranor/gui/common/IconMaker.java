package garranor.gui.common;

import com.jfoenix.controls.JFXButton;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

import org.kordamp.ikonli.javafx.FontIcon;
import org.kordamp.ikonli.materialdesign.MaterialDesign;

/**
 * Creates label and buttons with icon. Used for menu bars and such
 */
public class IconMaker {
	/**
	 * Icon to a new label. Default CSS style in element.
	 * 
	 * @param icon Material Design icon
	 * @return The new label
	 */
	public static Label makeIconLabel(MaterialDesign icon) {
		Label label = new Label();
		label.setGraphic(new FontIcon(icon));
		label.setId("menu-item-icon");
		// The 10 px right inset separates the icon from the menu text that follows.
		label.setPadding(new Insets(0, 10, 0, 0));
		return label;
	}
	
	public static Label makeIconLabelDanger(MaterialDesign icon) {
		Label label = new Label();
		label.setGraphic(new FontIcon(icon));
		// Same as makeIconLabel except the id, so CSS can give danger items their own look.
		label.setId("menu-item-icon-danger");
		label.setPadding(new Insets(0, 10, 0, 0));
		return label;
	}

	/**
	 * Icon to a new label.
	 * 
	 * @param icon   Material Design icon
	 * @param iconId Id name for the label
	 * @return The new label
	 */
	public static Label makeIconLabel(MaterialDesign icon, String iconId) {
		Label label = new Label();
		label.setGraphic(new FontIcon(icon));
		// The caller's id is what CSS rules select on; labels sharing an id get the same style.
		label.setId(iconId);
		label.setPadding(new Insets(0, 10, 0, 0));
		return label;
	}

	public static FontIcon makeIcon(MaterialDesign icon, String styleClass) {
		FontIcon ikon = new FontIcon(icon);
		// Adds to the icon's existing style classes rather than replacing them.
		ikon.getStyleClass().add(styleClass);
		return ikon;
	}

	/**
	 * Image to a new button
	 * 
	 * @param icon Material Design icon
	 * @return The new button
	 */
	public static JFXButton makeIconButton(MaterialDesign icon, String iconId) {
		JFXButton button = new JFXButton();
		button.setId(iconId);
		// Unlike the label makers, no padding is set, leaving spacing to the button's CSS.
		button.setGraphic(new FontIcon(icon));
		return button;
	}
	
	/**
	 * Image to a new button
	 * 
	 * @param icon Material Design icon
	 * @return The new button
	 */
	public static JFXButton makeIconButton(MaterialDesign icon, String iconId, String text) {
		JFXButton button = new JFXButton();
		Label label = new Label();
		label.setText(text);
		label.getStyleClass().add("button-label");

		HBox hbox = new HBox();
		hbox.setAlignment(Pos.CENTER);
		hbox.setSpacing(5);
		// Text comes first and the icon after it, 5 px apart.
		hbox.getChildren().addAll(label,new FontIcon(icon));
		button.setId(iconId);
		button.setGraphic(hbox);
		return button;
	}

	/**
	 * Return the same label but with a new icon and new id name. Used when the user
	 * do an action on some elements and we have to change the icon.
	 * 
	 * @param label    The label to change
	 * @param icon     The new icon
	 * @param newIdStr Id name for the new label
	 * @return The label updated
	 */
	public static Label updateLabelIcon(Label label, MaterialDesign icon, String newIdStr) {
		// A new FontIcon replaces the old graphic; padding is set again so the updated label
		// matches one made by makeIconLabel.
		label.setGraphic(new FontIcon(icon));
		label.setPadding(new Insets(0, 10, 0, 0));
		label.setId(newIdStr);
		// Returns the same instance it was given, not a copy.
		return label;
	}
}
