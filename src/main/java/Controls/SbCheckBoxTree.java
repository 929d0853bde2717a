/*
 * Loads two-level check lists from a query. _addSQLNodes puts one plain group node per group text
 * under a hidden root, with one checkable SbCheckTreeView leaf per row. The check state that this
 * class reads, draws and validates is the vChecked set. The loader, _setCheck, mouse clicks, the
 * renderer, the read-back methods and _validated all share it. A left click on a leaf of an
 * enabled tree flips the leaf's membership, repaints and then notifies CheckChangeEventListeners;
 * loading and _setCheck notify nobody. Read-back walks the tree in preorder, so results follow
 * group and row order, not the order of checking.
 */
package Controls;

import Common.Convert;
import Common.IConstants;
import Common.IValidate;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree of SbCheckTreeView nodes under plain group nodes. Each node under a group shows a check box
 * that a click toggles, and the checked keys and texts are read back in tree order.
 */
public class SbCheckBoxTree extends JTree implements IValidate
{
    /**
     * Both default to false. _validated unboxes the required value while the tree is enabled, so
     * it must not be set to null.
     */
    ObjectProperty<Boolean> vRequired = new SimpleObjectProperty(false);
    ObjectProperty<Boolean> vDisabled = new SimpleObjectProperty(false);

    /**
     * Hidden root: its children are the group nodes, and their children are the SbCheckTreeView
     * leaves.
     */
    private final DefaultMutableTreeNode vRoot = new DefaultMutableTreeNode();
    /**
     * Checked leaves. Only SbCheckTreeView nodes are ever added, which is what lets
     * _getSelectedIndexes cast each member; _clear empties it together with the nodes.
     */
    private final Set<TreeNode> vChecked = new HashSet<>();

    public interface CheckChangeEventListener extends EventListener
    {
        public void checkStateChanged(CheckChangeEvent event);
    }

    /**
     * Its source is the node whose check changed.
     */
    public static class CheckChangeEvent extends EventObject
    {
        public CheckChangeEvent(Object pSource)
        {
            super(pSource);
        }
    }

    public SbCheckBoxTree()
    {
        // The model wraps vRoot, so nodes attached to vRoot directly show up only after the model
        // is reloaded.
        this.setModel(new DefaultTreeModel(vRoot));
        this.setRootVisible(false);
        // Gives the top-level groups expand handles, which they would lack while the root is
        // hidden.
        this.setShowsRootHandles(true);
        this.setFont(new Font(IConstants.FONT_NAME, IConstants.FONT_STYLE, IConstants.FONT_SIZE));
        this.setCellRenderer(new CheckBoxRenderer());
        this.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                evtMouseClicked(evt);
            }
        });
    }

    public void addCheckChangeEventListener(CheckChangeEventListener pListener)
    {
        // Kept in JComponent's listenerList, which evtMouseClicked reads back by this listener
        // type.
        listenerList.add(CheckChangeEventListener.class, pListener);
    }

    /**
     * Column 1 is the group, column 2 the key, column 3 the text and column 4 the check, read as
     * the grid reads check values. Nulls become "" and texts are trimmed; a failure is printed.
     */
    public void _addSQLNodes(Connection pConnection, String pQuery)
    {
        // Clearing first also empties vChecked, so checks from an earlier load never carry over.
        _clear();
        // Keyed by trimmed group text in first-seen order. Rows of one group join it even when
        // they are not adjacent, and a null group reads as "", so such rows share one group with
        // that text.
        Map<String, DefaultMutableTreeNode> vGroups = new LinkedHashMap<>();
        try (Statement vStatement = pConnection.createStatement())
        {
            ResultSet vRS = vStatement.executeQuery(pQuery);
            while (vRS.next())
            {
                Object vInd = vRS.getObject(2);
                // A null key becomes "", so _getSelectedIndexes never yields null. The text is
                // trimmed, e.g. " Nodo 1 " shows as Nodo 1.
                SbCheckTreeView vNode = new SbCheckTreeView(vInd == null ? "" : vInd, Convert.toString(vRS.getObject(3)).trim());
                // computeIfAbsent passes the group text to the DefaultMutableTreeNode constructor,
                // making it the node's user object and so its shown text.
                vGroups.computeIfAbsent(Convert.toString(vRS.getObject(1)).trim(), DefaultMutableTreeNode::new).add(vNode);
                // Convert.toBoolean decides the check: "1", "Y" and "true" check the leaf, while
                // "0" and "N" leave it clear.
                if (Convert.toBoolean(vRS.getObject(4)))
                {
                    vChecked.add(vNode);
                }
            }
            vRS.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Groups are attached only after the loop, so if the query fails partway, the groups read
        // before the failure are still shown.
        for (DefaultMutableTreeNode vGroup : vGroups.values())
        {
            vRoot.add(vGroup);
        }
        ((DefaultTreeModel) this.getModel()).reload();
    }

    /**
     * Checks or unchecks every node that shows pValue.
     */
    public void _setCheck(String pValue, boolean pChecked)
    {
        // Matches by shown text, so every leaf with that text changes, and group nodes are skipped
        // even when their text matches. No listener is told.
        for (TreeNode vNode : Collections.list(vRoot.preorderEnumeration()))
        {
            if (vNode instanceof SbCheckTreeView && vNode.toString().equals(pValue))
            {
                if (pChecked)
                {
                    vChecked.add(vNode);
                }
                else
                {
                    vChecked.remove(vNode);
                }
            }
        }
        // The renderer reads vChecked, so the change shows only after a repaint.
        this.repaint();
    }

    public ArrayList<Object> _getSelectedIndexes()
    {
        ArrayList<Object> vResults = new ArrayList<>();
        // Preorder: groups in tree order, each group's leaves in row order.
        for (TreeNode vNode : Collections.list(vRoot.preorderEnumeration()))
        {
            if (vChecked.contains(vNode))
            {
                vResults.add(((SbCheckTreeView) vNode)._getIndex());
            }
        }
        return vResults;
    }

    /**
     * Same walk as _getSelectedIndexes, giving shown texts in place of keys, so the two lists line
     * up item by item.
     */
    public ArrayList<Object> _getSelectedValues()
    {
        ArrayList<Object> vResults = new ArrayList<>();
        for (TreeNode vNode : Collections.list(vRoot.preorderEnumeration()))
        {
            if (vChecked.contains(vNode))
            {
                vResults.add(vNode.toString());
            }
        }
        return vResults;
    }

    public void expandAll()
    {
        // Touches only the root's children, which covers every leaf since leaves sit directly
        // under groups.
        for (int i = 0; i < vRoot.getChildCount(); i++)
        {
            this.expandPath(new TreePath(((DefaultMutableTreeNode) vRoot.getChildAt(i)).getPath()));
        }
    }

    public void collapseAll()
    {
        for (int i = 0; i < vRoot.getChildCount(); i++)
        {
            this.collapsePath(new TreePath(((DefaultMutableTreeNode) vRoot.getChildAt(i)).getPath()));
        }
    }

    @Override
    public boolean _validated()
    {
        // Only an enabled, required tree can fail, and only when nothing is checked.
        if (isEnabled() && getSbRequired())
        {
            if (vChecked.isEmpty())
            {
                // The standard background comes back only through a later passing check made while
                // the tree is still enabled and required.
                this.setBackground(IConstants.BG_DATA_REQUIRED);
                return false;
            }
            this.setBackground(IConstants.BG_STANDARD);
        }
        return true;
    }

    @Override
    public Boolean getSbRequired()
    {
        return vRequired.get();
    }

    @Override
    public void setSbRequired(Boolean value)
    {
        vRequired.set(value);
    }

    public Boolean getSbDisabled()
    {
        return vDisabled.get();
    }

    /**
     * The value must be non-null because !value unboxes it. A disabled tree ignores clicks.
     */
    public void setSbDisabled(Boolean value)
    {
        vDisabled.set(value);
        this.setEnabled(!value);
        this.setBackground(value ? IConstants.BG_DISABLED : IConstants.BG_STANDARD);
    }

    /**
     * Removes every node.
     */
    @Override
    public void _clear()
    {
        // Resets both the nodes and the check set; the model reload then makes the tree drop its
        // rows.
        vRoot.removeAllChildren();
        vChecked.clear();
        ((DefaultTreeModel) this.getModel()).reload();
    }

    private void evtMouseClicked(MouseEvent evt)
    {
        // Null when the click falls on no row, e.g. below the last one.
        TreePath vPath = getPathForLocation(evt.getX(), evt.getY());
        // Ignores clicks on a disabled tree, other buttons, empty space and group nodes, so only
        // leaves toggle.
        if (!isEnabled() || !SwingUtilities.isLeftMouseButton(evt) || vPath == null || !(vPath.getLastPathComponent() instanceof SbCheckTreeView))
        {
            return;
        }
        TreeNode vNode = (TreeNode) vPath.getLastPathComponent();
        // remove returns false when the leaf was unchecked, and the leaf is then added, so one
        // click flips the state.
        if (!vChecked.remove(vNode))
        {
            vChecked.add(vNode);
        }
        this.repaint();
        // Listeners run after the set has changed, so one that reads the tree sees the new state;
        // the event's source is the clicked leaf.
        for (CheckChangeEventListener vListener : listenerList.getListeners(CheckChangeEventListener.class))
        {
            vListener.checkStateChanged(new CheckChangeEvent(vNode));
        }
    }

    /**
     * Draws the nodes under a group as check boxes, and the groups as plain nodes.
     */
    private class CheckBoxRenderer extends JCheckBox implements TreeCellRenderer
    {
        /**
         * Groups get the standard look from this separate renderer.
         */
        private final DefaultTreeCellRenderer vGroupRenderer = new DefaultTreeCellRenderer();

        private CheckBoxRenderer()
        {
            // Not opaque, so the tree's own background, including the required and disabled
            // colors, shows behind each check box.
            this.setOpaque(false);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            if (!(value instanceof SbCheckTreeView))
            {
                return vGroupRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            }
            this.setText(value.toString());
            this.setFont(tree.getFont());
            // Greys the boxes out while the tree is disabled.
            this.setEnabled(tree.isEnabled());
            // The check mark comes from vChecked. The selected argument is not used for leaves, so
            // a selected leaf gets no highlight.
            this.setSelected(vChecked.contains(value));
            return this;
        }
    }
}
