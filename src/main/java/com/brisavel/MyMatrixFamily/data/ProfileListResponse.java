/*
 * Holds three lists of StateViewModel under separate getters and setters. Each setter stores the
 * given reference, and each list stays null until it is set.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.List;

public class ProfileListResponse {

    private List<StateViewModel> listSpecialized;
    private List<StateViewModel> listInterests;
    /**
     * Every setter stores the list it receives without copying it, so the caller and this object
     * share one list.
     */
    private List<StateViewModel> matrixProducstsCarried;

    public List<StateViewModel> getListInterests() {
        return listInterests;
    }

    public void setListInterests(List<StateViewModel> list) {
        this.listInterests = list;
    }

    public List<StateViewModel> getListSpecialized() {
        return listSpecialized;
    }

    public void setListSpecialized(List<StateViewModel> list) {
        this.listSpecialized = list;
    }

    public List<StateViewModel> getMatrixProducstsCarried() {
        return matrixProducstsCarried;
    }


    public void setMatrixProducstsCarried(List<StateViewModel> list) {
        this.matrixProducstsCarried = list;

    }


}
