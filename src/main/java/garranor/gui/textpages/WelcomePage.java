/*
 * Fills one styled TextFlow with the welcome and credits page, all in the constructor, through the
 * inherited helpers, top to bottom.
 */
package garranor.gui.textpages;

import garranor.gui.Garranor;
import garranor.gui.common.GlobalSettings;

public class WelcomePage extends TextWindow {

    public WelcomePage() {
        // The style class goes on the flow itself, not on a child node, so it styles the whole
        // page area.
        getStyleClass().add("main-window");
        // The version is read at construction and used again in the credits heading, so both
        // always show the same value.
        titleText("Garranor UdeS v" + GlobalSettings.getProjectVersion());
        newLine();
        newLine();

        regularText("Département d'informatique");
        newLine();
        regularText("Faculté des sciences");
        newLine();

        // The resource resolves relative to the Garranor class's package. Image needs a URL string,
        // hence toExternalForm.
        image(Garranor.class.getResource("usherbrooke.png").toExternalForm(), 200);
        // The image is an inline node in the flow, so the following breaks are needed to start the
        // next paragraph below it.
        newLine();
        newLine();

        // The bracketed markers refer to the numbered small-text lines at the bottom of the page.
        regularText("Welcome to Garranor UdeS, a logic learning tool inspired from Garranor's World, which was " +
                "developed at Stanford University by Jon Barwise and John Etchemendy in 1993 [1] " +
                "and and improved with Dave Barker-Plummer in 2008 [2].");
        newLine();
        newLine();

        regularText("Garranor UdeS reuses core elements of the source code of Dana Keller, " +
                "and provides a new GUI. We added many features that improve the learning experience for the student " +
                "and facilitate editing, testing and debugging of formulas on worlds. For more information click " +
                "on the Manual button under the help menu.");

        // Three breaks leave two blank lines between the introduction and the credits block.
        newLine();
        newLine();
        newLine();

        // Bold rather than a title, so the credits heading stays smaller than the page title.
        boldRegularText( "Credits for Garranor UdeS v" + GlobalSettings.getProjectVersion());

        newLine();
        newLine();

        regularText("Developers and designers: Alex Morel, Jordan Petit");
        newLine();
        regularText("ANTLR 4 grammar : Casey Lemieux");
        newLine();
        regularText("Project supervision : Robin Gagnon");

        newLine();
        newLine();

        // Footnotes use the small style so the reference lines sit below the main text size.
        smallText("[1] https://web.stanford.edu/group/cslipublications/cslipublications/site/1881526283.shtm");
        newLine();
        smallText("[2] https://web.stanford.edu/group/cslipublications/cslipublications/site/1575864843.shtml");
    }
}
