/*
 * Drives the two report forms through their private fields. Each run sets the date pickers' text,
 * picks Excel and clicks jButton1. The .xls file written to the working directory is read back
 * with POI's ExcelExtractor and compared with sums from the Pruebas rows. The file is deleted
 * before each run, so a file from an earlier run cannot pass a test.
 */
import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import org.junit.Test;

public class ReportesTest extends Pruebas {

    /** Picks the dates and the format "Excel" and deletes the report's file of an earlier run. */
    static JButton llenar(Window form, String inicio, String fin, String archivo) throws Exception {
        // delete returns false when there is no file, and that result is ignored.
        new File(archivo).delete();
        ((JPanelDatePicker)campo(form, "calendarPanel")).setText(inicio);
        ((JPanelDatePicker)campo(form, "calendarPanel2")).setText(fin);
        ((JComboBox)campo(form, "formatoSalida")).setSelectedItem("Excel");
        // jButton1 is "Generar Reporte"; it is returned unclicked.
        return (JButton)campo(form, "jButton1");
    }

    /**
     * Clicks "Generar Reporte" and returns the text of the file written. Where the desktop has no viewer
     * for the file, the form shows that error once the file is written, and it is closed.
     */
    static String generar(Window form, String inicio, String fin, String archivo) throws Exception {
        CountDownLatch hecho = clic(llenar(form, inicio, fin, archivo));
        // Every 100 ms, closes any showing window that holds a message box. A validation message
        // is closed the same way, and then no file exists and the read below throws.
        while (!hecho.await(100, TimeUnit.MILLISECONDS))
            for (Window w : Window.getWindows())
                if (w.isShowing() && buscar(w, JOptionPane.class) != null)
                    w.dispose();
        // The extractor gives cells separated by tabs and rows by newlines.
        return new ExcelExtractor(new HSSFWorkbook(new FileInputStream(archivo))).getText();
    }

    @Test
    public void planillaDetalladaYConsolidada() throws Exception {
        Window form = abrir("ReportePlanilla");
        // E1: 1000 − 250 = 750; E2: 800 − 400 = 400. E1's later bonus is outside the range, E3 has
        // no rows and E4 belongs to company 2.
        assertEquals("ReportePlanillaMensual\n\nIngresos y Descuentos por Planilla\t\nSucursal: - Todas -\t\n" +
                     "Fechas: 01/03/2026 - 31/03/2026\t\nFecha / Concepto\tIngresos\tDescuentos\tNeto\t\n" +
                     "E1 Ana\t\n05/03/2026\tSalario\t1,000.00\t0.00\t\n05/03/2026\tPrestamo\t0.00\t250.00\t\n" +
                     "Total\t1,000.00\t250.00\t750.00\t\nE2 Beto\t\n10/03/2026\tSalario\t800.00\t0.00\t\n" +
                     "10/03/2026\tCuota\t0.00\t400.00\t\nTotal\t800.00\t400.00\t400.00\t\n\n",
                     generar(form, "2026/03/01", "2026/03/31", "ReportePlanillaMensual.xls"));

        ((JComboBox)campo(form, "sucursal")).setSelectedIndex(2);
        ((JComboBox)campo(form, "tipoReporte")).setSelectedIndex(1);
        // Index 2 is "Norte", branch 11, and index 1 of tipoReporte gives only the totals. Over
        // the longer range, only E2 is in that branch.
        String texto = generar(form, "2026/03/01", "2026/04/30", "ReportePlanillaMensual.xls");
        assertEquals("Sucursal: Norte\t\nFechas: 01/03/2026 - 30/04/2026\t\nFecha / Concepto\tIngresos\t" +
                     "Descuentos\tNeto\t\nE2 Beto\t\nTotal\t800.00\t400.00\t400.00\t\n\n",
                     texto.substring(texto.indexOf("Sucursal")));
    }

    @Test
    public void nivelDeEndeudamiento() throws Exception {
        String texto = generar(abrir("ReporteEndeudamiento"), "2026/03/01", "2026/04/30", "ReporteNievelEndeudamiento.xls");
        // E1: 1000 + 500 = 1500 income against 250 discount, 250 / 1500 = 16.67%; E2: 400 / 800 =
        // 50.00%.
        assertEquals("Sucursal: - Todas -\t\nFechas: 01/03/2026 - 30/04/2026\t\n" +
                     "Empleado\tIngresos\tDescuentos\tEndeudamiento %\t\n" +
                     "E1 Ana\t1,500.00\t250.00\t16.67\t\nE2 Beto\t800.00\t400.00\t50.00\t\n\n",
                     texto.substring(texto.indexOf("Sucursal")));
    }

    @Test
    public void limpiarDejaSinEmpresaYSinFechasYNoSeGeneraNada() throws Exception {
        Window form = abrir("ReporteEndeudamiento");
        JButton generar = llenar(form, "2026/03/31", "2026/03/01", "ReporteNievelEndeudamiento.xls");
        // The start date is after the end date, so the form refuses.
        assertEquals("La fecha de inicio no puede ser mayor a la fecha de fin.", mensaje(generar));

        // jButton2 empties the dates and the company choice, so the form then asks for a company
        // even after the dates are filled again.
        clic((JButton)campo(form, "jButton2")).await();
        assertEquals("", ((JPanelDatePicker)campo(form, "calendarPanel")).getText());
        assertEquals("Debe de seleccionar la empresa", mensaje(generar));
        llenar(form, "2026/03/01", "2026/03/31", "ReporteNievelEndeudamiento.xls");
        assertEquals("Debe de seleccionar la empresa", mensaje(generar));
        // None of these clicks wrote a file.
        assertFalse(new File("ReporteNievelEndeudamiento.xls").exists());
    }
}
