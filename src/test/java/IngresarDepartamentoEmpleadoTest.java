/*
 * Tests the new-class dialog through its private fields. Each test sets the name and parent combo,
 * clicks jButton1, then checks per_clase_empleados and the messages shown. It relies on the
 * Pruebas rows: class 5 belongs to company 1 and class 6 to company 2.
 */
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IngresarDepartamentoEmpleadoTest extends Pruebas {

    /**
     * Waits for the click's action to end, so the insert, and the close on success, have run
     * before it returns.
     */
    private Window ingresar(String nombre, int dependeDe) throws Exception {
        Window dialogo = abrir("NuevaClaseEmpleado");
        ((JTextField)campo(dialogo, "nombre")).setText(nombre);
        ((JComboBox)campo(dialogo, "dependeDe")).setSelectedIndex(dependeDe);
        clic((JButton)campo(dialogo, "jButton1")).await();
        return dialogo;
    }

    @Test
    public void ingresaLaClaseConSuPadreYLaOfreceLuego() throws Exception {
        JComboBox opciones = (JComboBox)campo(abrir("NuevaClaseEmpleado"), "dependeDe");
        // After the placeholder, only company 1's class is offered; class 6 belongs to company 2.
        assertEquals("- No Aplica -,Administrativo", opciones.getItemAt(0) + "," + opciones.getItemAt(1));
        assertEquals(2, opciones.getItemCount());

        // Index 1 is "Administrativo", id 5, so the new row gets parent 5. The dialog closes after
        // a successful insert.
        assertFalse(ingresar("Operativo", 1).isShowing());
        // Index 0 is the placeholder, whose id "0" becomes the parent 0 seen below.
        ingresar("Gerencia", 0);
        // Columns are name, parent and company, with rows sorted by name.
        assertEquals("Administrativo,0,1;Gerencia,0,1;Operativo,5,1", consultar(
            "SELECT nombre_clase_empleado, id_clase_empleado_padre, id_empresa FROM per_clase_empleados " +
            "WHERE id_empresa = 1 ORDER BY 1"));

        opciones = (JComboBox)campo(abrir("NuevaClaseEmpleado"), "dependeDe");
        // A reopened dialog reloads the list sorted by name: placeholder, Administrativo,
        // Gerencia, Operativo, so the new class is at index 3.
        assertEquals("Operativo", opciones.getItemAt(3).toString());
    }

    @Test
    public void unNombreVacioNoIngresaNada() throws Exception {
        Window dialogo = abrir("NuevaClaseEmpleado");
        // The name field starts empty; the count stays at the two fixture rows.
        assertEquals("El nombre no puede ser vacia !!!", mensaje((JButton)campo(dialogo, "jButton1")));
        assertEquals("2", consultar("SELECT COUNT(*) FROM per_clase_empleados"));
    }

    @Test
    public void unErrorDeBaseDeDatosSeMuestraYSeRegistra() throws Exception {
        Window dialogo = abrir("NuevaClaseEmpleado");
        ((JTextField)campo(dialogo, "nombre")).setText("x".repeat(101));
        // A 101-character name is rejected by the database. The dialog shows and logs the driver's
        // message, stays open and inserts nothing.
        assertTrue(mensaje((JButton)campo(dialogo, "jButton1")).startsWith("Se produjo un Error:\n"));
        assertTrue(consultar("SELECT descripcion FROM log_errores").contains("Data too long"));
        assertTrue(dialogo.isShowing());
        assertEquals("2", consultar("SELECT COUNT(*) FROM per_clase_empleados"));
    }
}
