// Stand-in for XXPermissions: asks the system for the permissions through a headless fragment
// and reports what it granted and denied. A denial counts as permanent when the system will not
// show a rationale for it again.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    static final String TAG = "XXPermissions";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * Every permission goes to the runtime dialog here, special ones too; the library sends
     * special permissions, such as overlay or all-files access, to their settings pages instead.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.requested = permissions.toArray(new String[0]);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        OnPermissionCallback callback;
        String[] requested;

        @Override
        public void onResume() {
            super.onResume();
            if (requested != null) {
                requestPermissions(requested, 1024);
                requested = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean permanent = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    permanent &= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, permanent);
            }
        }
    }
}
