package Tools;

import java.awt.Desktop;
import java.io.File;
import java.sql.Connection;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Runs the report definitions under /reportes on the classpath.
 */
public class ReportManager {

    /**
     * Fills the report with the parameters on the connection, then by the format shows it ("Vista") or
     * writes reportName.xls ("Excel") or reportName.pdf ("Pdf") into the working directory and opens
     * that file where the desktop can. The last argument has no use here.
     */
    public void ExecuteReport(String reportName, String format, Map parameters, Connection conn, int opcion) throws Exception {
        JasperReport reporte =
            JasperCompileManager.compileReport(getClass().getResourceAsStream("/reportes/" + reportName + ".jrxml"));
        JasperPrint impresion = JasperFillManager.fillReport(reporte, parameters, conn);
        if (format.equals("Vista")) {
            JasperViewer.viewReport(impresion, false);
            return;
        }
        File archivo = new File(reportName + (format.equals("Excel") ? ".xls" : ".pdf"));
        if (format.equals("Excel")) {
            JRXlsExporter exporter = new JRXlsExporter();
            exporter.setExporterInput(new SimpleExporterInput(impresion));
            exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(archivo));
            exporter.exportReport();
        } else
            JasperExportManager.exportReportToPdfFile(impresion, archivo.getPath());
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
            Desktop.getDesktop().open(archivo);
    }
}
