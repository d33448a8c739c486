package Tools;

import java.sql.Connection;
import java.util.Map;

/**
 * Runs the report forms' reports.
 */
public class ReportManager {

    public void ExecuteReport(String reportName, String format, Map parameters, Connection conn, int opcion) throws Exception {
        throw new UnsupportedOperationException(reportName);
    }
}
