package garranor.gui.common;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;

import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.control.Label;
import javafx.scene.effect.BoxBlur;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;

/**
 * Shows JFoenix dialogs over the main window. setupAlertMaker must run before the first dialog.
 */
public class AlertMaker {
	private static StackPane rootStackPane;
	private static BorderPane contentPane;

	public static void setupAlertMaker(StackPane root, BorderPane content) {
		rootStackPane = root;
		contentPane = content;
	}

	/**
	 * Every button closes the dialog after its own action, so callers only attach what the button
	 * does; a button without an action just closes it. The window behind is blurred while it is
	 * open.
	 */
	public static void showMaterialDialog(List<JFXButton> actions, String heading, String body) {
		JFXDialogLayout layout = new JFXDialogLayout();
		layout.setHeading(new Label(heading));
		Label bodyLabel = new Label(body);
		bodyLabel.setWrapText(true);
		layout.setBody(bodyLabel);

		JFXDialog dialog = new JFXDialog(rootStackPane, layout, JFXDialog.DialogTransition.TOP);
		for (JFXButton button : actions) {
			button.getStyleClass().add("dialog-button");
			button.addEventHandler(ActionEvent.ACTION, event -> dialog.close());
		}
		layout.setActions(actions);

		dialog.setOnDialogClosed(event -> contentPane.setEffect(null));
		contentPane.setEffect(new BoxBlur(3, 3, 3));
		dialog.show();
	}
}
