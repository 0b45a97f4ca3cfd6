/*
 * Derives a device identifier and runs emulator heuristics. getDeviceId hashes the Android id
 * together with the hardware serial. isSimulator returns true as soon as any single check fires,
 * trying in turn system properties read by reflection, dialer availability, CPU info and
 * Bluetooth.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvivel.zywd.common.util.DeviceUtils;
import com.welvivel.zywd.common.util.EncryptionUtils;
import com.welvivel.zywd.common.util.StringUtils;

public class SysDeviceUtils {

	/**
	 * Hashes "androidId_serial" with MD5. When the serial starts with "rdm_", that prefix replaces
	 * the first four characters of the hash, so the length stays the same.
	 */
	public static String getDeviceId(Context context) {
		String aId = com.welvivel.zywd.common.util.DeviceUtils.getAndroidId(context);
		String hsNum = com.welvivel.zywd.common.util.DeviceUtils.getHardwareSerial();
		String tar = com.welvivel.zywd.common.util.EncryptionUtils.getMD5EncodeStr(aId + "_" + hsNum);
		if (hsNum.startsWith("rdm_")) {
			tar = "rdm_" + tar.substring(4);
		}
		return tar;
	}

	/** 检查是否是模拟器 */
	public static boolean isSimulator(Context context) {
		// An empty CPU string or a missing dialer also counts as a simulator.
		if (checkEmulator()) {
			return true;
		}
		if (!canDial(context)) {
			return true;
		}
		String cpu = com.welvivel.zywd.common.util.DeviceUtils.getCpuInfo();
		if (StringUtils.isEmpty(cpu)) {
			return true;
		}
		// Only the first 100 characters are searched, and the match is case-sensitive on the
		// lowercase words "intel" and "amd".
		if (cpu.length() > 100) {
			cpu = cpu.substring(0, 100);
		}
		if (cpu.contains("intel") || cpu.contains("amd")) {
			return true;
		}
		boolean btAvailible = com.welvivel.zywd.common.util.DeviceUtils.hasBlueTooth();
		if (!btAvailible) {
			return true;
		}
		return false;
	}

	/** 初步检测是否是模拟器 */
	public static boolean checkEmulator() {
		// Any reflection failure is swallowed and reported as not an emulator.
		try {
			boolean goldfish = getSystemProperty("ro.hardware").contains("goldfish");
			boolean emu = getSystemProperty("ro.kernel.qemu").length() > 0;
			boolean sdk = getSystemProperty("ro.product.model").equals("sdk");
			if (emu || goldfish || sdk) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Calls the hidden android.os.SystemProperties.get(String) through reflection, because it is
	 * not in the public SDK.
	 */
	private static String getSystemProperty(String propName) throws Exception {
		Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
		return (String) systemPropertyClazz.getMethod("get", new Class[] { String.class })
				.invoke(systemPropertyClazz, new Object[] { propName });
	}

	/**
	 * True when some installed activity can handle ACTION_DIAL for a tel: URI.
	 */
	private static boolean canDial(Context context) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("tel:10086"));
		intent.setAction(Intent.ACTION_DIAL);
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			return true;
		}
		return false;
	}
}
