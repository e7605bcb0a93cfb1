package com.selviro.sculpture.graffiti.bean;

/**
 * One layer of the drawing view. The type (GraffitiType) picks how GraffitiView paints it; a new
 * bean has type 0, which is painted as nothing until its type is set.
 */
public class BaseGraffitiBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
