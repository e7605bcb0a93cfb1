package com.selviro.sculpture.filedownload;

/***
 * 文件下载回调
 *
 */

public interface OkHttpDownloadCall {


    /**
     * 文件下载进度
     *
     * @param progress
     */
    void publishProgress(long progress);


    /**
     * 下载成功
     */
    void downloadSuccess();

    /**
     * 下载失败
     *
     * @param exception
     */
    void downloadFail(Exception exception);


    /**
     * Receives the absolute path of the written file, before downloadSuccess is called.
     */
    void downloadFile(String file);


}
