// Stand-in for the date picker panel that no registry serves: a label, a text field and a button that
// opens com.toedter.calendar.JCalendar; the day clicked there is written into the field in the
// pattern the panel was built with.
package calendar2.gnu.gui.datepicker;

import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class JPanelDatePicker extends JPanel {
    private JLabel label = new JLabel();
    private JTextField text = new JTextField();
    private JButton boton = new JButton("...");
    private SimpleDateFormat formato;

    public JPanelDatePicker(String pattern) {
        formato = new SimpleDateFormat(pattern);
        setLayout(new BorderLayout());
        boton.setPreferredSize(new Dimension(20, 20));
        boton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                elegirFecha();
            }
        });
        add(label, BorderLayout.WEST);
        add(text, BorderLayout.CENTER);
        add(boton, BorderLayout.EAST);
    }

    private void elegirFecha() {
        final JDialog dialogo = new JDialog(SwingUtilities.getWindowAncestor(this));
        dialogo.setModal(true);
        final JCalendar calendario = new JCalendar();
        calendario.getDayChooser().setAlwaysFireDayProperty(true);
        calendario.getDayChooser().addPropertyChangeListener("day", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                text.setText(formato.format(calendario.getDate()));
                dialogo.dispose();
            }
        });
        dialogo.getContentPane().add(calendario);
        dialogo.pack();
        dialogo.setLocationRelativeTo(boton);
        dialogo.setVisible(true);
    }

    public void setTextFont(Font font) {
        text.setFont(font);
    }

    public void setLabelPreferedSize(Dimension size) {
        label.setPreferredSize(size);
    }

    public void setTextFieldEditable(boolean editable) {
        text.setEditable(editable);
    }

    public String getText() {
        return text.getText();
    }

    public void setText(String value) {
        text.setText(value);
    }
}
