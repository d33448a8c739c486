/*
 * Lists employees in a modal table so the user can pick one. The constructor keeps the connection,
 * the target field and the state list, split on commas, and builds the layout in jbInit.
 * setIdEmpresa must be called before setSucursal or LoadTable, because both go through cargar,
 * which binds the stored company as the first query parameter. cargar clears the model and refills
 * it from the query. A double click or the button sends the selected row's code to the target
 * field and disposes the dialog.
 */
package PersonalAdmon;

import Tools.ApplicationMessages;
import Tools.GeneralTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

/**
 * Lists the employees of one company whose state is in the comma-separated list the dialog was built
 * with, of one branch (setSucursal) or of every branch (LoadTable). Choosing one, by double click or
 * "Aceptar", puts its code into the idEmpleado field and closes the dialog; the other text fields of the
 * constructor are left as they are.
 */
public class ListaEmpleadosAdmon extends JDialog {
    private XYLayout xYLayout1 = new XYLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTable jTable1 = new JTable();
    private JButton jButton1 = new JButton();
    /**
     * Cells report themselves not editable, so a double click opens no cell editor and reaches the
     * mouse listener as a choice.
     */
    private DefaultTableModel dtm = new DefaultTableModel(new Object[] { "Codigo", "Nombre" }, 0) {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    private ApplicationMessages Ap = new ApplicationMessages();
    private GeneralTools Gt = new GeneralTools();
    private Connection conn;
    /**
     * Of all the text fields the constructor takes, only this one is kept; it receives the chosen
     * code.
     */
    private JTextField idEmpleado;
    /**
     * The pieces keep any spaces around the commas; cargar trims each one when it binds it, so "1,
     * 2" is bound as "1" and "2".
     */
    private String[] estados;
    /**
     * Stays unset until setIdEmpresa; cargar binds whatever it holds at load time.
     */
    private String idEmpresa;

    public ListaEmpleadosAdmon(Frame parent, String title, boolean modal, Connection conn, JTextField idEmpleado,
                               JTextField campo2, JTextField campo3, JTextField campo4, JTextField campo5,
                               JTextField campo6, JTextField campo7, JTextField campo8, String estados,
                               JTextField campo9, JTextField campo10) {
        super(parent, title, modal);
        // Any exception here is only printed and the dialog is still returned. A null state list
        // fails at split, before jbInit, and leaves the dialog without its table and button.
        try {
            this.conn = conn;
            this.idEmpleado = idEmpleado;
            this.estados = estados.split(",");
            jbInit();
            this.setResizable(false);
            // Runs after jbInit has set the size, so the dialog is centred at its final size.
            Gt.centerFrame(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(xYLayout1);
        this.setSize(new Dimension(420, 335));
        // Reads the static company name that Principal.abrir sets; if it was never set, the title
        // starts with "null".
        this.setTitle(GeneralTools.getNombreEmpresa() + " -  Lista de Empleados");
        jTable1.setModel(dtm);
        jTable1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click goes to the same handler as the button, with a null event that
                // the handler never reads.
                if (e.getClickCount() == 2)
                    jButton1_actionPerformed(null);
            }
        });
        jButton1.setText("Aceptar");
        jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jScrollPane1.getViewport().add(jTable1);
        this.getContentPane().add(jScrollPane1, new XYConstraints(5, 5, 400, 260));
        this.getContentPane().add(jButton1, new XYConstraints(285, 270, 120, 25));
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Loads the table at once, so no separate LoadTable call is needed for one branch.
     */
    public void setSucursal(String idSucursal) {
        cargar(idSucursal);
    }

    public void LoadTable() {
        cargar(null);
    }

    /**
     * Fills the table; a null branch takes every branch.
     */
    private void cargar(String idSucursal) {
        // Clears the old rows first, so repeated loads replace the list instead of adding to it.
        dtm.setRowCount(0);
        // One "?" per state. With states "1,2" and a branch, the SQL ends in "estado IN (?,?) AND
        // id_sucursal = ? ORDER BY nombre_empleado".
        String sql = "SELECT id_empleado, nombre_empleado FROM empleados WHERE id_empresa = ? AND estado IN (" +
            String.join(",", Collections.nCopies(estados.length, "?")) + ")" +
            (idSucursal == null ? "" : " AND id_sucursal = ?") + " ORDER BY nombre_empleado";
        // Closing the statement at the end of the block also closes its result set.
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            // Parameter 1 is the company and the states take 2 to states+1, so the branch goes in
            // at states+2. With two states that is 4.
            stmt.setString(1, idEmpresa);
            for (int i = 0; i < estados.length; i++)
                stmt.setString(i + 2, estados[i].trim());
            if (idSucursal != null)
                stmt.setString(estados.length + 2, idSucursal);
            ResultSet rs = stmt.executeQuery();
            // Rows arrive ordered by name, and column 0 holds the code that the handler copies.
            while (rs.next())
                dtm.addRow(new Object[] { rs.getString(1), rs.getString(2) });
        } catch (SQLException e) {
            // An error box appears first, then the error is written to the log table over the same
            // connection. Rows added before the failure stay in the table.
            Ap.GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            Gt.WriteLog(e.toString(), conn);
        }
    }

    /**
     * Does nothing while no employee is selected.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        // getSelectedRow gives -1 when no row is selected.
        if (jTable1.getSelectedRow() < 0)
            return;
        // No row sorter is set, so the selected view row is also the model row.
        idEmpleado.setText(dtm.getValueAt(jTable1.getSelectedRow(), 0).toString());
        // Disposing the modal dialog ends the caller's blocking setVisible call.
        dispose();
    }
}
