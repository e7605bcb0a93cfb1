package com.selviro.sculpture.listener;

/**
 * @role 进度监听
 **/
public interface ScheduleListener {
    /**
     * index counts the packets sent so far, out of total. A ratio needs total above zero.
     */
    void packageListener(int total,int index);
}
