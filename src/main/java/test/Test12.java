/*
 * Swing test window with three SbTextBox fields, a text area and a button, used to try per-field
 * popup menus, numeric input flags and the Formats.isNumeric check. The constructor runs
 * initComponents first, then gives txt1 and are1 each their own SbPopupControlMenu and prints
 * Formats.isNumeric for a set of sample strings to standard output. initComponents also builds a
 * JPopupMenu with Copiar and Pegar items whose handlers act on whatever component opened it, and
 * the button flips txt1's disabled state. main selects Nimbus when it is available and builds the
 * frame on the event dispatch thread.
 */
package test;

import Common.Formats;

import Controls.SbButton;
import Controls.SbPopupControlMenu;
import Controls.SbTextArea;
import Controls.SbTextBox;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class Test12 extends JFrame {
    /**
     * Popup menu for txt1; being final, it is assigned exactly once, in the constructor.
     */
    private final SbPopupControlMenu mnuPopup;
    /**
     * A separate popup instance, used for the text area are1.
     */
    private final SbPopupControlMenu mnuPopup2;
    /**
     * Creates new form Test12
     */
    public Test12() {
        // Runs first so that txt1 and are1 exist before the popup menus are attached to them.
        initComponents();
	mnuPopup = new SbPopupControlMenu();
	mnuPopup2 = new SbPopupControlMenu();
	this.txt1.setComponentPopupMenu(mnuPopup);
	this.are1.setComponentPopupMenu(mnuPopup2);
	
	// The samples cover a plain decimal, a trailing dot, a trailing letter, a four-digit integer
	// part, a thousands separator, and a leading letter with and without that separator; each
	// result is printed in that order.
	System.out.println(Formats.isNumeric("125.3"));
	System.out.println(Formats.isNumeric("125."));
	System.out.println(Formats.isNumeric("125.25A"));
	System.out.println(Formats.isNumeric("1125.25"));
	System.out.println(Formats.isNumeric("1,125.25"));
	System.out.println(Formats.isNumeric("C1,125.25"));
	System.out.println(Formats.isNumeric("C1125.25"));
    }
    /**
     * Returns the input followed by whether it matches an optional minus, one or more digits and
     * an optional dot with at least one digit after it. For example, "125.3" gives "125.3true",
     * "125." gives "125.false" and "1,125.25" gives "1,125.25false"; a null input throws
     * NullPointerException from matches.
     */
    public static String isNumeric(String value){
	return value + value.matches("-?\\d+(\\.\\d+)?");
    }
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        popMenu = new JPopupMenu();
        mnuCopy = new JMenuItem();
        mnuPaste = new JMenuItem();
        txt1 = new SbTextBox();
        txt2 = new SbTextBox();
        sbButton1 = new SbButton();
        jScrollPane1 = new JScrollPane();
        are1 = new SbTextArea();
        txt3 = new SbTextBox();

        // Only the will-become-visible event does anything: it refreshes the Pegar item each time
        // the menu opens.
        popMenu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                popMenuPopupMenuWillBecomeVisible(evt);
            }
        });

        mnuCopy.setText("Copiar");
        mnuCopy.setActionCommand("mnuCopy");
        mnuCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuCopyActionPerformed(evt);
            }
        });
        popMenu.add(mnuCopy);
        mnuCopy.getAccessibleContext().setAccessibleName("mnuCopy");

        mnuPaste.setText("Pegar");
        mnuPaste.setActionCommand("mnuPaste");
        mnuPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuPasteActionPerformed(evt);
            }
        });
        // Added second, so Pegar is component index 1 of popMenu, the index that
        // popMenuPopupMenuWillBecomeVisible toggles; reordering the items would change which one
        // is toggled.
        popMenu.add(mnuPaste);
        mnuPaste.getAccessibleContext().setAccessibleName("mnuPaste");

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        txt1.setText("sbTextBox1");
        // txt1 is flagged for decimal input and txt3 for integer input, while txt2 gets neither
        // flag; all three start with the same placeholder text.
        txt1.setSbNumericDecimal(Boolean.TRUE);

        txt2.setText("sbTextBox1");

        sbButton1.setText("sbButton1");
        sbButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sbButton1ActionPerformed(evt);
            }
        });

        are1.setColumns(20);
        are1.setRows(5);
        jScrollPane1.setViewportView(are1);

        txt3.setText("sbTextBox1");
        txt3.setSbNumericInteger(Boolean.TRUE);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // txt2 sits alone on its row, and txt1 and the button share one with a stretchable gap of
        // at least 81 pixels between them and a fixed 69 after the button. The scroll pane and
        // txt3 are left-aligned in a column that leaves the remaining width empty.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(txt2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(txt1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, 81, Short.MAX_VALUE)
                            .addComponent(sbButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(69, 69, 69))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txt3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(0, 0, Short.MAX_VALUE)))
                    )
        );
        // txt1 and the button share a baseline, followed by txt3, an 8-pixel gap, txt2 and the
        // text area, with a bottom gap that can grow from 93 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(txt1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sbButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txt3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(8, 8, 8)
                    .addComponent(txt2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(93, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void sbButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sbButton1ActionPerformed
	// Each click inverts txt1's disabled flag, read through getSbDisabled and written back through
	// setSbDisabled.
	this.txt1.setSbDisabled(!this.txt1.getSbDisabled());
    }//GEN-LAST:event_sbButton1ActionPerformed

    private void popMenuPopupMenuWillBecomeVisible(PopupMenuEvent evt) {//GEN-FIRST:event_popMenuPopupMenuWillBecomeVisible
	// Pegar, child 1, is enabled only while the component that opened the menu is enabled; Copiar,
	// child 0, is never changed here, so it stays enabled even for a disabled field.
	popMenu.getComponent(1).setEnabled( popMenu.getInvoker().isEnabled() );
    }//GEN-LAST:event_popMenuPopupMenuWillBecomeVisible

    /**
     * Casts the menu's invoker to SbTextBox, so opening this menu from any other kind of component
     * makes the item throw ClassCastException.
     */
    private void mnuCopyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuCopyActionPerformed
	((SbTextBox)popMenu.getInvoker()).copy();
    }//GEN-LAST:event_mnuCopyActionPerformed

    /**
     * Pastes into the same invoking text box that Copiar copies from, with the same cast
     * requirement.
     */
    private void mnuPasteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuPasteActionPerformed
	((SbTextBox)popMenu.getInvoker()).paste();
    }//GEN-LAST:event_mnuPasteActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Nimbus is set only if it is installed, stopping at the first match; otherwise the
            // default look and feel is kept.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Failures while switching are logged at SEVERE and startup continues.
            Logger.getLogger(Test12.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Test12.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Test12.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Test12.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Builds and shows the frame on the event dispatch thread, so the constructor's
                // printed checks run there too.
                new Test12().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private SbTextArea are1;
    private JScrollPane jScrollPane1;
    private JMenuItem mnuCopy;
    private JMenuItem mnuPaste;
    private JPopupMenu popMenu;
    private SbButton sbButton1;
    private SbTextBox txt1;
    private SbTextBox txt2;
    private SbTextBox txt3;
    // End of variables declaration//GEN-END:variables
}
