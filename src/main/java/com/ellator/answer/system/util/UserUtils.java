/*
 * Static helpers for the current user. They build login requests for the presenter, name and
 * locate avatar files and URLs, check nickname length, and copy cached user values into text
 * views. Most values come from RuntimeCache. Changing the diamond amount writes to UserDao and to
 * that cache.
 */
package com.ellator.answer.system.util;

import android.content.Context;
import android.widget.TextView;

import com.ellator.answer.common.util.FileUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.time.TimeUtils;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.model.dto.LoginInfo;
import com.ellator.answer.presenter.LoginPresenter;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.customenum.LoginType;
import com.ellator.answer.system.dao.UserDao;

import java.io.File;
import java.util.Date;

public class UserUtils {

    public static void mobileLogin(String mobileNumber, String password, String inviteCode, LoginPresenter loginPresenter) {
        // inviteCode goes in the code slot and password in the password slot, with an empty
        // nick and sex 1.
        userLogin(LoginType.MOBILE.value(), mobileNumber, inviteCode, password, "", 1, "", true, loginPresenter);
    }


    /**
     * Packs the arguments into a LoginInfo and hands it to the presenter, which performs the login
     * and reports the result. The phone argument is not placed on the LoginInfo.
     */
    public static void userLogin(int sidType, String sid, String code, String password, String nick, int sex, String phone, boolean needLoading, LoginPresenter loginPresenter) {

        // An empty sid is only logged, and the login request is still sent.
        if (StringUtils.isEmpty(sid)) {
            LogHelper.error("用户身份ID为空 type:" + sidType);
        }

        loginPresenter.login(new LoginInfo().setSidType(sidType).setSid(sid).setCode(code).setPassword(password).setNick(nick).setSex(sex).setNeedLoading(needLoading));
    }


    /**
     * Creates the avatar_user directory under the external root if needed, then creates an empty
     * file there with a fresh timestamped name. It throws if creation fails.
     */
    public static File createExternalUserFile() throws Exception {

        File dir = new File(RuntimeCache.getAppExternalRoot(), "avatar_user");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, createUserAvatarFileName());
        if (!file.exists()) {
            file.createNewFile();
        }

        return file;

    }


    /**
     * The timestamp runs to the millisecond, so a call at 2:03:04.005 pm on a given day gives
     * user_avatar_<yyyyMMdd>140304005.jpg. Calls made in separate milliseconds get distinct names.
     */
    public static String createUserAvatarFileName() {
        return "user_avatar_" + TimeUtils.formatTime(new Date(), "yyyyMMddHHmmssSSS") + ".jpg";
    }

    /**
     * Reuses the remote file's base name with a .jpg extension. A null or empty URL falls back to
     * the same timestamped name as the no-argument overload.
     */
    public static String createUserAvatarFileName(String avatarRemoteUrl) {

        if (StringUtils.notEmpty(avatarRemoteUrl)) {
            return FileUtils.getFileNameWithoutExtension(avatarRemoteUrl) + ".jpg";
        } else {
            return "user_avatar_" + TimeUtils.formatTime(new Date(), "yyyyMMddHHmmssSSS") + ".jpg";
        }

    }

    /**
     * Despite the name, this returns the external avatar directory path with a trailing separator,
     * not a file name.
     */
    public static String createUserAvatarExternalFileName() {
        return RuntimeCache.getAppExternalRoot() + File.separator + "avatar_user" + File.separator;
    }

    public static String getAvatarDirInner(Context context) {
        return context.getFilesDir() + File.separator + "avatar_user";
    }


    /**
     * Returns the cached avatar path as a File only when the path is non-empty and the file exists
     * on disk. Otherwise it returns null.
     */
    public static File getUserAvatarFile() {

        String avatarPathTmp = RuntimeCache.getAvatarFile();

        if (StringUtils.notEmpty(avatarPathTmp)) {

            File file = new File(avatarPathTmp);
            if (file.exists()) {
                return file;
            }

        }

        return null;

    }


    public static String getUserAvatarUrl() {
        return getUserAvatarUrl(RuntimeCache.getUserAvatar());
    }


    /**
     * Values starting with http are returned as they are, and any other non-empty value is
     * appended to the prefixUserAvatar URL. For example, a.jpg becomes prefix + a.jpg. An empty
     * value yields the defAvatar URL.
     */
    public static String getUserAvatarUrl(String userAvatarPath) {

        if (StringUtils.notEmpty(userAvatarPath)) {

            if (userAvatarPath.startsWith("http")) {
                return userAvatarPath;
            }

            return RuntimeCache.getUrl("prefixUserAvatar") + userAvatarPath;

        }

        return RuntimeCache.getUrl("defAvatar");

    }


    /**
     * Counts each Chinese character as 2 and every other character as 1, and allows a total of at
     * most 12. For example, two Chinese characters plus ab gives 2+2+1+1 = 6, which passes. An
     * empty or null nick also passes.
     */
    public static boolean isNormNick(String nick) {

        if (StringUtils.isEmpty(nick)) {
            return true;
        }

        int length = 0;
        String tp;
        for (int i = 0; i < nick.length(); i++) {
            tp = nick.substring(i, i + 1);
            if (StringUtils.isChinese(tp)) {
                length = length + 2;
            } else {
                length = length + 1;
            }
        }

        return length <= 12;
    }


    public static void setUserNameText(TextView view) {
        view.setText("" + RuntimeCache.getUserNick());
    }


    public static void setDiamondText(TextView view) {
        view.setText("" + RuntimeCache.getUserDiamAmount());
    }


    public static void setRedText(TextView view) {
        view.setText("" + RuntimeCache.getUserRedAmount());
    }


    /**
     * The UserBase carries only the diamond amount. It is written to the database for the current
     * uid first, and then the in-memory cache is updated to match.
     */
    public static void updateUserDiamondAmount(int amount) {

        UserBase userBase = new UserBase();
        userBase.setDiamAmount(amount);
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);

        RuntimeCache.setUserDiamAmount(amount);

    }


}
