package com.selviro.sculpture.graffiti.bean;

import com.selviro.sculpture.view.help.ViewPoint;

import java.util.List;

/**
 * 涂鸦: one stroke, its points in the order drawn, its colour and its pen width. The point list is
 * the caller's own list, so points added to it later are drawn too.
 */
public class ScrawlBean extends BaseGraffitiBean {
    private List<ViewPoint> viewPointList;
    private int color;
    private int width;

    public List<ViewPoint> getViewPointList() {
        return viewPointList;
    }

    public void setViewPointList(List<ViewPoint> viewPointList) {
        this.viewPointList = viewPointList;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
