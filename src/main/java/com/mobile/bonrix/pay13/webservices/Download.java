package com.mobile.bonrix.pay13.webservices;

import com.mobile.bonrix.pay13.utils.CustomHttpClient;

public class Download {

    /** GET; returns the body text, or null on failure. */
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
