package Tools;

import javax.swing.JOptionPane;

/**
 * Modal message boxes. Type 1 shows an error, any other type an information message.
 */
public class ApplicationMessages {

    public void GetMessage(String message, int type, String title) {
        JOptionPane.showMessageDialog(null, message, title,
                                      type == 1 ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
    }
}
