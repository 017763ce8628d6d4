/*
 * Image fetch for an ImageView. doInBackground reads the whole HTTP body into memory, decodes it,
 * and writes the same bytes to a file named after the URL's last path segment. onPostExecute then
 * sets the bitmap on the UI thread, and the view is kept in a field between the two steps.
 */
package com.mobile.bonrix.pay13.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image whose URL is the ImageView's tag, shows it, and saves it as
 * external storage /PayStore/DownloadImages/name, where OfferAdapter looks first.
 */
public class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {
    private ImageView imageView;

    @Override
    protected Bitmap doInBackground(ImageView... imageViews) {
        imageView = imageViews[0];
        // The URL comes from the view's tag, so the caller must set a String tag before calling
        // execute.
        String url = (String) imageView.getTag();
        byte[] bytes;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // The body is read in 4096-byte chunks until the end of the stream; the raw bytes
                // are kept so the saved file matches the download exactly rather than a re-encoded
                // bitmap.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                bytes = out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The bytes are written to disk only when they decode as an image, so a failed download or
        // an error page is never saved.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory(), "PayStore/DownloadImages");
                dir.mkdirs();
                // The file name is everything after the last slash, trimmed; for example, a URL
                // ending in /offers/a.png saves as a.png and replaces any earlier file with that
                // name.
                FileOutputStream file = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf("/") + 1).trim()));
                try {
                    file.write(bytes);
                } finally {
                    file.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A failed write still returns the bitmap, so the image is shown even when it cannot be
        // saved.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Null, from a failed download or data that would not decode, leaves the view's current
        // image unchanged.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
