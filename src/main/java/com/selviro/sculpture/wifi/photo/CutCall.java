/*
 * Callback interface receiving a progress pair and a current step number.
 */
package com.selviro.sculpture.wifi.photo;

public interface CutCall {
    void progess(int p, int count);

    void curretStep(int p);
}
