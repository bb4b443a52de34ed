/*
 * Callbacks for setting a group's active state and for child clicks.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface FormulationCommunicator {
    void setGroupActiveState(int pos, boolean isChildActive);

    void childClicked(int groupPos, String childSitecoreId, String tagName);
}
