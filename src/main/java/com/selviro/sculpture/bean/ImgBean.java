package com.selviro.sculpture.bean;

/**
 * A row of ImgAdapter; the adapter reads nothing of it.
 */
public class ImgBean {
}
