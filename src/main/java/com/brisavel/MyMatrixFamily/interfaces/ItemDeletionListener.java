package com.brisavel.MyMatrixFamily.interfaces;

/**Interface used to delete an item**/

public interface ItemDeletionListener {

    /**
     * Takes no argument, so the implementer must already know which item to delete.
     */
    void deleteItem();

}
