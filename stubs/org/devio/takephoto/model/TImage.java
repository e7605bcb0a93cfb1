/*
 * Stand-in for the TakePhoto library (org.devio.takephoto), which no registry serves: the members the
 * app calls. A picture TakePhoto made: its path (a file uri's path, else the uri as text), and the path of its compressed copy (none made here: the same).
 */
package org.devio.takephoto.model;

import android.content.ContentResolver;
import android.net.Uri;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(Uri uri) {
        if (uri == null) {
            return new TImage(null);
        }
        return new TImage(ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return originalPath;
    }
}
