/*
 * Starts one screen from the command line. main accepts only the names in PANTALLAS. It then reads
 * the connection settings and the company id from planilla.properties on the classpath and opens a
 * JDBC connection. abrir stores the company id and name in GeneralTools' static fields before it
 * builds the screen. main then makes any closing of that screen end the process and shows it. The
 * tests call abrir too, to build screens the same way.
 */
import Ficheros.IngresarDepartamentoEmpleado;

import Reportes.ReporteIngresosDescuentosPorPlanilla;
import Reportes.ReporteNivelEndeudamiento;

import Tools.GeneralTools;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Starts the screen that the first argument names, on the database and company of planilla.properties.
 */
public class Principal {
    /**
     * abrir checks the first two names explicitly; any other name gives the third screen.
     */
    static final List<String> PANTALLAS = Arrays.asList("NuevaClaseEmpleado", "ReportePlanilla", "ReporteEndeudamiento");

    public static void main(String[] args) throws Exception {
        if (args.length == 0 || !PANTALLAS.contains(args[0])) {
            System.out.println("Uso: Principal " + String.join(" | ", PANTALLAS));
            return;
        }
        Properties config = new Properties();
        // If the file is not on the classpath, getResourceAsStream gives null and Properties.load
        // throws a NullPointerException.
        config.load(Principal.class.getResourceAsStream("/planilla.properties"));
        Connection conn = DriverManager.getConnection(config.getProperty("url"), config.getProperty("usuario"),
                                                      config.getProperty("clave"));
        // The "empresa" property holds the company id, not its name.
        Window pantalla = abrir(args[0], conn, config.getProperty("empresa"));
        // Both events exit, so the process ends whether the user closes the title bar or the
        // screen calls dispose().
        pantalla.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }

            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
        // The listener is added before the window shows. For the modal new-class dialog, this call
        // blocks until the dialog closes.
        pantalla.setVisible(true);
    }

    /**
     * Sets the current company, its name read from the companies table, and creates the named screen.
     */
    static Window abrir(String nombre, Connection conn, String idEmpresa) throws SQLException {
        try (PreparedStatement stmt = conn.prepareStatement("SELECT nombre_empresa FROM empresas WHERE id_empresa = ?")) {
            stmt.setString(1, idEmpresa);
            ResultSet rs = stmt.executeQuery();
            // Runs before the screen is built, so its constructor can already read the company. An
            // unknown id leaves the name empty rather than failing.
            GeneralTools.setEmpresa(idEmpresa, rs.next() ? rs.getString(1) : "");
        }
        if (nombre.equals("NuevaClaseEmpleado"))
            return new IngresarDepartamentoEmpleado((Frame)null, "", true, conn);
        if (nombre.equals("ReportePlanilla"))
            return new ReporteIngresosDescuentosPorPlanilla(conn);
        // main lets only the three listed names reach abrir, so this is the debt report.
        return new ReporteNivelEndeudamiento(conn);
    }
}
