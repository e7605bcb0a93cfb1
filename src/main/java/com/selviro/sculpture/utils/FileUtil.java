package com.selviro.sculpture.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The app's files.
 */
public class FileUtil {

    /**
     * The app's own files folder.
     */
    public static String getPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static byte[] readStream(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /**
     * Whether the app of that package is installed.
     */
    public static boolean hasApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Removes a saved picture from the media store.
     */
    public static void deleteUri(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }
}
