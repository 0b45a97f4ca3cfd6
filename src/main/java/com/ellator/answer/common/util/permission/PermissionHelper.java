/*
 * Requests Android runtime permissions and reports each outcome by reflectively calling a method
 * on the activity named "on", then a name derived from the permission, then "Granted" or "Denied".
 * permissionRequest fires the Granted method at once for permissions already held and asks the
 * system only for the rest. permissionRequestResult takes the system's answer and fires one such
 * method per permission.
 */
package com.ellator.answer.common.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ellator.answer.common.util.ObjectUtils;
import com.ellator.answer.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * 请求权限（调用）
     * @param preq
     */
    public static void permissionRequest(Activity activity, PermissionRequest preq) {
        if (activity == null) {
            return;
        }
        if (preq == null) {
            return;
        }
        // Runtime checks apply only from API 23; on older versions this returns without requesting
        // anything or calling back.
        if (Build.VERSION.SDK_INT > 22) {
            List<String> permissions = preq.getPermissions();
            List<String> deniedPers = new ArrayList<>();
            // 如果有的权限已经得到授权了就无需重复申请
            for (String per : permissions) {
                if (isPermissionGranted(activity, per)) {
                    ObjectUtils.callMethod(activity, "on" + getPermissionSaddleName(per) + "Granted");
                } else {
                    deniedPers.add(per);
                }
            }
            if (deniedPers.size() > 0) {
                String[] arr = new String[deniedPers.size()];
                deniedPers.toArray(arr);
                // The request code from preq comes back with the system's result.
                ActivityCompat.requestPermissions(activity, arr, preq.getRequestCode());
            }
        }
    }

    /**
     * 请求权限结果通知（回调）
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void permissionRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grantResults entry, as when that array is shorter, is
            // treated as denied.
            if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // 如果权限被允许了则调用onXXXGranted方法
                ObjectUtils.callMethod(activity, "on" + getPermissionSaddleName(permissions[i]) + "Granted");
            } else {
                // 被禁止了则调用onXXXDenied方法
                ObjectUtils.callMethod(activity, "on" + getPermissionSaddleName(permissions[i]) + "Denied");
            }
        }
    }

    /**
     * 返回权限名-用于拼接回调方法
     * @param permissionName
     * @return
     */
    public static String getPermissionSaddleName(String permissionName) {
        // Takes the text after the last dot, splits it on underscores and joins the pieces after
        // getFirstUpperStr; for example android.permission.CAMERA yields the single piece CAMERA.
        // A name with no dot is used whole.
        String[] strs = permissionName.split("\\.");
        String res = "";
        if (strs.length > 0) {
            strs = strs[strs.length - 1].split("_");
            if (strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    res += StringUtils.getFirstUpperStr(strs[i]);
                }
            }
        }
        return res;
    }

    public static boolean isPermissionGranted(Activity activity, String perName) {
        return ContextCompat.checkSelfPermission(activity, perName) == PackageManager.PERMISSION_GRANTED;
    }
}
