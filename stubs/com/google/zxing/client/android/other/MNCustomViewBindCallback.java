/*
 * Stand-in for the camera scanner (the callback given the scan screen's custom overlay): see
 * MNScanManager.
 */
package com.google.zxing.client.android.other;

import android.view.View;

public interface MNCustomViewBindCallback {

    void onBindView(View customView);
}
