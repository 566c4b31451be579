/*
 * Stand-in for the AndPermission library (com.yanzhenjie:permission 2.x, not served here):
 * with(context).runtime().permission(...).onGranted(..).onDenied(..).start(). Permissions
 * already held go straight to onGranted. Otherwise the request is made through a headless
 * androidx Fragment added to the context's FragmentActivity, whose result calls onGranted (all
 * granted) or onDenied (the ones refused). Without a FragmentActivity the missing ones are denied.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Without a FragmentActivity in the context chain, or once its state is saved, the missing
 * permissions go to onDenied with no prompt; the library asks through its own activity, so it can
 * prompt from any Context.
 */
public class AndPermission {
    private final Context mContext;

    private AndPermission(Context context) {
        mContext = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public PermissionRequest runtime() {
        return new PermissionRequest(mContext);
    }

    public static class PermissionRequest {
        private final Context mContext;
        private String[] mPermissions = new String[0];
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        PermissionRequest(Context context) {
            mContext = context;
        }

        public PermissionRequest permission(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String p : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                deliver(new ArrayList<String>());
                return;
            }
            FragmentActivity activity = findActivity(mContext);
            if (activity == null || activity.getSupportFragmentManager().isStateSaved()) {
                deliver(missing);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            fragment.missing = missing.toArray(new String[0]);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "and_permission").commitNow();
        }

        void deliver(List<String> denied) {
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(Arrays.asList(mPermissions));
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }

        private static FragmentActivity findActivity(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof FragmentActivity) {
                    return (FragmentActivity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    /** Headless fragment that makes one runtime request and removes itself on the answer. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (permissions.length == 0) {
                denied.addAll(Arrays.asList(missing));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.deliver(denied);
            }
        }
    }
}
