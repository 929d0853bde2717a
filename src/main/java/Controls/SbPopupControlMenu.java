/*
 * Gives a component a right-click menu with a copy item and a paste item that act on whichever
 * component opened the menu. The constructor adds copy before paste, and the visibility listener
 * relies on that order to find the paste item at index 1. Each action reads getInvoker() and picks
 * a copy or paste call by the invoker's exact class name; invokers of other classes are ignored.
 * Copies that do not go through the component's own copy() are sent through textToClipboard.
 */
package Controls;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class SbPopupControlMenu extends JPopupMenu
{
    /**
     * Index 0 in the menu; it stays enabled for disabled invokers so their text can still be
     * copied.
     */
    private final JMenuItem mnuCopy = new JMenuItem();
    /**
     * Index 1 in the menu; eMenuWillBecomeVisible enables it only when the invoker is enabled.
     */
    private final JMenuItem mnuPaste = new JMenuItem();

    public SbPopupControlMenu()
    {
        addPopupMenuListener(
            new PopupMenuListener()
                    {
                        @Override public void popupMenuWillBecomeVisible(PopupMenuEvent evt){eMenuWillBecomeVisible(evt);}
                        @Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e){}
                        @Override public void popupMenuCanceled(PopupMenuEvent e){}
                    }
        );
        mnuCopy.setText("Copiar");
        mnuCopy.setActionCommand("mnuCopy");
        mnuCopy.addActionListener(
            new ActionListener()
                    {
                        @Override public void actionPerformed(ActionEvent evt){eCopyActionPerformed(evt);}
                    }
        );
        add(mnuCopy);
        mnuCopy.getAccessibleContext().setAccessibleName("mnuCopy");
        mnuPaste.setText("Pegar");
        mnuPaste.setActionCommand("mnuPaste");
        mnuPaste.addActionListener(
            new ActionListener()
                    {
                        @Override public void actionPerformed(ActionEvent evt){ePasteActionPerformed(evt);}
                    }
        );
        add(mnuPaste);
        mnuPaste.getAccessibleContext().setAccessibleName("mnuPaste");
    }
    
    /**
     * Runs before each showing, so the paste item follows the invoker's current enabled state;
     * e.g. a disabled text area shows paste greyed out while copy stays usable. The count check
     * guards the index-1 lookup.
     */
    private void eMenuWillBecomeVisible(PopupMenuEvent evt) 
    {
        if(getComponentCount() > 1)
            getComponent(1).setEnabled(getInvoker().isEnabled());
    }

    private void eCopyActionPerformed(ActionEvent evt) 
    {
        // This matches the exact runtime class name. An SbNumericTextBox is an SbTextBox; other
        // subclasses of these types, and any other invoker, fall through and nothing is copied.
        switch( getInvoker().getClass().getName() )
        {
            case "Controls.SbNumericTextBox":
            case "Controls.SbTextBox":
                // A disabled invoker has its full text copied; an enabled one copies through the
                // component's own copy(), which takes its current selection.
                if( !getInvoker().isEnabled() ) textToClipboard(((SbTextBox) getInvoker()).getText());
                else ((SbTextBox) getInvoker()).copy();
                break;
            case "Controls.SbTextArea":
                if( !getInvoker().isEnabled() ) textToClipboard(((SbTextArea) getInvoker()).getText());
                else ((SbTextArea) getInvoker()).copy();
                break;
            case "Controls.SbComboBox":
                // Combo boxes copy the selected value whether enabled or not, and the paste switch
                // below has no case for them.
                textToClipboard(((SbComboBox) getInvoker())._getSelectedValue());
                break;
	    case "javax.swing.JFormattedTextField":
		textToClipboard(((JFormattedTextField) getInvoker()).getText());
		break;
        }
    }

    private void ePasteActionPerformed(ActionEvent evt) 
    {
        // Paste covers the same text types as copy but not SbComboBox; because the menu disables
        // this item for a disabled invoker, these calls run only on enabled ones.
        switch( getInvoker().getClass().getName() )
        {
            case "Controls.SbNumericTextBox":
            case "Controls.SbTextBox":
                ((SbTextBox) getInvoker()).paste();
                break;
            case "Controls.SbTextArea":
                ((SbTextArea) getInvoker()).paste();
                break;
            case "javax.swing.JFormattedTextField":
                    ((JFormattedTextField) getInvoker()).paste();
                    break;
        }
    }
    
    private void textToClipboard(String pText)
    {
        // An empty string leaves the clipboard unchanged rather than clearing it; the null owner
        // means no callback when another program later takes the clipboard.
        if( pText.length() > 0 )
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(pText), null);
    }
}
