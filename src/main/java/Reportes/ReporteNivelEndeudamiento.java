/*
 * Swing window that gathers a company, an optional branch, a date range, an optional employee code
 * and an output format, and runs the ReporteNievelEndeudamiento report through ReportManager.
 * Construction fills the company list and preselects the session's company. That selection fires
 * the company listener, which loads its branches. The employee button opens ListaEmpleadosAdmon
 * limited to the chosen company and branch. Every handler uses the connection given to the
 * constructor.
 */
package Reportes;

import BeansRepository.beansEmpresas;
import BeansRepository.beansGenericoString;

import PersonalAdmon.ListaEmpleadosAdmon;

import Tools.ApplicationMessages;
import Tools.ComboBoxRendererFormatosSalidasReportes;
import Tools.GeneralTools;
import Tools.ReportManager;

import calendar2.gnu.gui.datepicker.JPanelDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import oracle.jdeveloper.layout.XYConstraints;
import oracle.jdeveloper.layout.XYLayout;

public class ReporteNivelEndeudamiento extends JFrame {
  /**
   * Both pickers produce yyyy/MM/dd text, which the date-order check and the conversion for
   * RangoFecha depend on.
   */
  private JPanelDatePicker calendarPanel = new JPanelDatePicker("yyyy/MM/dd");
  private JPanelDatePicker calendarPanel2 = new JPanelDatePicker("yyyy/MM/dd");
  private JPanel jPanel1 = new JPanel();
  private XYLayout xYLayout1 = new XYLayout();
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JButton jButton1 = new JButton();
  /**
   * Assigned in the constructor before anything loads; every database call in the handlers goes
   * through it.
   */
  Connection conn = null;
  private JPanel jPanel5 = new JPanel();
  private GridLayout gridLayout1 = new GridLayout();
  private JLabel jLabel5 = new JLabel();
  /**
   * Index 0 is treated everywhere as the placeholder, meaning no company chosen.
   */
  private JComboBox Empresa = new JComboBox();
  private JLabel jLabel7 = new JLabel();
  private JButton jButton2 = new JButton();
  private ApplicationMessages Ap = new ApplicationMessages();
  private GeneralTools Gt = new GeneralTools();
  private JTextField idEmpleado = new JTextField();
  private JLabel jLabel3 = new JLabel();
  /**
   * Refilled by Empresa_actionPerformed whenever a real company is chosen; index 0 means all
   * branches.
   */
  private JComboBox sucursal = new JComboBox();
  private JLabel jLabel12 = new JLabel();
  private JButton jButton3 = new JButton();
  private JComboBox formatoSalida = new JComboBox();
  private JLabel jLabel13 = new JLabel();

  public ReporteNivelEndeudamiento(Connection conn) {
    try {
      jbInit();
      this.setResizable(false);
      // Must come before loadEmpresas and the preselection: selecting a real company fires
      // Empresa_actionPerformed, which reads conn to load branches.
      this.conn =conn;
      Gt.loadEmpresas(conn,Empresa,"- Elija-");
      // Only applied when the new bean equals an item already loaded, as a non-editable JComboBox
      // ignores selections it cannot find.
      Empresa.setSelectedItem(new beansEmpresas(GeneralTools.getIdEmpresa(),GeneralTools.getNombreEmpresa(),"",""));
      Gt.centerFrame(this);
      this.setIconImage(GeneralTools.logoWiploy);
      this.setResizable(false);
      
      formatoSalida.addItem("Vista");
      formatoSalida.addItem("Excel");
      formatoSalida.addItem("Pdf");
      formatoSalida.setRenderer(new ComboBoxRendererFormatosSalidasReportes());
      
    } catch (Exception e) {
      // Failures here are only printed; the window can still be shown with missing items.
      e.printStackTrace();
    }
  }  
  private void jbInit() throws Exception {
    // Fixed pixel layout: the picture on the left, form rows 25 pixels apart, and the two buttons
    // placed straight on the content pane below the form.
    this.getContentPane().setLayout( xYLayout1 );
    this.setTitle(GeneralTools.getNombreEmpresa() +" -  Reporte de Nivel de Endeudamiento");
    jPanel1.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    jPanel1.setLayout( xYLayout1 );
    this.setSize(457,363);
    xYLayout1.setWidth(457);
    xYLayout1.setHeight(363);
    jLabel1.setText("Fecha Inicio:");
    jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel2.setText("Fecha Fin:");
    jLabel2.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton1.setText("Generar Reporte");
    jButton1.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jPanel5.setLayout(gridLayout1);
    jPanel5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jPanel5.setBackground(Color.white);
    jLabel5.setIcon(GeneralTools.imagenReportes);
    Empresa.setFont(new java.awt.Font("Tahoma", 0, 13));
    Empresa.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Empresa_actionPerformed(e);
      }
    });
    jLabel7.setText("Empresa:");
    jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton2.setText("Limpiar");
    jButton2.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jLabel3.setText("Cod.Empleado:");
    jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13));
    sucursal.setFont(new java.awt.Font("Tahoma", 0, 13));
    jLabel12.setText("Sucursal:");
    jLabel12.setFont(new java.awt.Font("Tahoma", 0, 13));
    jButton3.setText("jButton3");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jLabel13.setText("Formato:");
    jLabel13.setFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel.setTextFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel.setLabelPreferedSize(new Dimension(0,0));
    calendarPanel.setFont(new java.awt.Font("Arial", 0, 11));
    calendarPanel.setTextFieldEditable(false);
    calendarPanel2.setTextFont(new java.awt.Font("Tahoma", 0, 13));
    calendarPanel2.setLabelPreferedSize(new Dimension(0,0));
    calendarPanel2.setFont(new java.awt.Font("Arial", 0, 11));
    calendarPanel2.setTextFieldEditable(false);
    jPanel1.add(jLabel13, new XYConstraints(8, 138, 75, 15));
    jPanel1.add(formatoSalida, new XYConstraints(103, 133, 170, 20));
    // Narrow button just right of the code field (103 + 85 = 188) that opens the employee list.
    jPanel1.add(jButton3, new XYConstraints(188, 108, 20, 20));
    jPanel1.add(jLabel12, new XYConstraints(8, 38, 75, 15));
    jPanel1.add(sucursal, new XYConstraints(103, 33, 220, 20));
    jPanel1.add(jLabel3, new XYConstraints(8, 113, 120, 15));
    jPanel1.add(idEmpleado, new XYConstraints(103, 108, 85, 20));
    jPanel1.add(jLabel7, new XYConstraints(8, 13, 75, 15));
    jPanel1.add(Empresa, new XYConstraints(103, 8, 220, 20));
    jPanel1.add(jLabel2, new XYConstraints(8, 88, 120, 15));
    jPanel1.add(jLabel1, new XYConstraints(8, 63, 75, 15));
    jPanel1.add(calendarPanel, new XYConstraints(103, 58, 110, 20));
    jPanel1.add(calendarPanel2, new XYConstraints(103, 83, 110, 20));
    jPanel5.add(jLabel5, null);
    this.getContentPane().add(jPanel5, new XYConstraints(5, 5, 100, 315));
    this.getContentPane().add(jPanel1, new XYConstraints(110, 5, 335, 280));
    this.getContentPane().add(jButton2, new XYConstraints(110, 290, 165, 30));
    this.getContentPane().add(jButton1, new XYConstraints(280, 290, 165, 30));
  }

  private void jButton1_actionPerformed(ActionEvent e) {
    // Checks company, start date, end date and date order in that order, stopping at the first
    // problem, then builds the parameters and runs the report; errors from casts or the report run
    // end up in a message.
    try {
      if (Empresa.getSelectedIndex()==0){  
        Ap.GetMessage("Debe de seleccionar la empresa",1,"");
        return;
      }
      if(calendarPanel.getText().length()==0){
        Ap.GetMessage("Debe de seleccionar la fecha de inicio.",1,"");
        return;
      }
      if(calendarPanel2.getText().length()==0){
        Ap.GetMessage("Debe de seleccionar la fecha de fin.",1,"");
        return;
      }
      // String comparison is enough because yyyy/MM/dd text is fixed-width from year to day; for
      // example day 05 sorts before day 12 of the same month.
      if(calendarPanel.getText().compareTo(calendarPanel2.getText())>0){
        Ap.GetMessage("La fecha de inicio no puede ser mayor a la fecha de fin.",1,"");
        return;
      }
      Map map = new HashMap();        
      // These keys start with a capital F, unlike the lower-case ones in
      // ReporteIngresosDescuentosPorPlanilla; map keys are case-sensitive.
      map.put("FechaInicio", calendarPanel.getText());
      map.put("FechaFin", calendarPanel2.getText());
      map.put("idEmpresa",((beansEmpresas)Empresa.getSelectedItem()).getId());
      // Zero stands for all branches when the placeholder is selected.
      map.put("idSucursal",sucursal.getSelectedIndex()==0?0:((beansGenericoString)sucursal.getSelectedItem()).getId());
      // The placeholder is cast too, so it must be a beansGenericoString. An empty branch list
      // gives null here, and the catch below shows the error.
      map.put("nombreSucursal",((beansGenericoString)sucursal.getSelectedItem()).getNombre());
      map.put("idEmpleado", idEmpleado.getText().equals("")?"":idEmpleado.getText());
      // Display text for the range, with both ends converted to dd/MM/yyyy and joined with " - ".
      map.put("RangoFecha",Gt.ConvetirFecha(calendarPanel.getText(),"yyyy/MM/dd","dd/MM/yyyy")+ " - " +Gt.ConvetirFecha(calendarPanel2.getText(),"yyyy/MM/dd","dd/MM/yyyy"));
      
      ReportManager rm = new ReportManager();
      // The report name and format text are passed as they stand to ReportManager; the trailing 2
      // is passed unchanged.
      rm.ExecuteReport("ReporteNievelEndeudamiento",formatoSalida.getSelectedItem().toString(), map, conn,2);  

    } catch (Exception e1) {
      Ap.GetMessage("Se produjo un Error:\n" + e1,1,"Error");
    }
  }

  private void Empresa_actionPerformed(ActionEvent e) {
    // Branches reload only for a real company; going back to the placeholder keeps the last list.
    if(Empresa.getSelectedIndex()>0){
      sucursal.removeAllItems();      
      Gt.loadSucursalesPorEmpresa( conn, sucursal, "- Todas -", ((beansEmpresas)Empresa.getSelectedItem()).getId());
    }
  }

  /**
   * Clears branch, company and dates only. An empty branch list is left as it is.
   */
  private void jButton2_actionPerformed(ActionEvent e) {
      if(sucursal.getItemCount()>0)
        sucursal.setSelectedIndex(0);
      Empresa.setSelectedIndex(0);
      calendarPanel.setText("");
      calendarPanel2.setText("");
    }

  private void jButton3_actionPerformed(ActionEvent e) {
    // Needs a chosen company; the list is then limited to it and, when one is selected, to the
    // branch.
    if(Empresa.getSelectedIndex()==0){
      Ap.GetMessage("Debe de elegir la empresa.", 1, "Error");
      return;
    }
    // Only idEmpleado is a field of this form; the other text fields are new, and anything placed
    // in them is not shown.
    ListaEmpleadosAdmon le = new ListaEmpleadosAdmon(this,"",true,conn,idEmpleado,new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),new JTextField(),"1,2", new JTextField(), new JTextField());
    le.setIdEmpresa(((beansEmpresas)Empresa.getSelectedItem()).getId());
    // With a real branch, setSucursal receives its id; with the placeholder, LoadTable is called
    // directly.
    if(sucursal.getSelectedIndex()>0)
      le.setSucursal(((beansGenericoString)sucursal.getSelectedItem()).getId());
    else
      le.LoadTable();

    le.setVisible(true);
  }
}
