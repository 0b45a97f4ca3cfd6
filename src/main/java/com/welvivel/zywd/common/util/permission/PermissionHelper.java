/*
 * Runs Android runtime permission requests and reports each outcome by calling activity methods by
 * reflection. A permission's last dotted segment becomes a name, so each permission maps to
 * on<Name>Granted or on<Name>Denied on the activity. permissionRequest calls Granted at once for
 * permissions already held and asks for the rest. The activity must forward its result to
 * permissionRequestResult for those.
 */
package com.welvivel.zywd.common.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvivel.zywd.common.util.ObjectUtils;
import com.welvivel.zywd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * 已授权的权限直接调用activity对应的on...Granted方法，未授权的权限统一发起请求
     * @param activity
     * @param request
     */
    public static void permissionRequest(Activity activity, PermissionRequest request) {
        if(activity == null){ return; }
        if(request == null){ return; }
        // Runtime checks apply only above API 22; on older devices nothing is requested and no
        // callback runs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<String> requestPermissions = request.getPermissions();
            List<String> needRequestPermission = new ArrayList<>();
            for (String requestPermission:requestPermissions) {
                if(!isPermissionGranted(activity, requestPermission))
                    needRequestPermission.add(requestPermission);
                else
                    ObjectUtils.callMethod(activity, "on"+getPermissionSaddleName(requestPermission)+"Granted");
            }
            // One system request covers all missing permissions, tagged with the
            // PermissionRequest's code.
            if(needRequestPermission.size()>0){
                String[] permissions =  new String[needRequestPermission.size()];
                needRequestPermission.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, request.getRequestCode());
            }
        }
    }

    public static void permissionRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        for (int i = 0; i < permissions.length; i++) {
            // 0 is PackageManager.PERMISSION_GRANTED; a result missing because grantResults is
            // shorter counts as Denied.
            if (grantResults.length > i && grantResults[i] == 0) {
               ObjectUtils.callMethod(activity, "on"+getPermissionSaddleName(permissions[i])+"Granted");
            }else{
               ObjectUtils.callMethod(activity, "on"+getPermissionSaddleName(permissions[i])+"Denied");
            }
        }
    }

    public static String getPermissionSaddleName(String permission){
        // For android.permission.READ_CONTACTS, the parts READ and CONTACTS each go through
        // StringUtils.getFirstUpperStr and are joined. Input made only of dots splits to nothing
        // and gives an empty name.
        String[] strs = permission.split("\\.");
        String saddleName = "";
        if(strs.length>0){
            String simpleName = strs[strs.length-1];
            String[] strs1 = simpleName.split("_");
            if(strs1.length>0){
                for (int i = 0; i < strs1.length; i++) {
                    saddleName+=StringUtils.getFirstUpperStr(strs1[i]);
                }
            }
        }
        return saddleName;
    }


    public static boolean isPermissionGranted(Activity activity, String permission) {
        boolean granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        return granted;
    }
}
