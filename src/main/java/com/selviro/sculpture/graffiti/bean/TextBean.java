package com.selviro.sculpture.graffiti.bean;

/**
 * 文字: the text, where it was placed (0, 0 means the view's centre), its size and colour, the
 * asset file name of its font (null for the default), and its styles: italic, hollow (null, the
 * glyphs cut out what lies below) and vertical.
 */
public class TextBean extends BaseGraffitiBean {
    private String text = "";
    private float clickX;
    private float clickY;
    private int textSize;
    private int textColor;
    private String typeface;
    private boolean italic;
    private boolean isNull;
    private boolean vertical;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getClickX() {
        return clickX;
    }

    public void setClickX(float clickX) {
        this.clickX = clickX;
    }

    public float getClickY() {
        return clickY;
    }

    public void setClickY(float clickY) {
        this.clickY = clickY;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
