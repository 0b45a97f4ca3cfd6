/*
 * Groups the app's fixed values into nested holder classes: application title and keys, storage
 * folder names, ad switches and position IDs, ad-config scene codes and platform tags, HTTP header
 * key orders, cache keys, response codes and the WeChat app ID. HttpConsts builds its two arrays
 * by splitting comma lists. The second array is the first plus one trailing key, and
 * RequestHeader.headerVals produces its values in the same order as the first. AppRegister passes
 * the WeChat ID to registerApp.
 */
package com.welvivel.zywd.system;

/**
 * ClassName:Constant
 * Function: 系统常量
 */
public class Constant {

    /**
     * ClassName:ApplicationConsts
     * Function: 应用常量
     */
    public static final class ApplicationConsts {

        public static final String TITLE_APPLICATION = "子曰问答";
        public static final String KEY_DES_PAY = "YOUR_DES_PAY_KEY";
        public static final String KEY_DOUBLE_MD5 = "YOUR_DOUBLE_MD5_KEY";
        public static final String KEY_NATIVE_MD5 = "YOUR_NATIVE_MD5_KEY";
    }

    /**
     * ClassName:FileConsts
     * Function: 文件常量
     */
    public static final class FileConsts {
        // 基础根目录名称
        public static final String DIR_APP = "answer_file";

        // 分目录
        public static final String DIR_COMMON = "common";
        /**
         * Subfolder names that sit beside DIR_COMMON under the DIR_APP root. Refer to the
         * competition folder through this constant, because the string is the folder name exactly
         * as spelled.
         */
        public static final String DIR_AVATAR_USER = "avatar_user";
        public static final String DIR_AVATAR_COMPETITION = "avatar_comptition";
    }

    /**
     * ClassName:GDTConsts
     * Function: 广点通常量
     */
    public static final class GDTConsts {
        public static final String APPID = "YOUR_GDT_APP_ID";
        /**
         * Each array holds three position IDs. The tower array shares its second and third entries
         * with the competition array and differs only in the first.
         */
        public static final String[] NATIVE_EXPRESS_COMPETITION_BOTTOM_ID = {"YOUR_GDT_POS_ID_1", "YOUR_GDT_POS_ID_2", "YOUR_GDT_POS_ID_3"};
        public static final String[] NATIVE_EXPRESS_TOWER_BOTTOM_ID = {"YOUR_GDT_POS_ID_4", "YOUR_GDT_POS_ID_2", "YOUR_GDT_POS_ID_3"};
        public static final boolean NATIVE_EXPRESS_COMPETITION_BOTTOM_ON = true;
        public static final boolean NATIVE_EXPRESS_TOWER_BOTTOM_ON = true;
        /**
         * Compile-time ad switch for this holder. Global keeps a separate, mutable AD_ON that also
         * starts as false.
         */
        public static final boolean AD_ON = false; //广告开关

        public static final int AD_MAX_NO_TIMES = 3; //在拉取广告失败后最多尝试续拉的次数
        /**
         * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours. The L suffix makes the product a
         * long.
         */
        public static final long AD_WAIT_TIME_MILLS = 2 * 60 * 60 * 1000L; // 广告等待时间
    }

    /**
     * 广告配置
     */
    public static final class ADCode {
        /**
         * Scene codes used as keys into Global.adSetJo. Global passes BD_APP_ID, GDT_APP_ID,
         * CSJ_APP_ID and AD_SWITCH to getAdId. Any other code passed to Global's ad getters
         * selects its scene object the same way.
         */
        public static final String BD_APP_ID = "bd_app_id";
        public static final String GDT_APP_ID = "gdt_app_id";
        public static final String CSJ_APP_ID = "csj_app_id";
        public static final String AD_SWITCH = "ad_switch";
        public static final String HUNT_JLSP = "hunt_jlsp";
        public static final String HUNT_YS = "hunt_ys";
        public static final String AD_YS_BAN = "ad_ys_ban";
        public static final String HUNT_BAN = "hunt_ban";
        public static final String MINE_BAN = "mine_ban";
        public static final String HOME_BAN = "home_ban";
        public static final String CASHOUT_SET_BAN = "cashout_set_ban";
        public static final String CASHOUT_BAN = "cashout_ban";
        public static final String RECORD_LIST_BAN = "record_list_ban";
        public static final String COMPETITION_RANK_BAN = "competition_rank_ban";
        public static final String KP = "kp";
        public static final String WAKEUP = "wakeup";
        public static final String CASHOUT_RESULT_YSV = "cashout_result_ysv";
        public static final String COMPETITION_USER_RANK_YSV = "competition_urank_ysv";
        public static final String ACTIVE_EXTRACT_YSV = "active_extract_ysv";
        public static final String HUNT_YSV = "hunt_ysv";
        public static final String TOWER_YSR = "tower_ysr";
        public static final String DAILY_YSR = "daily_ysr";
        public static final String HUNT_YSR = "hunt_ysr";
        public static final String RECOMMEND_BAN = "recommend_ban";
        public static final String HUNT_CP = "hunt_cp";

    }

    /**
     * 广告平台
     */
    public static final class ADPlatform {
        /**
         * Short platform tags. They match the prefixes of the per-scene fields that Global reads,
         * such as gdt_ad_id, csj_prop and bd_ad_id.
         */
        public static final String BD = "bd";
        public static final String GDT = "gdt";
        public static final String CSJ = "csj";
    }

    /**
     * ClassName:HttpConsts
     * Function: http请求常量
     */
    public static final class HttpConsts {
        // 加密请求头部key
        public static final String[] KEYS_HEADER_SIGN = "appChannel,appKey,application,appVersionCode,appVersionName,deviceId,token".split(",");
        // 请求头部key
        public static final String[] KEYS_HEADER_REQUEST = "appChannel,appKey,application,appVersionCode,appVersionName,deviceId,token,sign".split(",");
    }

    /**
     * ClassName:KeyConsts
     * Function: key常量
     */
    public static final class KeyConsts {
        // 缓存key
        public static final String HUNT_OUTER_CACHE_KEY = "huntOuterCache";  // 闯关外部存储
        public static final String DATA_OUTER_CACHE_KEY = "dataOuterCache";  // 业务数据缓存外部存储
        public static final String DAILY_AWARD_KEY = "dailyAwardKey";  // 每日奖励提示
        public static final String DATA_VERSION_KEY = "dataVersion"; // 数据版本
    }

    /**
     * ClassName:ValueConsts
     * Function: value常量
     */
    public static final class ValueConsts {
        /**
         * Response status values: 1 marks success and 0 marks a web error.
         */
        public static final int VALUE_RESPONSE_SUCCESS = 1;
        public static final int VALUE_RESPONSE_WEB_ERROR = 0;
    }

    /**
     * 微信常量
     */
    public static final class WechatConsts {
        /**
         * AppRegister reads this on every broadcast and passes it to registerApp.
         */
        public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    }
}
