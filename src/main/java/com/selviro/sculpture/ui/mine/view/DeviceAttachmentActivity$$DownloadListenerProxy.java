/*
 * Forwards Aria download-task events to one DeviceAttachmentActivity. setListener stores the
 * activity, and the completion and running callbacks then call its taskComplete and running
 * methods, so setListener must run before any event arrives.
 */
package com.selviro.sculpture.ui.mine.view;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DeviceAttachmentActivity$$DownloadListenerProxy
        extends com.arialyy.aria.core.scheduler.AptNormalTaskListener<DownloadTask> {
    private DeviceAttachmentActivity obj;

    @Override public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }

    @Override public void onTaskRunning(DownloadTask task) {
        obj.running(task);
    }

    @Override public void setListener(Object obj) {
        this.obj = (DeviceAttachmentActivity) obj;
    }
}
