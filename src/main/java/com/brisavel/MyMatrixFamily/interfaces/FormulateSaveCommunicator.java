/*
 * Reports a save's success or failure, or passes a comment error message.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface FormulateSaveCommunicator {
    void saveSuccess();

    void saveFailure();

    void setCommentError(String messgae);
}
