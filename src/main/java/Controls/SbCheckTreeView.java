package Controls;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node; getUserObject only passes through to DefaultMutableTreeNode.
 */
public class SbCheckTreeView extends DefaultMutableTreeNode
{
    /**
     * Pairs a key with the text shown for it. toString returns only the text, which therefore must
     * not be null.
     */
    private class DisplayValueModel
    {


        private Object displayValue;
        private Object indexValue;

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

    @Override
    public Object getUserObject()
    {
        return super.getUserObject();
    }

    public void _setIndex(Object pIndex)
    {
        this.getChildCount();
    }
    
}
