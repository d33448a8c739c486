package Tools;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows each output format of the report forms ("Vista", "Excel", "Pdf") with its icon.
 */
public class ComboBoxRendererFormatosSalidasReportes extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setIcon(new ImageIcon(getClass().getResource("/imagenes/" + value.toString().toLowerCase() + ".png")));
        return this;
    }
}
