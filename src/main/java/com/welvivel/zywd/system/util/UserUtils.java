/*
 * Helpers for the signed-in user. They cover login requests sent through LoginPresenter, avatar
 * file names and locations, avatar URL resolution, nickname length rules, and showing or saving
 * balances. Most state is read from RuntimeCache, and per-user preference keys include the current
 * uid.
 */
package com.welvivel.zywd.system.util;

import android.content.Context;
import android.widget.TextView;

import com.welvivel.zywd.common.util.FileUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.time.TimeUtils;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.model.dto.LoginInfo;
import com.welvivel.zywd.presenter.LoginPresenter;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.customenum.LoginType;
import com.welvivel.zywd.system.dao.UserDao;

import java.io.File;
import java.util.Date;

public class UserUtils {

	/** 添加用户新手引导标识 */
	public static void addUserNoviceGuideFlag(Context context) {
		Integer nowFlag = SharedPrefersUtils.readDataInt(context, "app_info", "noviceGuideFlagV1_" + RuntimeCache.getUserUid(), 0);
		SharedPrefersUtils.writeDataInt(context, "app_info", "noviceGuideFlagV1_" + RuntimeCache.getUserUid(), nowFlag + 1);
	}

	/**
	 * 手机注册登录
	 */
	public static void mobileLogin(String mobile, String code, String password, LoginPresenter presenter) {
		userLogin(LoginType.MOBILE.value(), mobile, code, password, "", 1, "", true, presenter);
	}

	/**
	 * 用户登录
	 */
	public static void userLogin(int loginType, String sid, String code, String password, String nick, int sex, String imgUrl,
			boolean hasLoading, LoginPresenter presenter) {
		// An empty sid is only logged; the request is still built and sent.
		if (StringUtils.isEmpty(sid)) {
			LogHelper.error("用户身份ID为空 type:" + loginType);
		}

		LoginInfo info = new LoginInfo();
		info.setSidType(loginType);
		info.setSid(sid);
		info.setPassword(password);
		info.setCode(code);
		info.setNick(nick);
		info.setSex(sex);
		info.setAvatar(imgUrl);
		info.setNeedLoading(hasLoading);
		presenter.login(info);
	}

	/**
	 * 创建外部用户头像文件
	 */
	public static File createExternalUserFile() throws Exception {
		File dir = new File(RuntimeCache.getAppExternalRoot(), "avatar_user");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File result = new File(dir, createUserAvatarFileName());
		if (!result.exists()) {
			result.createNewFile();
		}
		return result;
	}

	/**
	 * 获取默认用户头像的文件名
	 */
	public static String createUserAvatarFileName() {
		// The timestamp has 17 digits down to milliseconds, so two calls within the same
		// millisecond produce the same name.
		return "user_avatar_" + TimeUtils.formatTime(new Date(), "yyyyMMddHHmmssSSS") + ".jpg";
	}

	/**
	 * A non-empty name keeps what FileUtils.getFileNameWithoutExtension returns for it and gets
	 * ".jpg" appended. An empty name falls back to the timestamped form.
	 */
	public static String createUserAvatarFileName(String fileName) {
		if (StringUtils.notEmpty(fileName)) {
			return FileUtils.getFileNameWithoutExtension(fileName) + ".jpg";
		} else {
			return "user_avatar_" + TimeUtils.formatTime(new Date(), "yyyyMMddHHmmssSSS") + ".jpg";
		}
	}

	/**
	 * 获取外部用户头像的路径
	 */
	public static String createUserAvatarExternalFileName() {
		// Ends with a separator so a file name can be appended directly. It points to the same
		// directory that createExternalUserFile uses.
		return RuntimeCache.getAppExternalRoot() + File.separator + "avatar_user" + File.separator;
	}

	/**
	 * Internal-storage counterpart under the app's files directory, without a trailing separator.
	 */
	public static String getAvatarDirInner(Context context) {
		return context.getFilesDir() + File.separator + "avatar_user";
	}

	/**
	 * 获取用户头像文件
	 */
	public static File getUserAvatarFile() {
		// Null when no path is cached or the file no longer exists.
		String avatarFile = RuntimeCache.getAvatarFile();
		if (StringUtils.notEmpty(avatarFile)) {
			File file = new File(avatarFile);
			if (file.exists()) {
				return file;
			}
		}
		return null;
	}

	/**
	 * 获取用户头像的Url
	 */
	public static String getUserAvatarUrl() {
		String avatar = RuntimeCache.getUserAvatar();
		return getUserAvatarUrl(avatar);
	}

	/**
	 * 获取用户头像的Url
	 */
	public static String getUserAvatarUrl(String avatar) {
		if (StringUtils.notEmpty(avatar)) {
			if (avatar.startsWith("http")) {
				return avatar;
			} else {
				return RuntimeCache.getUrl("prefixUserAvatar") + avatar;
			}
		} else {
			return RuntimeCache.getUrl("defAvatar");
		}
	}

	/**
	 * 是否是普通的用户名称
	 */
	public static boolean isNormNick(String nick) {
		if (StringUtils.isEmpty(nick)) {
			return true;
		}
		int lent = 0;
		for (int i = 0; i < nick.length(); i++) {
			if (StringUtils.isChinese(nick.substring(i, i + 1))) {
				lent += 2;
			} else {
				lent += 1;
			}
		}
		if (lent > 12) {
			return false;
		}
		return true;
	}

	/**
	 * True for one specific uid and for any uid from 1 to 99999.
	 */
	public static boolean isTester() {
		if (RuntimeCache.getUserUid() == 10000005) {
			return true;
		}
		if (RuntimeCache.getUserUid() > 0 && RuntimeCache.getUserUid() < 100000) {
			return true;
		}
		return false;
	}

	/**
	 * 设置用户名称文本
	 */
	public static void setUserNameText(TextView name_tv) {
		String nick = RuntimeCache.getUserNick();
		// The string concatenation shows a null nick as the text "null".
		name_tv.setText("" + nick);
	}

	public static void setDiamondText(TextView diamond_tv) {
		int diamAmount = RuntimeCache.getUserDiamAmount();
		diamond_tv.setText("" + diamAmount);
	}

	public static void setRedText(TextView red_tv) {
		int redAmount = RuntimeCache.getUserRedAmount();
		red_tv.setText("" + redAmount);
	}

	public static void setRmbText(TextView rmb_tv, Context context) {
		// The amount is already a string and is shown as stored.
		String rmbAmount = RuntimeCache.getUserRmbAmount(context);
		rmb_tv.setText(rmbAmount);
	}

	/**
	 * Only the diamond field of UserBase is set, so the database update touches just that balance,
	 * and RuntimeCache is updated after it.
	 */
	public static void updateUserDiamondAmount(int diamAmount) {
		UserBase userBase = new UserBase();
		userBase.setDiamAmount(diamAmount);
		UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
		RuntimeCache.setUserDiamAmount(diamAmount);
	}
}
