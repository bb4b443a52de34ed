/*
 * Lists the social channel kinds, with NONE as the value for no channel.
 */
package com.brisavel.MyMatrixFamily.data;

public enum SocialChannelType {

    NONE,
    FACEBOOK,
    TWITTER,
    GOOGLE_PLUS,
    PINTEREST,
    INSTAGRAM
}
