package com.brisavel.MyMatrixFamily;

/**
 * Global constants, and the one server setting.
 */
public final class AppConstants {

    /**
     * Put between a site root (which ends in "/") and a relative image path.
     */
    public static final String FILE_SEPERATOR = "";

    /**
     * Images over the 10 MB limit are rejected.
     */
    public static final long FILE_MAX_SIZE_10MB = 10L * 1024 * 1024;

    /**
     * The authority of the app's FileProvider (AndroidManifest.xml), which gives a camera app a
     * content:// address of the picture file to write; a file:// one may not leave the app.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.brisavel.MyMatrixFamily.fileprovider";

    /**
     * The server every request goes to: the scheme and host of each request URL are replaced by
     * this address. It defaults to this machine; tests and the start harness set it.
     */
    public static String SERVER_ADDRESS = "http://localhost:8080";

    private AppConstants() {
    }

    /**
     * Returns url with its scheme and host replaced by SERVER_ADDRESS.
     */
    public static String toServer(String url) {
        return url == null ? null : url.replaceFirst("^[a-zA-Z]+://[^/]+", SERVER_ADDRESS);
    }
}
