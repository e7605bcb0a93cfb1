/*
 * Downloads one file over HTTP with OkHttp on an AsyncTask worker and writes it to rom.bin in the
 * directory from FileUtil.getPath, reporting to an OkHttpDownloadCall. dowmloadLocal starts the
 * task, and downloadUtil first asks getContentLength for the size, then fetches the URL again and
 * streams the bytes into the file from craetFilePath. The static task field lets cancelTask reach
 * the latest task. fileLength and getFileSize read back the size of a file already in that
 * directory, giving 0 when anything is missing.
 */
package com.selviro.sculpture.filedownload;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownLoadUtil {

    /**
     * Holds the last task started by dowmloadLocal; each new call overwrites it, so cancelTask
     * reaches only the most recent one.
     */
    public static AsyncTask task;

    /**
     * Callbacks run on the worker thread. On success the order is publishProgress for each chunk,
     * then downloadFile with the path, then downloadSuccess; any exception along the way,
     * including a non-2xx status, goes to downloadFail instead. The call may be null.
     */
    public static void dowmloadLocal(String urls, OkHttpDownloadCall call) {
        LogUtils.e("OssOkHttpdownloadUtil：开始下载");
        task = new AsyncTask() {
            @Override
            protected Integer doInBackground(Object[] params) {
                try {
                    downloadUtil(new OkHttpClient(),urls,call);
                    if(call != null){
                        call.downloadSuccess();
                    }
                } catch (Exception e) {
                    LogUtils.e("OssOkHttpdownloadUtil：下载失败");
                    e.printStackTrace();
                    if (call != null) {
                        call.downloadFail(e);
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                super.onProgressUpdate(values);
            }
        };
        task.execute();
    }

    /**
     * 取消下载
     */
    public static void cancelTask() {
        // Only a task still in the RUNNING state is cancelled and cleared; a pending or finished
        // one stays in the field.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * 下载工具函数，写入 rom.bin
     */
    private static void downloadUtil(OkHttpClient httpClient, String urlStr, OkHttpDownloadCall call) throws IOException, InterruptedException {
        // The server is hit twice per download: once inside getContentLength for the size, and
        // once below for the bytes.
        LogUtils.e("OssOkHttpdownloadUtil:实际下载链接" + urlStr);
        long downloadedSize = 0l;
        long totalSize = getContentLength(urlStr);
        LogUtils.e("OssOkHttpdownloadUtil:getContentLength()"+totalSize);
        Request request = new Request.Builder().url(urlStr).build();
        Response response = httpClient.newCall(request).execute();
        if (response != null) {
            // An error status (e.g. 404) is a failed download, not a firmware file.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            String downPath = "";
            InputStream inputStream = response.body().byteStream();
            // The name is always rom.bin, so each download writes into the same file starting at
            // offset zero, and cuts it to its own length.
            File file = craetFilePath("rom.bin");
            downloadedSize = 0;
            // Opened in rw mode, so an existing rom.bin is overwritten in place rather than
            // recreated.
            RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
            accessFile.seek(0);
            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                accessFile.write(buff, 0, len);
                downloadedSize = downloadedSize + len;

                LogUtils.e("正在下载");
                LogUtils.e("OssOkHttpdownloadUtil:实际下载长度" +downloadedSize +":::::"+ totalSize);
                // With totalSize 2048, the first 1024-byte chunk gives 1024 * 100 / 2048 = 50;
                // long division truncates, so 1023 bytes would give 49.
                if (call != null) {

                    // Percent of the length looked up first; 0 when that length is unknown.
                    call.publishProgress(totalSize > 0 ? downloadedSize * 100 / totalSize : 0);
                }
            }
            // If an earlier rom.bin held 3000 bytes and this download is 2000, bytes 2000 to 2999
            // are dropped here.
            accessFile.setLength(downloadedSize);
            accessFile.close();
            response.body().close();
            inputStream.close();
            downPath = file.getAbsolutePath();


            if (call != null) {
                call.downloadFile(downPath);
            }

            // Asks the Android media scanner to index the new file so other apps can see it, with
            // no completion callback.
            MediaScannerConnection.scanFile(App.getInstance(),new String[]{downPath},null,null);
        }

    }

    /**
     * Makes a full GET, not a HEAD. OkHttp reports -1 when the server sends no length, and 0 comes
     * back for an empty URL or a non-2xx status; downloadUtil treats both as unknown in its
     * progress formula.
     */
    public static long getContentLength(String downloadUrl) throws IOException {
        if (TextUtils.isEmpty(downloadUrl)) {
            return 0;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = client.newCall(request).execute();
        if (response != null && response.isSuccessful()) {
            long contentLength = response.body().contentLength();
            response.close();
            return contentLength;
        }
        response.close();
        return 0;
    }

    /**
     * The argument is used as a file name inside the FileUtil.getPath directory, not as a URL. It
     * returns 0 for an empty name, a missing directory or file, or any exception.
     */
    public static long fileLength(String url) {
        try {

            if (TextUtils.isEmpty(url)) {
                return 0;
            }
            File dir = new File(FileUtil.getPath(App.getInstance()));
            if (!dir.exists()) {

                return 0;
            }
            LogUtils.e("OSS:文件创建成功");
            File f = new File(dir, url);

            if (!f.exists()) {
                return 0;
            }
            long fileSize = getFileSize(f.getPath());
            LogUtils.e("OSS:文件大小：" + getFileSize(f.getPath()));

            return fileSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(String path) {
        // Reads the size from the file's channel, or returns 0 when the path is not an existing
        // regular file or reading fails. The channel is closed in finally.
        long fileSize = 0;
        FileChannel fileInputStreamChannel = null;
        try {
            File f = new File(path);
            if (f.exists() && f.isFile()) {
                FileInputStream fis = new FileInputStream(f);
                fileInputStreamChannel = fis.getChannel();
                fileSize = fileInputStreamChannel.size();
                return fileSize;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStreamChannel != null) {
                try {
                    fileInputStreamChannel.close();
                } catch (IOException e) {
                    //ingore
                }
            }
        }

        return 0;
    }

    /***
     * 创建文件
     */
    public static File craetFilePath(String name) {
        // Creates the directory and an empty file when they are missing and leaves an existing
        // file as it is; returns null if any step throws.
        try {
            File file = new File(FileUtil.getPath(App.getInstance()));
            if (!file.exists()) {
                file.mkdirs();
            }
            File romFile = new File(file, name);
            if (!romFile.exists()) {
                romFile.createNewFile();
            }
            return romFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
