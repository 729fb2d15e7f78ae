/*
 * Static helper for Android runtime permissions. Each request method stores its callback in a
 * static slot for that permission. It reports 0 at once if the permission is already held, and
 * otherwise asks the system with a fixed request code: storage 0, contacts 2, location 3, SMS 5.
 * The activity must forward its onRequestPermissionsResult to the method of that name here, which
 * maps the code back to its slot. Because the slots are static, a second request of the same kind
 * before the answer arrives replaces the first callback.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import app.base.BaseEngine;
import app.resources.UiStrings;

import com.lorlerex.ui.CustomDialog;

/**
 * 封装动态权限获取
 */
public final class PermissionHelper {

    /**
     * Each array holds the single permission of its kind, and every check below reads index 0.
     */
    private static final String[] storagePerms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] cameraPerms = new String[]{Manifest.permission.CAMERA};
    private static final String[] contactsPerms = new String[]{Manifest.permission.READ_CONTACTS};
    private static final String[] locationPerms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] phonePerms = new String[]{Manifest.permission.READ_PHONE_STATE};
    private static final String[] smsPerms = new String[]{Manifest.permission.READ_SMS};

    /**
     * Each slot holds the callback of the latest request of its kind and is read back when the
     * system result arrives.
     */
    private static ResultCallback storageCallback = null;
    private static ResultCallback cameraCallback = null;
    private static ResultCallback contactsCallback = null;
    private static ResultCallback locationCallback = null;
    private static ResultCallback phoneCallback = null;
    private static ResultCallback smsCallback = null;

    /**
     * Request code 0 must match its case in onRequestPermissionsResult; callback must be non-null,
     * since the granted path calls it directly.
     */
    public synchronized static void requestStorage(Activity activity, ResultCallback callback) {
        storageCallback = callback;
        if (PermissionChecker.checkSelfPermission(activity, storagePerms[0]) == PackageManager.PERMISSION_GRANTED) {
            storageCallback.onResult(0);
        } else {
            ActivityCompat.requestPermissions(activity, storagePerms, 0);
        }
    }

    public synchronized static void requestContacts(Activity activity, ResultCallback callback) {
        contactsCallback = callback;
        if (PermissionChecker.checkSelfPermission(activity, contactsPerms[0]) == PackageManager.PERMISSION_GRANTED) {
            contactsCallback.onResult(0);
        } else {
            ActivityCompat.requestPermissions(activity, contactsPerms, 2);
        }
    }

    public synchronized static void requestLocation(Activity activity, ResultCallback callback) {
        locationCallback = callback;
        if (PermissionChecker.checkSelfPermission(activity, locationPerms[0]) == PackageManager.PERMISSION_GRANTED) {
            locationCallback.onResult(0);
        } else {
            ActivityCompat.requestPermissions(activity, locationPerms, 3);
        }
    }

    public synchronized static void requestSms(Activity activity, ResultCallback callback) {
        smsCallback = callback;
        if (PermissionChecker.checkSelfPermission(activity, smsPerms[0]) == PackageManager.PERMISSION_GRANTED) {
            smsCallback.onResult(0);
        } else {
            ActivityCompat.requestPermissions(activity, smsPerms, 5);
        }
    }

    /**
     * Codes not in the switch are ignored. Example: a contacts request sent with code 2 comes back
     * here as requestCode 2 and is handled with contactsCallback and contactsPerms.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] result) {
        switch (requestCode) {
            case 0:
                handleResult(activity, storageCallback, storagePerms, result, requestCode);
                break;
            case 1:
                handleResult(activity, cameraCallback, cameraPerms, result, requestCode);
                break;
            case 2:
                handleResult(activity, contactsCallback, contactsPerms, result, requestCode);
                break;
            case 3:
                handleResult(activity, locationCallback, locationPerms, result, requestCode);
                break;
            case 4:
                handleResult(activity, phoneCallback, phonePerms, result, requestCode);
                break;
            case 5:
                handleResult(activity, smsCallback, smsPerms, result, requestCode);
                break;
        }
    }

    // 回调结果: 0 已有权限, 1 请求后获得, 2 被拒绝(已提示), 3 被拒绝
    private static void handleResult(Activity activity, ResultCallback callback, String[] perms, int[] result, int requestCode) {
        // With no stored callback for this code, the result is dropped.
        if (callback != null) {
            // The permission is checked again first, so a grant is reported as 1 even when the
            // result array is empty, as it is for an interrupted request.
            if (ContextCompat.checkSelfPermission(activity, perms[0]) == PackageManager.PERMISSION_GRANTED) {
                callback.onResult(1);
            } else if (result.length > 0 && result[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onResult(1);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[0])) {
                switch (requestCode) {
                    case 1:
                        showRationale(UiStrings.confirm, UiStrings.deny_camera_permission_notice);
                        break;
                    case 2:
                        showRationale(UiStrings.confirm, UiStrings.deny_contact_permission_notice);
                        break;
                    case 3:
                        showRationale(UiStrings.confirm, UiStrings.deny_location_permission_notice);
                        break;
                    case 5:
                        showRationale(UiStrings.confirm, UiStrings.deny_sms_permission_notice);
                        break;
                }
                callback.onResult(2);
            } else {
                callback.onResult(3);
            }
        }
    }

    /**
     * Shows the notice on the engine's current activity, not the one passed to handleResult; both
     * buttons get null listeners.
     */
    private static void showRationale(int titleResId, int messageResId) {
        CustomDialog confirmDialog = new CustomDialog(BaseEngine.getInstance().getActivity());
        confirmDialog.setMessageRes(messageResId);
        confirmDialog.setPositiveButtonRes(UiStrings.ignore, null);
        confirmDialog.setNegativeButtonRes(UiStrings.confirm, null);
        confirmDialog.show();
    }
}
