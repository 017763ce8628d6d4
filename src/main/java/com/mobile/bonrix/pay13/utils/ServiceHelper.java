/*
 * Fetches a URL's body by GET, reporting any failure as an IOException.
 */
package com.mobile.bonrix.pay13.utils;

import java.io.IOException;

public class ServiceHelper {

    /** GET; returns the body text. */
    public String getInfoData(String url) throws IOException {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Other exceptions are wrapped, keeping the cause.
            throw new IOException(e);
        }
    }
}
