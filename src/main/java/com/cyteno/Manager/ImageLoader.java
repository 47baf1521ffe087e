/*
 * Loads a remote image into an ImageView on a background task, showing a placeholder until the
 * download decodes and dropping results for a view that has since been given another URL.
 */
package com.cyteno.Manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /* Shows the placeholder, then the image at url once it has been downloaded, unless the view
       has been asked for another image meanwhile. */
    public void displayImage(final String url, int placeholderRes, final ImageView imageView) {
        imageView.setImageResource(placeholderRes);
        // The tag records the latest URL requested for this view; onPostExecute compares against
        // it to drop stale downloads when views are reused.
        imageView.setTag(url);
        // Null, empty and the literal text "null" are all treated as having no image, so the
        // placeholder stays.
        if (url == null || url.isEmpty() || url.equalsIgnoreCase("null")) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // try-with-resources closes the stream whether decoding succeeds or fails; any
                // failure returns null.
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Example: a view asked for A, then B, gets tag B; when A's download finishes,
                // "A".equals("B") is false and A is discarded.
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
