/*
 * A tree node that stores a key beside the value it shows. The tree renders the node through its
 * user object's toString, which returns the display value. _getIndex and _setIndex read and
 * replace the key in that same object.
 */
package Controls;

import javax.swing.tree.DefaultMutableTreeNode;

public class SbCheckTreeView extends DefaultMutableTreeNode
{
    private class DisplayValueModel
    {


        private Object displayValue;
        private Object indexValue;

        /**
         * Stores both values as given. toString later calls displayValue.toString, so a null
         * display value throws when the node is rendered.
         */
        private DisplayValueModel(Object pIndex, Object pDisplayValue)
        {
            this.indexValue = pIndex;
            this.displayValue = pDisplayValue;
        }

        @Override
        public String toString()
        {
            return displayValue.toString();
        }
    }

    /**
     * The node shows pDisplayValue and keeps pIndex as its key.
     */
    public SbCheckTreeView(Object pIndex, Object pDisplayValue)
    {
        this.setUserObject(new DisplayValueModel(pIndex, pDisplayValue));
    }

    @Override
    public Object getUserObject()
    {
        return super.getUserObject();
    }

    public Object _getIndex()
    {
        // The cast assumes the user object is still the DisplayValueModel set in the constructor.
        // Passing another object to setUserObject makes this throw ClassCastException.
        return ((DisplayValueModel) this.getUserObject()).indexValue;
    }

    /**
     * Only the key changes. The displayed text and the tree's rendering stay as they were.
     */
    public void _setIndex(Object pIndex)
    {
        ((DisplayValueModel) this.getUserObject()).indexValue = pIndex;
    }
    
}
