/*
 * Builds rich text pages by appending styled Text nodes, line breaks and images to a TextFlow, so
 * the order of calls is the order shown on screen. Each text helper tags its node with one CSS
 * style class and returns it, so a caller can restyle or keep the node.
 */
package garranor.gui.textpages;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class TextWindow extends TextFlow {

    public Text titleText(String text) {
        Text body = new Text(text);
        body.getStyleClass().add("title-text");
        getChildren().add(body);
        return body;
    }

    public Text regularText(String text) {
        Text body = new Text(text);
        body.getStyleClass().add("regular-text");
        getChildren().add(body);
        return body;
    }

    public Text smallText(String text) {
        Text body = new Text(text);
        body.getStyleClass().add("small-text");
        getChildren().add(body);
        return body;
    }

    public Text boldRegularText(String text) {
        Text body = new Text(text);
        body.getStyleClass().add("bold-regular-text");
        getChildren().add(body);
        return body;
    }

    /**
     * Carries no style class; a TextFlow breaks the line at the newline character, and two calls
     * in a row leave a blank line.
     */
    public Text newLine() {
        Text body = new Text("\n");
        getChildren().add(body);
        return body;
    }


    /**
     * The image is scaled to fit a size-by-size square, keeping its aspect ratio and smoothing, so
     * 200 gives a 200-pixel bound on the longer side.
     */
    public void image(String path, double size) {
        ImageView imgView = new ImageView(new Image(path, size, size, true, true));
        getChildren().add(imgView);
    }

}
