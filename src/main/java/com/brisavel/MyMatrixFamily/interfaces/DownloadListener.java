/*
 * Reports a download's outcome: a file path on success, nothing on failure.
 */
package com.brisavel.MyMatrixFamily.interfaces;

public interface DownloadListener {
    void downloadComplete(String filepath);
    void downloadFailed();
}
