package com.selviro.sculpture.helper;

import com.selviro.sculpture.listener.ScheduleListener;

/**
 * Holds one listener for the whole process; a new set replaces the old one and null clears it.
 */
public class OtaListenerHelper {

    private static OtaListenerHelper scheduleListenerHelper;
    private ScheduleListener scheduleListener;

    public static OtaListenerHelper getInstance() {
        if (scheduleListenerHelper == null) {
            scheduleListenerHelper = new OtaListenerHelper();
        }
        return scheduleListenerHelper;
    }

    /**
     * Separate from ScheduleListenerHelper, though both store a ScheduleListener.
     */
    public void setScheduleListener(ScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public ScheduleListener getScheduleListener() {
        return scheduleListener;
    }
}
