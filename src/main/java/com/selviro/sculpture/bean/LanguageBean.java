package com.selviro.sculpture.bean;

/**
 * One row of the language list: the language's name and whether it is the one in use.
 */
public class LanguageBean {
    private final String language;
    private boolean select;

    public LanguageBean(String language, boolean select) {
        this.language = language;
        this.select = select;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
