/*
 * A singleton default handler for uncaught exceptions. init must run first: it stores the
 * application, keeps the previous default handler and installs this one. On a crash,
 * uncaughtException collects version and Build fields, logs the full text and truncates each part.
 * It then uploads them through CommonPresenter, shows a toast from a new thread, waits three
 * seconds and exits. If any step throws, the crash is handed to the previous handler.
 */
package com.welvivel.zywd.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.presenter.CommonPresenter;
import com.welvivel.zywd.system.util.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/** 使用Context来获取应用的包信息 */
	private CrashApplication crashApplication;

	/** 用来存储设备信息和异常信息 */
	private Map<String, String> infos = new HashMap<>();

	/** CrashHandler实例 */
	private static CrashHandler INSTANCE = new CrashHandler();

	/**
	 * Created with the singleton, so one presenter serves every crash report.
	 */
	CommonPresenter mCommonPresenter = new CommonPresenter();

	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 初始化
	 * 
	 * @param crashApplication
	 */
	public void init(CrashApplication crashApplication) {
		this.crashApplication = crashApplication;
		// Captured before replacing it, so the catch block can pass crashes on to the handler that
		// was installed before.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Map<String, String> exceptionInfo = new HashMap<String, String>();
		try {
			// 获取设备参数信息
			String deviceInfoStr = JSON.toJSONString(getDeviceInfo(crashApplication.getApplicationContext()));
			// 获取异常信息
			String crashStr = ExceptionUtils.getStackTraceStr(ex);

			// Device info is gathered a second time here, and the log receives the untruncated
			// text.
			LogUtils.errorSerious("deviceInfo:"
					+ JSON.toJSONString(getDeviceInfo(crashApplication.getApplicationContext())) + "\n exception:" + crashStr);
			// Caps device info at 250*4-5 = 995 characters and the stack trace at 250*8-5 = 1995
			// characters before upload.
			if (deviceInfoStr.length() > 250 * 4 - 5) {
				deviceInfoStr = deviceInfoStr.substring(0, 250 * 4 - 5);
			}
			if (crashStr.length() > 250 * 8 - 5) {
				crashStr = crashStr.substring(0, 250 * 8 - 5);
			}
			// 上传错误日志到服务器
			mCommonPresenter.uploadErrorLog(deviceInfoStr, crashStr);
			// The 3000 ms sleep outlasts the 2000 ms toast, so the message can appear before
			// AppExit ends the app.
			threadToast("很抱歉,程序出现异常,即将退出!");
			Thread.sleep(3000);
			ActivityUtils.AppExit();
		} catch (Exception e) {
			// The original exception, not the reporting failure, goes to the previous handler; the
			// reporting failure is only logged afterwards.
			mDefaultHandler.uncaughtException(thread, ex);
			LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
		}
	}

	/**
	 * 在新线程中显示Toast,显示时长是2000ms
	 * 
	 * @param 参数说明
	 *            toastStr 入参,提示内容
	 */
	private void threadToast(String toastStr) {
		// Starts a fresh thread on each call, and that thread shows the toast through
		// ToastHelper.showInThread for 2000 ms.
		new Thread() {
			@Override
			public void run() {
				ToastHelper toastHelper = new ToastHelper(crashApplication, toastStr, 2 * 1000);
				toastHelper.showInThread();
			}
		}.start();
	}

	/**
	 * 获取设备参数信息
	 * 
	 * @param ctx
	 *            上下文
	 * @return 存放设备参数的Map
	 */
	public Map<String, Object> getDeviceInfo(Context ctx) {
		// Stores versionName (the string "null" when absent) and versionCode as strings. It then
		// adds every declared Build field by name, read statically with get(null). A field that
		// fails, for example one holding null when toString is called, is logged and skipped.
		Map<String, Object> deviceInfo = new HashMap<String, Object>();
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.error(ExceptionUtils.getStackTraceStr(e));
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				LogUtils.error(ExceptionUtils.getStackTraceStr(e));
			}
		}
		return deviceInfo;
	}
}
