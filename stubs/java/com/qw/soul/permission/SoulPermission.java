// Stand-in for SoulPermission: checks runtime permissions and asks the foreground Activity's user for the missing ones.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callers pass no Activity, so the foreground one is looked up in the process's ActivityThread (the
 * record of an Activity that is not paused). The request itself and the trip to the settings page
 * go through a headless Fragment added to that Activity, which receives the answers. With no
 * foreground Activity the missing permissions are reported refused.
 */
public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private static final String TAG = "SoulPermissionRequest";

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionNames();
        Activity activity = foregroundActivity();
        Context context = activity != null ? activity : application();
        List<String> missing = new ArrayList<String>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(granted(names));
            return;
        }
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Permission[] refused = new Permission[missing.size()];
            for (int i = 0; i < refused.length; i++) {
                refused[i] = new Permission(missing.get(i), PackageManager.PERMISSION_DENIED, false);
            }
            listener.onPermissionDenied(refused);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = names;
        fragment.missing = missing.toArray(new String[0]);
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** Opens the app's page in the system settings; back from it, the callback gets the result data. */
    public void goApplicationSettings(GoAppDetailCallBack callBack) {
        Activity activity = foregroundActivity();
        Context context = activity != null ? activity : application();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (activity == null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.settings = intent;
        fragment.settingsCallBack = callBack;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static Permission[] granted(String[] names) {
        Permission[] all = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            all[i] = new Permission(names[i], PackageManager.PERMISSION_GRANTED, false);
        }
        return all;
    }

    private static Object activityThread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    private static Activity foregroundActivity() {
        try {
            Object thread = activityThread();
            Field field = thread.getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                Activity candidate = (Activity) activity.get(record);
                if (!paused.getBoolean(record) && candidate != null && !candidate.isFinishing()) {
                    return candidate;
                }
            }
        } catch (Exception e) {
            // No readable ActivityThread: treated as no foreground Activity.
        }
        return null;
    }

    /** Headless Fragment that makes one request (or one trip to the settings page) and then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] names;
        String[] missing;
        CheckRequestPermissionsListener listener;
        Intent settings;
        GoAppDetailCallBack settingsCallBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // Recreated after the process was gone: the caller's listener is lost with it.
                finish();
            } else if (settings != null) {
                startActivityForResult(settings, 2);
            } else if (missing != null) {
                requestPermissions(missing, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<Permission> refused = new ArrayList<Permission>();
            for (int i = 0; i < missing.length; i++) {
                int result = PackageManager.PERMISSION_DENIED;
                for (int j = 0; j < permissions.length && j < grantResults.length; j++) {
                    if (missing[i].equals(permissions[j])) {
                        result = grantResults[j];
                    }
                }
                if (result != PackageManager.PERMISSION_GRANTED) {
                    refused.add(new Permission(missing[i], result, shouldShowRequestPermissionRationale(missing[i])));
                }
            }
            finish();
            if (refused.isEmpty()) {
                listener.onAllPermissionOk(granted(names));
            } else {
                listener.onPermissionDenied(refused.toArray(new Permission[0]));
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
            if (settingsCallBack != null) {
                settingsCallBack.onBackFromAppDetail(data);
            }
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
