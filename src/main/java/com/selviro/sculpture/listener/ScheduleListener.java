package com.selviro.sculpture.listener;

/**
 * @role 进度监听
 **/
public interface ScheduleListener {
    /**
     * writeLength is the amount done so far out of allLength. A ratio needs allLength above zero.
     */
    void packageListener(int writeLength,int allLength);
}
