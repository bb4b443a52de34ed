/*
 * Maps each user type to a fixed numeric profile id and back again.
 */
package com.brisavel.MyMatrixFamily.data;

public enum UserType {
    NONE(0), STYLIST(7), STUDENT(9), EDUCATOR(12), SALON_OWNER(8), DISTRIB_PARTNER(10), HAIR_COLORIST(11);

    UserType(int val) {
        profileId = val;
    }

    private int profileId;

    /**
     * Scans the values in declaration order and returns the one whose id equals type. An unknown
     * id such as 1 throws IllegalArgumentException rather than returning NONE, which is returned
     * only for 0.
     */
    public static UserType getUser(int type) {
        for (UserType userType : UserType.values()) {
            if (userType.profileId == type)
                return userType;
        }

        throw new IllegalArgumentException("User Not found");
    }

    public int getValue() {
        return profileId;
    }
}
