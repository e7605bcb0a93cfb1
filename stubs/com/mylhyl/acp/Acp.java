/*
 * Stand-in for the Acp permission library (com.mylhyl.acp): asks for the permissions not yet granted
 * through the system dialog (a headless fragment of the calling activity) and answers the listener.
 */
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Acp {

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    /**
     * The system dialog is asked straight away, and the library's rationale and go-to-settings
     * dialogs are never shown.
     */
    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(new RequestFragment(missing.toArray(new String[0]), listener), null)
                    .commitAllowingStateLoss();
        } else {
            // A context that is not a FragmentActivity gets every missing permission reported as
            // denied without being asked. Acp instead asks from its own activity for any context.
            listener.onDenied(missing);
        }
    }

    public static class RequestFragment extends Fragment {
        private final String[] permissions;
        private final AcpListener listener;

        public RequestFragment() {
            this(new String[0], null);
        }

        RequestFragment(String[] permissions, AcpListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), this::answer);
            if (listener != null) {
                launcher.launch(permissions);
            }
        }

        private void answer(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(result.get(permission))) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
