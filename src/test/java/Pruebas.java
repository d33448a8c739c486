/*
 * Base of the tests. Before each test it opens a new connection and refills the tables with fixed
 * rows; after each test it disposes every showing window and closes the connection. Screens are
 * built through Principal.abrir for company 1 and shown on the event thread. Tests reach private
 * fields by reflection with campo and click buttons on the event thread, waiting on the returned
 * latches. esperar and mensaje poll for up to ten seconds for a showing component or message box.
 * consultar turns query results into text for assertEquals.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests: a database planilla_test with the schema loaded, filled anew before each test,
 * and the screens' windows, found while they are showing and closed after each test.
 */
public abstract class Pruebas {
    protected Connection conn;

    @Before
    public void llenar() throws Exception {
        // Needs a MariaDB server on the local host with the planilla_test schema already created.
        conn = DriverManager.getConnection("jdbc:mariadb://localhost:3306/planilla_test", "root", "");
        // Deletes everything first, then inserts by column position, except for planilla. In this
        // data, company 1 has branches 10 and 11, and E1, E2 and E3 belong to it with states 1, 2
        // and 3, while E4 belongs to company 2. E1's bonus row falls a month after its other rows.
        ejecutar("DELETE FROM empresas", "DELETE FROM sucursales", "DELETE FROM per_clase_empleados",
                 "DELETE FROM empleados", "DELETE FROM planilla", "DELETE FROM log_errores",
                 "INSERT INTO empresas VALUES (1, 'Empresa Uno'), (2, 'Empresa Dos')",
                 "INSERT INTO sucursales VALUES (10, 1, 'Central'), (11, 1, 'Norte'), (20, 2, 'Sur')",
                 "INSERT INTO per_clase_empleados VALUES (5, 'Administrativo', 0, 1), (6, 'Ajena', 0, 2)",
                 "INSERT INTO empleados VALUES ('E1', 'Ana', 1, 10, 1), ('E2', 'Beto', 1, 11, 2), " +
                 "('E3', 'Carla', 1, 10, 3), ('E4', 'Dario', 2, 20, 1)",
                 "INSERT INTO planilla(id_empleado, fecha, concepto, ingreso, descuento) VALUES " +
                 "('E1', '2026-03-05', 'Salario', 1000, 0), ('E1', '2026-03-05', 'Prestamo', 0, 250), " +
                 "('E1', '2026-04-05', 'Bono', 500, 0), ('E2', '2026-03-10', 'Salario', 800, 0), " +
                 "('E2', '2026-03-10', 'Cuota', 0, 400), ('E4', '2026-03-10', 'Salario', 9000, 0)");
    }

    @After
    public void cerrar() throws Exception {
        // Disposing leftover windows keeps the next test's esperar from finding a dialog left by
        // this one.
        for (Window w : Window.getWindows())
            if (w.isShowing())
                w.dispose();
        conn.close();
    }

    protected void ejecutar(String... sentencias) throws Exception {
        // The statements run in order; the first one that fails throws and skips the rest.
        Statement stmt = conn.createStatement();
        for (String sql : sentencias)
            stmt.executeUpdate(sql);
        stmt.close();
    }

    protected String consultar(String sql) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        StringBuilder filas = new StringBuilder();
        // Columns are joined by "," and rows by ";". Two rows of (name, parent) give "A,0;B,5",
        // and a SQL null is written as "null".
        while (rs.next())
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                filas.append(i == 1 ? filas.length() == 0 ? "" : ";" : ",").append(rs.getString(i));
        stmt.close();
        return filas.toString();
    }

    /** Opens the screen as the start does, for company 1, and waits until it shows. */
    protected Window abrir(String pantalla) throws Exception {
        // This also sets the static company to id "1".
        final Window ventana = Principal.abrir(pantalla, conn, "1");
        // The window is shown on the event thread, so a modal dialog blocks that thread's task and
        // not the test thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ventana.setVisible(true);
            }
        });
        // Polls for up to 100 × 100 ms, ten seconds, and returns the window even if it never
        // showed.
        for (int i = 0; i < 100 && !ventana.isShowing(); i++)
            Thread.sleep(100);
        return ventana;
    }

    protected static Object campo(Object objeto, String nombre) throws Exception {
        // Looks only at fields declared on the object's own class, not its superclasses; a missing
        // field throws NoSuchFieldException.
        Field f = objeto.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(objeto);
    }

    /** Clicks the button on the event thread; the returned latch opens when its action has ended. */
    protected static CountDownLatch clic(final AbstractButton boton) {
        final CountDownLatch fin = new CountDownLatch(1);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // doClick runs the listeners at once, so a modal dialog opened by the action keeps
                // the latch closed until that dialog closes.
                boton.doClick();
                fin.countDown();
            }
        });
        return fin;
    }

    /** Clicks the button, closes the message box that it shows and returns the message. */
    protected static String mensaje(AbstractButton boton) throws Exception {
        CountDownLatch fin = clic(boton);
        // Disposing the message box's window ends its modal call, letting the button's action go
        // on.
        JOptionPane pane = esperar(JOptionPane.class);
        SwingUtilities.getWindowAncestor(pane).dispose();
        // Gives up after ten seconds without failing, since the result of await is not checked.
        fin.await(10, TimeUnit.SECONDS);
        return pane.getMessage().toString();
    }

    /** The first component of the type in a showing window, waited for up to ten seconds. */
    protected static <T extends Component> T esperar(Class<T> tipo) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched, and the first match in getWindows order wins.
                T hallado = w.isShowing() ? buscar(w, tipo) : null;
                if (hallado != null)
                    return hallado;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("No se mostro " + tipo.getSimpleName());
    }

    protected static <T extends Component> T buscar(Component c, Class<T> tipo) {
        // Depth first: the component itself, then each child in order.
        if (tipo.isInstance(c))
            return tipo.cast(c);
        if (c instanceof Container)
            for (Component hijo : ((Container)c).getComponents()) {
                T hallado = buscar(hijo, tipo);
                if (hallado != null)
                    return hallado;
            }
        return null;
    }
}
