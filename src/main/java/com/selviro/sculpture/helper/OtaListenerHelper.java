/*
 * Holds one ScheduleListener in a lazily created shared object, so code that sets it and code that
 * reads it meet on the same instance; it stays until replaced.
 */
package com.selviro.sculpture.helper;

import com.selviro.sculpture.listener.ScheduleListener;

public class OtaListenerHelper {

    private static OtaListenerHelper otaListenerHelper;
    private ScheduleListener scheduleListener;

    public static OtaListenerHelper getInstance() {
        if (otaListenerHelper == null) {
            otaListenerHelper = new OtaListenerHelper();
        }
        return otaListenerHelper;
    }

    public void setScheduleListener(ScheduleListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public ScheduleListener getScheduleListener() {
        return scheduleListener;
    }
}
