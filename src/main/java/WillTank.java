import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The about panel: shows the program name, its version and its creation date, in a modal dialog
 * titled with the program name.
 */
public class WillTank extends JPanel {

    /**
     * Kept so the dialog can be titled with the program name.
     */
    private String programName;

    public WillTank(String programName, String versionNumber, String dateCreated) {
        this.programName = programName;
        // One column of three rows, so each label sits on its own line.
        setLayout(new GridLayout(3,1));
        add(new JLabel(programName));
        add(new JLabel("Version " + versionNumber));
        add(new JLabel("Created " + dateCreated));
    }

    // METHOD: setBorderWidth - set the blank margin, in pixels, around the text
    public void setBorderWidth(int margin) {
        setBorder(BorderFactory.createEmptyBorder(margin,margin,margin,margin));
    }

    // METHOD: showDialog - show this panel in a modal message dialog
    public void showDialog() {
        // With no parent the dialog has no owner window, and this call returns only once the user
        // closes it.
        JOptionPane.showMessageDialog(null,this,programName,JOptionPane.PLAIN_MESSAGE);
    }
}
