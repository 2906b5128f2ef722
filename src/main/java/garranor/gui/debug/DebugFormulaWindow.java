/*
 * Opens the formula debugger as an application-modal window built from DebugWindow.fxml, handing
 * the question controller to the FXML controller before the stage is shown. On Windows the stage
 * is transparent and gets a resize listener once shown; elsewhere the controller's own menu bar is
 * hidden. Any failure while loading or building is printed and no window appears.
 */
package garranor.gui.debug;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import garranor.core.controller.QuestionController;
import garranor.gui.Garranor;
import garranor.gui.common.ResizeHelper;
import garranor.gui.controller.DebugWindowController;

public class DebugFormulaWindow {

    public DebugFormulaWindow(QuestionController questionController) {
        try {
            FXMLLoader fxmlLoader = new FXMLLoader(Garranor.class.getResource("DebugWindow.fxml"));
            Parent newWindow = fxmlLoader.load();
            DebugWindowController controller = fxmlLoader.getController();
            Stage stage = new Stage();
            controller.setStage(stage);
            controller.setupCodeDrivenUi(questionController);
            // Modality and style must be set before show(), which is why both come first.
            stage.initModality(Modality.APPLICATION_MODAL);
            if (ResizeHelper.isWindows()) {
                stage.initStyle(StageStyle.TRANSPARENT);
            } else {
                controller.hideWindowsMenuBar();
            }

            stage.setTitle("Formula debugger");
            stage.setScene(new Scene(newWindow));
            stage.show();
            if (ResizeHelper.isWindows()) {
                ResizeHelper.addResizeListener(stage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
