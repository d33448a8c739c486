package PersonalAdmon;

import java.awt.Frame;
import java.sql.Connection;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * The employee lookup of the report forms.
 */
public class ListaEmpleadosAdmon extends JDialog {

    public ListaEmpleadosAdmon(Frame parent, String title, boolean modal, Connection conn, JTextField idEmpleado,
                               JTextField campo2, JTextField campo3, JTextField campo4, JTextField campo5,
                               JTextField campo6, JTextField campo7, JTextField campo8, String estados,
                               JTextField campo9, JTextField campo10) {
        super(parent, title, modal);
    }

    public void setIdEmpresa(String idEmpresa) {
    }

    public void setSucursal(String idSucursal) {
    }

    public void LoadTable() {
    }
}
