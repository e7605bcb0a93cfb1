/*
 * Keeps one current ScheduleListener on a lazily created shared object: setting replaces it,
 * getting reads it, and removing clears it only when the caller still owns it.
 */
package com.selviro.sculpture.helper;

import com.selviro.sculpture.listener.ScheduleListener;

public class ScheduleListenerHelper {

    private static ScheduleListenerHelper scheduleListenerHelper;
    private ScheduleListener scheduleListener;

    public static ScheduleListenerHelper getInstance() {
        if (scheduleListenerHelper == null) {
            scheduleListenerHelper = new ScheduleListenerHelper();
        }
        return scheduleListenerHelper;
    }

    public void setScheduleListener(ScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    /** Clears the listener if it is still the given one (a screen that is closing). */
    public void removeScheduleListener(ScheduleListener scheduleListener) {
        // Compares by identity, so a listener set later by another screen is not cleared when an
        // older one is removed.
        if (this.scheduleListener == scheduleListener) this.scheduleListener = null;
    }

    public ScheduleListener getScheduleListener() {
        return scheduleListener;
    }
}
