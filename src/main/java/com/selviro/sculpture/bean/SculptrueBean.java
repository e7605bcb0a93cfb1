package com.selviro.sculpture.bean;

public class SculptrueBean {
    public int x,y,w,h;//控制点
    /**
     * A new bean starts with count 1 and off false.
     */
    public int count = 1;//光标数
    public boolean off = false;//是否重复
}
