/*
 * Forwards getPath to FilePath.getPath, passing along the context, the URI and any
 * URISyntaxException.
 */
package com.cyteno.Utility;

import android.content.Context;
import android.net.Uri;

import java.net.URISyntaxException;

public class FileUtils {

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        return FilePath.getPath(context, uri);
    }
}
