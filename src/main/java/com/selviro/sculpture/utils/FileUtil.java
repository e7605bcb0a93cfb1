package com.selviro.sculpture.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.selviro.sculpture.config.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

    /**
     * Writes the picture as a PNG in the app's files (a new name each time, so screens that hand
     * pictures to each other never overwrite one in use) and gives its path; null when it can't be
     * written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(getPath(App.getInstance()), "img_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The picture saved at that path (by saveBitmap), mutable, or null when there is none.
     */
    public static Bitmap getSaveBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Downloads the picture at the address into Glide's cache and gives the cached file's path;
     * blocks, so not on the main thread. Null when it can't be had.
     */
    public static String getImagePath(String url, Context context) {
        try {
            return Glide.with(context).downloadOnly().load(url).submit().get().getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain address of a material's image, from the server's Base64 of its AES cipher.
     */
    public static String decode(String s) {
        return new String(AESUtils.decrypt(Base64Utils.decode(s)));
    }

    /**
     * Copies the file at from over the file at to; false when it can't.
     */
    public static boolean copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
