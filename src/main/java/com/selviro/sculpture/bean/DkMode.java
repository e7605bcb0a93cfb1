/*
 * Two-valued choice between a SOLID and a HOLLOW mode, with no behavior attached.
 */
package com.selviro.sculpture.bean;

public enum DkMode {
    SOLID,
    HOLLOW
}
