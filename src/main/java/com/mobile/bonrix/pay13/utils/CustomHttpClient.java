/*
 * Runs a blocking HTTP GET or form POST and returns the response body as a string. Both public
 * methods go through execute, which treats a null form as GET and any other value, even "", as
 * POST. Every call opens its own connection with 30-second timeouts and disconnects in a finally
 * block.
 */
package com.mobile.bonrix.pay13.utils;

import org.apache.http.NameValuePair;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CustomHttpClient {
    private static final int TIMEOUT_MS = 30000;

    /** GET; returns the body text. */
    public static String executeHttpGet(String url) throws Exception {
        return execute(url, null);
    }

    /** Form POST (url-encoded, UTF-8); returns the body text. */
    public static String executeHttpPost(String url, List<NameValuePair> params) throws Exception {
        // URL-encodes each name and value as UTF-8 and joins the pairs with '&'. A null value is
        // sent empty, so ("a","x y") and ("b",null) give "a=x+y&b=". An empty list gives "", which
        // still posts.
        StringBuilder form = new StringBuilder();
        for (NameValuePair p : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return execute(url, form.toString());
    }

    private static String execute(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The content type must be set before getOutputStream, because opening that stream
            // sends the headers.
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // getInputStream throws for error statuses such as 404 or 500, so the caller gets an
            // exception instead of a body. The body is always decoded as UTF-8.
            Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                StringBuilder body = new StringBuilder();
                char[] buffer = new char[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.append(buffer, 0, n);
                }
                return body.toString();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
