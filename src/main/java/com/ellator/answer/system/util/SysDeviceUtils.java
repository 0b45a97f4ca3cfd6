/*
 * Derives a device identifier and applies simple checks to guess whether the app runs on an
 * emulator.
 */
package com.ellator.answer.system.util;

import android.content.Context;

import com.ellator.answer.common.util.DeviceUtils;
import com.ellator.answer.common.util.EncryptionUtils;
import com.ellator.answer.common.util.StringUtils;

public class SysDeviceUtils {

	/**
	 * 获取设备唯一识别码
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context){
		String androidId = DeviceUtils.getAndroidId(context);
		String hardwareSerial = DeviceUtils.getHardwareSerial();
		
		// The two ids are joined with "_" and MD5-hashed, so the result stays the same as long as
		// both inputs do.
		return EncryptionUtils.getMD5EncodeStr(androidId + "_" + hardwareSerial);
	}
	
	/**
	 * 检验设备是否为模拟器
	 * @return
	 */
	public static boolean isSimulator(){
		String cpuInfo = DeviceUtils.getCpuInfo();
		if(StringUtils.isEmpty(cpuInfo)){
			// Empty or missing CPU info counts as an emulator.
			return true;
		}
		if(cpuInfo.length() > 100){
			cpuInfo = cpuInfo.substring(0, 100);
		}
		
		// Only the first 100 characters are checked, and contains is case-sensitive, so only
		// lower-case "intel" or "amd" match.
		if(cpuInfo.contains("intel") || cpuInfo.contains("amd")){
			return true;
		}
		
		//蓝牙
		boolean hasBlueTooth = DeviceUtils.hasBlueTooth();
		if(!hasBlueTooth){
			// A device without Bluetooth is also treated as an emulator.
			return true;
		}
		

		return false;
	}
	
}
