/*
 * Groups a boolean status with three unparcelled parts (a VirtualSalon, a VrContainerItems and a
 * VrBanner), each read and replaced through plain accessors.
 */
package com.brisavel.MyMatrixFamily.data;

public class VirtualSalonData {
    private boolean status;
    /**
     * These three fields are package-private, unlike status, so classes in this package can also
     * read or replace them without the accessors; all stay null until set.
     */
    VirtualSalon virtualSalon;
    VrContainerItems containerItem;
    VrBanner banner;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public VirtualSalon getVirtualSalon() {
        return virtualSalon;
    }

    public void setVirtualSalon(VirtualSalon virtualSalon) {
        this.virtualSalon = virtualSalon;
    }

    public VrContainerItems getContainerItem() {
        return containerItem;
    }

    public void setContainerItem(VrContainerItems containerItem) {
        this.containerItem = containerItem;
    }

    public VrBanner getBanner() {
        return banner;
    }

    public void setBanner(VrBanner banner) {
        this.banner = banner;
    }
}
