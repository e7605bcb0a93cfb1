package com.selviro.sculpture.utils;

import com.selviro.sculpture.config.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Debug log of the device traffic: each call appends one line to log.txt in the app's files.
 */
public class FileWriteUtils {

    public static synchronized void initWrite(String text) {
        try (FileWriter writer = new FileWriter(new File(FileUtil.getPath(App.getInstance()), "log.txt"), true)) {
            writer.write(System.currentTimeMillis() + " " + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
