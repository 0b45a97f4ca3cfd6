/*
 * Forwards info and error messages, with or without format arguments, to LogHelper's infoDeep and
 * errorDeep, passing 1 as the depth argument in every call. The varargs overloads pass their
 * arguments through unchanged for LogHelper to apply to msg.
 */
package com.welvivel.zywd.system.util;

import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.system.Global;

public class LogUtils {

	/** 普通信息 */
	public static void info(String msg) {
		if (!Global.isProEnvrionment()) {
			LogHelper.infoDeep(msg, 1);
		} else {
			LogHelper.infoDeep(msg, 1);
		}
	}

	/** 普通信息 */
	public static void info(String msg, Object... args) {
		if (!Global.isProEnvrionment()) {
			LogHelper.infoDeep(msg, 1, args);
		} else {
			LogHelper.infoDeep(msg, 1, args);
		}
	}

	/** 普通错误 */
	public static void error(String msg) {
		LogHelper.errorDeep(msg, 1);
	}

	/** 普通错误 */
	public static void error(String msg, Object... args) {
		LogHelper.errorDeep(msg, 1, args);
	}

	/** 严重错误 */
	public static void errorSerious(String msg) {
		if (Global.isProEnvrionment()) {
			LogHelper.errorDeep(msg, 1);
		} else {
			LogHelper.errorDeep(msg, 1);
		}
	}

	/** 严重错误 */
	public static void errorSerious(String msg, Object... args) {
		if (Global.isProEnvrionment()) {
			LogHelper.errorDeep(msg, 1, args);
		} else {
			LogHelper.errorDeep(msg, 1, args);
		}
	}
}
