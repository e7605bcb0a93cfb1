/*
 * Stand-in for the Acp permission library (com.mylhyl.acp), which no registry serves: the answer.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
