/*
 * Shows a modal form that takes a name and an optional parent from a drop-down, then inserts one
 * row into per_clase_empleados for the current company. The constructor keeps the caller's
 * connection, builds the layout, then fills the drop-down with a "- No Aplica -" entry at index 0.
 * Pressing Ingresar checks the name, calls Insertar, and closes the dialog only when the insert
 * succeeds. Cerrar closes it without writing.
 */
package Ficheros;

import BeansRepository.beansGenericoString;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class IngresarDepartamentoEmpleado extends JDialog {

    private JTextField nombre = new JTextField();
    private JLabel jLabel3 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private XYLayout xYLayout1 = new XYLayout();
    private JButton jButton1 = new JButton();
    /**
     * Supplied by the caller and used for loading the drop-down, the insert and error logging. It
     * is never closed here.
     */
    private Connection conn = null;
    Font Tahoma = new java.awt.Font("Tahoma", 0, 11);
    DefaultTableModel dtm = new DefaultTableModel();
    ApplicationMessages Ap = new ApplicationMessages();
    GeneralTools Gt = new GeneralTools();
    Icon Cerrar = new ImageIcon(getClass().getResource(Gt.IMAGEN_CERRAR));
    Icon Ok = new ImageIcon(getClass().getResource(Gt.IMAGEN_OK));
    /**
     * Holds the table cells as one flat list, two per row. For example, six elements make three
     * rows, with row 1 being elements 2 and 3.
     */
    Vector columns = new Vector();
    Vector Nombrecolumns = new Vector();
    TableModel dataModel = new AbstractTableModel() {
                public int getColumnCount() {
                    return 2;
                }

                public int getRowCount() {
                    // Integer division drops an unpaired trailing element, so five elements give
                    // two rows.
                    return columns.size() / 2;
                }

                public Object getValueAt(int row, int col) {
                    // Row 1, column 1 maps to index 2*1+1 = 3.
                    return columns.elementAt(2 * row + col);
                }

                public String getColumnName(int column) {
                    return Nombrecolumns.elementAt(column).toString();
                }

                public Class getColumnClass(int c) {
                    // Reads row 0, so at least one row must exist before this is called.
                    return getValueAt(0, c).getClass();
                }

                public boolean isCellEditable(int row, int col) {
                    return false;
                }

                public void setValueAt(Object aValue, int row, int column) {
                    // Appends to the end whatever the row and column, so the value lands in the
                    // next free cell.
                    columns.add(aValue);
                }
            };
    private JButton jButton2 = new JButton();
    private JComboBox dependeDe = new JComboBox();
    private JLabel jLabel5 = new JLabel();
    /**
     * Any exception during setup is printed and swallowed, so the dialog is still returned even if
     * the drop-down failed to load.
     */
    public IngresarDepartamentoEmpleado(Frame parent, String title, boolean modal, Connection conn) {
        super(parent, title, modal);
        try {
            this.conn = conn;
            jbInit();
            this.setResizable(false);
            Gt.centerFrame(this);
            this.setIconImage(Gt.logoWiploy);
            this.setResizable(false);
            // The placeholder is placed at index 0, and Insertar depends on that position.
            Gt.loadDepartamentosPorEmpresa(conn, dependeDe, "- No Aplica -");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // With no layout manager, the buttons and the panel keep the fixed bounds set below.
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(391, 155));
        this.setTitle(GeneralTools.getNombreEmpresa() + " -  Nueva Clase Empleado");
        this.setFont(new java.awt.Font("Verdana", 0, 11));
        nombre.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLabel3.setText("Nombre:");
        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.setBounds(new Rectangle(10, 5, 370, 70));
        jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        jPanel1.setLayout(xYLayout1);
        jButton1.setText("   Ingresar");
        jButton1.setBounds(new Rectangle(65, 85, 120, 25));
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.setIcon(Ok);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton1_actionPerformed(e);
                    }
                });
        jButton2.setText("   Cerrar");
        jButton2.setBounds(new Rectangle(205, 85, 120, 25));
        jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton2.setIcon(Cerrar);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        jButton2_actionPerformed(e);
                    }
                });
        jLabel5.setText("Depende de:");
        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13));
        jPanel1.add(jLabel5, new XYConstraints(3, 38, 75, 15));
        jPanel1.add(dependeDe, new XYConstraints(78, 33, 275, 20));
        jPanel1.add(nombre, new XYConstraints(78, 8, 275, 20));
        jPanel1.add(jLabel3, new XYConstraints(3, 13, 50, 15));
        getContentPane().add(jButton2, null);
        getContentPane().add(jButton1, null);
        getContentPane().add(jPanel1, null);
    }

    /**
     * Returns true only if executeUpdate finished without an SQLException. Other runtime
     * exceptions are not caught and pass to the button handler.
     */
    public boolean Insertar() {
        try {
            // Index 0 is the "- No Aplica -" entry, stored as parent id 0
            String sql = "INSERT INTO per_clase_empleados(NOMBRE_clase_empleado, id_clase_empleado_padre, id_empresa)" +
                    "VALUES(?," +
                    (dependeDe.getSelectedIndex() == 0 ? "0" : ((beansGenericoString)dependeDe.getSelectedItem()).getId()) + "," +
                    GeneralTools.getIdEmpresa() + ")";
            // Try-with-resources closes the statement even when the update fails, while the shared
            // connection stays open.
            try (PreparedStatement stmt = conn.prepareStatement(sql)) {
                // Only the name is bound as a parameter. The parent id and company id are already
                // part of the SQL text.
                stmt.setString(1, nombre.getText());
                stmt.executeUpdate();
            }
        } catch (SQLException e) {
            // On failure the user sees the error and it is logged through the same connection
            // before false is returned.
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            Gt.WriteLog(e.toString(), conn);
            return false;
        }
        return true;
    }

    private void jButton1_actionPerformed(ActionEvent e) {
        // Only a zero-length name is rejected, so a name made only of spaces is accepted.
        if (nombre.getText().length() == 0) {
            Ap.GetMessage("El nombre no puede ser vacia !!!", 3,
                          "Mensaje de Sistema");
            nombre.grabFocus();
            return;
        }
        // After a failed insert the dialog stays open with the input kept, so the user can correct
        // it and try again.
        if (Insertar())
            dispose();
    }

    /**
     * Closes the dialog without inserting anything.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
        dispose();
    }

}
