/*
 * Checks the employee list that the report forms open from jButton3. The list holds only company
 * 1's employees with the states the form asks for, and only those of the chosen branch. Choosing
 * one fills the form's idEmpleado and restricts the report to that employee.
 */
import PersonalAdmon.ListaEmpleadosAdmon;

import java.awt.Window;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ListaEmpleadosAdmonTest extends Pruebas {

    /**
     * One "code name;" entry per table row.
     */
    private static String filas(JTable tabla) {
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < tabla.getRowCount(); i++)
            texto.append(tabla.getValueAt(i, 0)).append(" ").append(tabla.getValueAt(i, 1)).append(";");
        return texto.toString();
    }

    @Test
    public void eligeUnEmpleadoYElReporteCorreSoloParaEl() throws Exception {
        Window form = abrir("ReporteEndeudamiento");
        // The list is modal, so this click's action ends only when the list closes; the latch is
        // awaited after the choice.
        CountDownLatch fin = clic((JButton)campo(form, "jButton3"));
        ListaEmpleadosAdmon lista = esperar(ListaEmpleadosAdmon.class);
        JTable tabla = buscar(lista, JTable.class);
        // E3 has state 3 and E4 belongs to company 2, so neither appears.
        assertEquals("E1 Ana;E2 Beto;", filas(tabla));
        // Row 1 is E2.
        tabla.setRowSelectionInterval(1, 1);
        clic((JButton)campo(lista, "jButton1")).await();
        fin.await();
        assertFalse(lista.isShowing());
        assertEquals("E2", ((JTextField)campo(form, "idEmpleado")).getText());

        String texto = ReportesTest.generar(form, "2026/03/01", "2026/03/31", "ReporteNievelEndeudamiento.xls");
        // Only E2's row remains. The debt is 400 / 800 × 100 = 50.00.
        assertEquals("E2 Beto\t800.00\t400.00\t50.00\t\n\n", texto.substring(texto.indexOf("E2")));
        assertFalse(texto.contains("Ana"));
    }

    @Test
    public void conUnaSucursalListaSoloLaSuyaYSinEmpresaAvisa() throws Exception {
        Window form = abrir("ReportePlanilla");
        ((JComboBox)campo(form, "sucursal")).setSelectedIndex(1);
        // Index 1 is "Central", branch 10, the first after the placeholder in name order; only E1
        // is in branch 10.
        clic((JButton)campo(form, "jButton3"));
        ListaEmpleadosAdmon lista = esperar(ListaEmpleadosAdmon.class);
        assertEquals("E1 Ana;", filas(buscar(lista, JTable.class)));
        // Closing the list ends the form's click action.
        lista.dispose();

        ((JComboBox)campo(form, "Empresa")).setSelectedIndex(0);
        // With the company placeholder chosen, the form warns and opens no list.
        assertEquals("Debe de elegir la empresa.", mensaje((JButton)campo(form, "jButton3")));
    }
}
