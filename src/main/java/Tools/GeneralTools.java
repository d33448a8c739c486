/*
 * Keeps the current company in static fields that Principal.abrir sets and every screen reads. The
 * combo loaders all go through cargar, which adds a placeholder item and then one item per query
 * row. For database errors, cargar shows an error box and then writes the error to log_errores
 * through WriteLog, using the same connection. ConvetirFecha rewrites date text from one pattern
 * to another.
 */
package Tools;

import BeansRepository.beansEmpresas;
import BeansRepository.beansGenericoString;

import java.awt.Image;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/**
 * The current company, the shared images, and the loaders of the combo boxes that the screens use.
 */
public class GeneralTools {
    public static final String IMAGEN_OK = "/imagenes/ok.png";
    public static final String IMAGEN_CERRAR = "/imagenes/cerrar.png";
    /**
     * Both images are loaded when the class is first used, so a missing image file makes that
     * first use fail.
     */
    public static Image logoWiploy = new ImageIcon(GeneralTools.class.getResource("/imagenes/logo.png")).getImage();
    public static Icon imagenReportes = new ImageIcon(GeneralTools.class.getResource("/imagenes/reportes.png"));
    /**
     * Static, so there is one company per JVM; a later setEmpresa changes what every later load
     * and window title uses.
     */
    private static String idEmpresa;
    private static String nombreEmpresa;

    public static void setEmpresa(String id, String nombre) {
        idEmpresa = id;
        nombreEmpresa = nombre;
    }

    public static String getIdEmpresa() {
        return idEmpresa;
    }

    public static String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * A null reference centres the window on the screen, using its size at the time of the call.
     */
    public void centerFrame(Window window) {
        window.setLocationRelativeTo(null);
    }

    /**
     * Each loader adds the placeholder first, as a beansGenericoString with id "0", then one item per
     * row: beansEmpresas for the companies, beansGenericoString for the others.
     */
    public void loadEmpresas(Connection conn, JComboBox combo, String placeholder) {
        // The null company id is the flag that makes cargar bind no parameter and build
        // beansEmpresas items.
        cargar(conn, combo, placeholder, "SELECT id_empresa, nombre_empresa FROM empresas ORDER BY nombre_empresa", null);
    }

    /**
     * idEmpresa must not be null: cargar would treat it as the company list, bind nothing to the
     * "?" and build beansEmpresas items.
     */
    public void loadSucursalesPorEmpresa(Connection conn, JComboBox combo, String placeholder, String idEmpresa) {
        cargar(conn, combo, placeholder,
               "SELECT id_sucursal, nombre_sucursal FROM sucursales WHERE id_empresa = ? ORDER BY nombre_sucursal",
               idEmpresa);
    }

    /**
     * Uses the static company rather than a parameter, so setEmpresa must have run first. With the
     * test rows for company 1, this gives the placeholder and "Administrativo" only.
     */
    public void loadDepartamentosPorEmpresa(Connection conn, JComboBox combo, String placeholder) {
        cargar(conn, combo, placeholder,
               "SELECT id_clase_empleado, nombre_clase_empleado FROM per_clase_empleados WHERE id_empresa = ? " +
               "ORDER BY nombre_clase_empleado", getIdEmpresa());
    }

    private void cargar(Connection conn, JComboBox combo, String placeholder, String sql, String idEmpresa) {
        // The combo is not cleared first, so a second call on the same combo appends another
        // placeholder and another copy of the rows.
        combo.addItem(new beansGenericoString("0", placeholder));
        try (PreparedStatement stmt = conn.prepareStatement(sql)) {
            if (idEmpresa != null)
                stmt.setString(1, idEmpresa);
            // Without a company id, this runs the company query.
            ResultSet rs = stmt.executeQuery();
            // Only the company list is read without a company id.
            while (rs.next())
                combo.addItem(idEmpresa == null ? new beansEmpresas(rs.getString(1), rs.getString(2), "", "") :
                              new beansGenericoString(rs.getString(1), rs.getString(2)));
        } catch (SQLException e) {
            // Items added before the failure stay in the combo.
            new ApplicationMessages().GetMessage("Se produjo un Error:\n" + e, 1, "Error de Base de Datos");
            WriteLog(e.toString(), conn);
        }
    }

    /**
     * Stores the text in the error log table; a failure there is only printed.
     */
    public void WriteLog(String text, Connection conn) {
        // Any failure here is only printed to standard output, so WriteLog never throws to its
        // caller.
        try (PreparedStatement stmt = conn.prepareStatement("INSERT INTO log_errores(descripcion) VALUES(?)")) {
            stmt.setString(1, text);
            stmt.executeUpdate();
        } catch (SQLException e) {
            System.out.println(e);
        }
    }

    public String ConvetirFecha(String text, String fromPattern, String toPattern) throws ParseException {
        // Parses with fromPattern and formats with toPattern, so "yyyy/MM/dd" text comes back with
        // day and year swapped when toPattern is "dd/MM/yyyy". Text that does not start with a
        // match throws ParseException. Trailing text is ignored, and lenient parsing rolls over
        // values that are out of range.
        return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(text));
    }
}
