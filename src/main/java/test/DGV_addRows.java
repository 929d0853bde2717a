/*
 * Swing test window that opens one SQL Server JDBC connection in its constructor and uses it to
 * fill two SbDataGridView tables through _addRows. The upper table gets user rows and the lower
 * one gets the lines of one sales document. initComponents must run first, so that both grids
 * exist and already carry models with fixed column names, classes and editable flags. The
 * connection is kept in vConn and shared with the first button's handler, which runs a user query
 * into the upper grid again, while the second button calls _clear on that grid. main picks the
 * Metal look and feel and builds the frame on the event dispatch thread.
 */
package test;

import Controls.SbButton;
import Controls.SbDataGridView;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableModel;

public class DGV_addRows extends JFrame {
    /**
     * Opened once in the constructor and reused by sbButton1ActionPerformed; it stays null if
     * loading the driver class or connecting fails, because both catch blocks only print the stack
     * trace.
     */
    private Connection vConn;

    /**
     * Creates new form DGV_addRows
     */
    public DGV_addRows() {
        // Must come before any grid call below, since it creates sbDataGridView1 and
        // sbDataGridView2 and gives them their models.
        initComponents();
	// The driver class is loaded by name before DriverManager is asked for a connection; a
	// ClassNotFoundException skips the connect step entirely.
	try {
	    /*****************************
	     * 
	     * Driver, URL and Connection
	     * 
	     ****************************/
	    Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
	    // The URL is read from the db.url system property and falls back to the built-in default
	    // only when that property is unset.
	    vConn = DriverManager.getConnection(System.getProperty("db.url", "jdbc:sqlserver://db-host.example;DatabaseName=cms_mmf"), "sa", "<db-password>");
	} catch (ClassNotFoundException e) {
	    // Failures are only printed, so construction goes on and the grid loads below are handed
	    // whatever vConn holds, possibly null.
	    e.printStackTrace();
	} catch (SQLException e) {
	    e.printStackTrace();
	}
	
	// The CASE turns the activo flag into 1 for 'Y' and 0 for any other value, for the Boolean
	// ACTIVO column, and the constant 1.0 fills the fifth column, vInteger, so the query returns
	// five columns in the model's order.
	sbDataGridView1._addRows(vConn, "SELECT id_usuario, usuario, libra_permitida, case when activo='Y' THEN 1 else 0 END as activo, 1.0 vInteger from cms_mmf.dbo.usuario");
	
	// Selects five columns in the lower model's order (item code, description, a constant 1 as
	// bultos, pack quantity rounded to zero decimals, line total) from a document header joined to
	// its lines on C_DocEntry, limited to one fixed series and document number.
	String SQL = "" + 
	    "SELECT " +
	    "       T1.[ItemCode], " + 
	    "    T1.[Dscription], " + 
	    "\t1 as BULTOS, " + 
	    "\tROUND(T1.[PackQty],0) AS PAQUETES,  " + 
	    "    T1.LineTotal AS TOTAL " +
	    "FROM cms.dbo.POSOINV T0 " + 
	    "     INNER JOIN cms.dbo.POSINV1 T1 ON T0.[C_DocEntry] = T1.[C_DocEntry] " + 
	    " WHERE " + 
	    "     T0.U_SCIASerie ='C' " + 
	    "    AND T0.[U_SCIADocNum] = 0011781";
	sbDataGridView2._addRows(vConn, SQL);
	
	sbDataGridView1._setColumnEditable("Activo", true);
	sbDataGridView1._setCellColor(0, 9);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        sbDataGridView1 = new SbDataGridView();
        sbButton1 = new SbButton();
        sbButton2 = new SbButton();
        jScrollPane3 = new JScrollPane();
        sbDataGridView2 = new SbDataGridView();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        sbDataGridView1.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "USUARIO", "LB PERMITIDA", "ACTIVO", "vInteger"
            }
        ) {
            // Column classes for the user grid, one per header and in the same order;
            // getColumnClass indexes this array directly, so a header added without a class here
            // throws ArrayIndexOutOfBoundsException for that column.
            Class[] types = new Class [] {
                Integer.class, String.class, Float.class, Boolean.class, Integer.class
            };
            // Only ACTIVO and vInteger are editable; isCellEditable ignores the row, so the rule
            // is the same for every row.
            boolean[] canEdit = new boolean [] {
                false, false, false, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return this.types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit [columnIndex];
            }
        });
        jScrollPane2.setViewportView(sbDataGridView1);

        sbButton1.setText("sbButton1");
        sbButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sbButton1ActionPerformed(evt);
            }
        });

        sbButton2.setText("sbButton2");
        sbButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sbButton2ActionPerformed(evt);
            }
        });

        sbDataGridView2.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "CODE", "DESC", "BULTO", "PAQ", "TOTAL"
            }
        ) {
            // BULTO and PAQ are declared Integer and TOTAL Float; like the flags below, this array
            // must stay as long as the header list.
            Class[] types = new Class [] {
                String.class, String.class, Integer.class, Integer.class, Float.class
            };
            // Every column of the document-lines grid is read-only, whatever the row.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return this.types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return this.canEdit [columnIndex];
            }
        });
        jScrollPane3.setViewportView(sbDataGridView2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both scroll panes are fixed at 629 pixels wide, with the two buttons stacked to the
        // right of the upper grid and a trailing gap that can grow from 43 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 629, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(sbButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(sbButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 629, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(43, Short.MAX_VALUE))
        );
        // The buttons start 19 pixels down beside the upper grid, which is fixed at 166 pixels;
        // the lower grid, 214 pixels tall, sits under whichever of those two stacks is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(19, 19, 19)
                            .addComponent(sbButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(sbButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(61, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes and fixed widths set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void sbButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sbButton1ActionPerformed
	// Reuses the vConn opened in the constructor; this query selects four columns, leaving out the
	// vInteger column that the constructor's query adds.
	sbDataGridView1._addRows(vConn, "SELECT id_usuario, usuario, libra_permitida, case when activo='Y' THEN 1 else 0 END as activo from cms_mmf.dbo.usuario");
    }//GEN-LAST:event_sbButton1ActionPerformed

    private void sbButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sbButton2ActionPerformed
	// Acts on the upper grid only; neither button touches the lower grid.
	sbDataGridView1._clear();
    }//GEN-LAST:event_sbButton2ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Metal look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Metal is set only if it is installed, stopping at the first match; if none matches,
            // the current look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Metal".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE and startup goes on with the look and
            // feel already in place.
            Logger.getLogger(DGV_addRows.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DGV_addRows.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DGV_addRows.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(DGV_addRows.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is built on the event dispatch thread, so the constructor's connection
                // and both queries also run there before the window appears.
                new DGV_addRows().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private SbButton sbButton1;
    private SbButton sbButton2;
    private SbDataGridView sbDataGridView1;
    private SbDataGridView sbDataGridView2;
    // End of variables declaration//GEN-END:variables
}
