/*
 * Static helpers that read device facts and perform small device actions. They read identifiers
 * (Android ID, hardware serial, telephony device id), check for Bluetooth, a light sensor and
 * installed packages, and read CPU info. The actions request a media scan, copy text to the
 * clipboard and override the font scale. The methods keep no fields and need no call order.
 * Several catch their own failures, log them through LogHelper and fall back to a default (a
 * random string, an empty string or false), so callers get a value instead of an exception.
 */
package com.welvivel.zywd.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.welvivel.zywd.common.util.log.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class DeviceUtils {
    
// 获取androidid，为空时返回16位随机串
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context){
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty Android ID is replaced by StringUtils.getRandomStr(16). Nothing is
        // stored here, so each such call yields a fresh string.
        if (StringUtils.isEmpty(androidId)){
            androidId = StringUtils.getRandomStr(16);
        }
        return androidId;
    }
    

// SERIAL：硬件序列编号，无权限时返回以rdm_开头的随机串
    @SuppressLint("HardwareIds")
    public static String getHardwareSerial(){
        String hwSerial = null;
        try {
            // Below API 26 the static Build.SERIAL field is read. From 26 on Build.getSerial() is
            // used, and if it throws SecurityException the result becomes "rdm_" followed by
            // getRandomStr(4).
            if (Build.VERSION.SDK_INT < 26) hwSerial = Build.SERIAL;
            else hwSerial = Build.getSerial();
        } catch (SecurityException e){
            hwSerial = "rdm_" + StringUtils.getRandomStr(4);
        }
        return hwSerial;
    }
    
    /**
     * 通过tm.getDeviceId()获取
     * @param context 上下文 
     * @return 设备ID，无权限时返回空串
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context){
        // A SecurityException from the telephony lookup is logged with its stack trace, and the
        // method returns an empty string instead.
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            LogHelper.info(tm.getDeviceId());
            return tm.getDeviceId();
        } catch (SecurityException o_O){
            LogHelper.error(ExceptionUtils.getStackTraceStr(o_O));
            
        }
        return "";
    }
    
    public static void scanFile(Activity act,String destPath){
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI built from destPath so the
        // media scanner picks up the file. The broadcast goes through the Application rather than
        // the Activity.
        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(destPath));
        i.setData(uri);
        act.getApplication().sendBroadcast(i);
    }
    
    public static boolean hasBlueTooth(){
        boolean result = false;
        //适配器存在但名称为空时，视为没有蓝牙
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        // A null default adapter means no Bluetooth hardware, so true needs both an adapter and a
        // non-empty name.
        if (bluetoothAdapter == null){
            result = false;
        }else{
            String name = bluetoothAdapter.getName();
            result = StringUtils.isEmpty(name) ? false : true;
        }
        return result;
    }
    
    
    public static void saveTextToClipboard(Context context,String contentTxt){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", contentTxt);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }
    
    public static Boolean hasLightSensorManager(Context context) {
        // Any exception during the lookup, including a NullPointerException from a null
        // SensorManager, is treated like a missing sensor. The boxed Boolean result is therefore
        // never null.
        try {
            SensorManager localSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (localSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
                return false;// 没有光感应器
            }
        } catch (Exception e) {
            return false;// 没有光感应器
        }
        return true;// 有光感应器
    }
    
    public static String getCpuInfo() {
        String cpuInfo = "";
        try {
            // Runs cat on /proc/cpuinfo as a child process and reads its standard output as UTF-8.
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                // Lines are appended without separators and the whole text is lower-cased, so the
                // result suits substring checks, not line parsing. cpuInfo is assigned only after
                // the full read, so any failure leaves it "".
                sb.append(readLine);
            }
            responseReader.close();
            cpuInfo = sb.toString().toLowerCase();
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
        return cpuInfo;
    }
    
    public static boolean isAppInstalled(Context context, String app) {
        ApplicationInfo packageInfo;
        // A null or empty package name returns false before PackageManager is asked.
        if (StringUtils.isEmpty(app)) {
            return false;
        }
        try {
            // For an unknown package, NameNotFoundException is logged at info level and mapped to
            // false. Any returned ApplicationInfo means true.
            packageInfo = context.getPackageManager().getApplicationInfo(app, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.info(ExceptionUtils.getStackTraceStr(e));
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void configFontScale(Resources res, float fontScale) {
        if (res == null) return;
        try {
            // Sets fontScale on the object getConfiguration() returns, then applies it with the
            // current DisplayMetrics. For example, 1.0f is the base text size and 1.3f makes
            // scaled text 30% larger. A null res does nothing, and failures are only logged.
            final Configuration cfg = res.getConfiguration();
            cfg.fontScale = fontScale;
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(cfg, metrics);
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
    }

}
