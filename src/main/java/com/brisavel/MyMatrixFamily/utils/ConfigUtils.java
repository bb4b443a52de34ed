package com.brisavel.MyMatrixFamily.utils;

/**
 * Holds the app configuration loaded by CommonModel.getConfigData: the try-on consent (GDPR) text
 * and the privacy policy link.
 */
public class ConfigUtils {
    private static ConfigUtils sInstance;
    private String mGDPRMessage;
    private String mPrivacypolicy;

    private ConfigUtils() {
    }

    public static synchronized ConfigUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigUtils();
        }
        return sInstance;
    }

    /**
     * Null until the configuration has loaded.
     */
    public String getGDPRMessage() {
        return mGDPRMessage;
    }

    public void setGDPRMessage(String gdprMessage) {
        mGDPRMessage = gdprMessage;
    }

    /**
     * Null until the configuration has loaded.
     */
    public String getPrivacypolicy() {
        return mPrivacypolicy;
    }

    public void setPrivacypolicy(String privacypolicy) {
        mPrivacypolicy = privacypolicy;
    }
}
