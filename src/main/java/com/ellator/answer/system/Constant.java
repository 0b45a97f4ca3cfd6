/*
 * Groups the app's fixed strings and numbers into nested classes by use: cache keys, header keys,
 * response codes, directory names, app keys, ad settings and the WeChat app ID.
 */
package com.ellator.answer.system;

public class Constant {

    public static final class KeyConsts {
        public static final String HUNT_OUTER_CACHE_KEY = "huntOuterCache";
        public static final String DATA_OUTER_CACHE_KEY = "dataOuterCache";
        public static final String DATA_VERSION_KEY = "dataVersion";
        public static final String DAILY_AWARD_KEY = "dailyAwardKey";
    }

    public static final class HttpConsts {
        /**
         * Seven keys paired by position with the values from RequestHeader.headerVals() without a
         * sign; their order must match the append order there, or every value lands under the
         * wrong key.
         */
        public static final String[] KEYS_HEADER_SIGN = "appChannel,appKey,application,appVersionCode,appVersionName,deviceId,token".split(",");
        /**
         * The same seven plus sign, which headerVals(sign) appends last so that eight values meet
         * eight keys.
         */
        public static final String[] KEYS_HEADER_REQUEST = "appChannel,appKey,application,appVersionCode,appVersionName,deviceId,token,sign".split(",");
    }

    public static final class ValueConsts {
        public static final int VALUE_RESPONSE_WEB_ERROR = 0;
        public static final int VALUE_RESPONSE_SUCCESS = 1;
    }

    public static final class FileConsts {
        public static final String DIR_APP = "answer_file";           //应用的文件目录
        public static final String DIR_COMMON = "common";             //通用的文件目录
        public static final String DIR_AVATAR_USER = "avatar_user";   //用户头像文件目录
        public static final String DIR_AVATAR_COMPETITION = "avatar_comptition";   //擂台头像文件目录
    }

    public static final class ApplicationConsts {
        public static final String TITLE_APPLICATION = "子曰问答";  //应用的名称
        public static final String KEY_NATIVE_MD5 = "NATIVE_MD5_KEY_PLACEHOLDER";  //原生md5加密KEY
        public static final String KEY_DOUBLE_MD5 = "DOUBLE_MD5_KEY_PLACEHOLDER";  //双重md5加密KEY
        public static final String KEY_DES_PAY = "DES_PAY_KEY_PLACEHOLDER";  //DES支付参数加密KEY
    }

    /**
     * Global declares a separate AD_ON field, so this flag and that one are independent.
     */
    public static final class GDTConsts {
        //正式广点通AD
        public static final boolean AD_ON = false;
        public static final String APPID = "GDT_APP_ID_PLACEHOLDER";
        /**
         * The two placement arrays share their second and third entries and differ only in the
         * first.
         */
        public static final String[] NATIVE_EXPRESS_TOWER_BOTTOM_ID = {"5001005036197372", "2051009026741009", "6021200182941941"};
        public static final boolean NATIVE_EXPRESS_TOWER_BOTTOM_ON = true;
        public static final String[] NATIVE_EXPRESS_COMPETITION_BOTTOM_ID = {"3051009066119266", "2051009026741009", "6021200182941941"};
        public static final boolean NATIVE_EXPRESS_COMPETITION_BOTTOM_ON = true;

       /**
        * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours; the product fits in an int before
        * widening to long.
        */
       public static final long AD_WAIT_TIME_MILLS = 2 * 60 * 60 * 1000;
       public static final int AD_MAX_NO_TIMES = 3;
    }

    /**
     * Global reads platform IDs from fields named gdt_ad_id and csj_ad_id, not from these tags.
     */
    public static final class ADPlatform {
        public static final String CSJ = "csj";
        public static final String GDT = "gdt";
    }

    /**
     * Top-level keys into Global.adSetJo; even the switch and the two app IDs are read this way,
     * as entries whose gdt_ad_id or csj_ad_id field holds the value.
     */
    public static final class ADCode {
        public static final String GDT_APP_ID = "gdt_app_id";
        public static final String CSJ_APP_ID = "csj_app_id";
        public static final String KP = "kp";
        public static final String RECOMMEND_BAN = "recommend_ban";
        public static final String MINE_BAN = "mine_ban";
        public static final String DAILY_YSR = "daily_ysr";
        public static final String HUNT_BAN = "hunt_ban";
        public static final String HUNT_YSR = "hunt_ysr";
        public static final String HUNT_JLSP = "hunt_jlsp";
        public static final String HOME_BAN = "home_ban";
        public static final String AD_SWITCH = "ad_switch";
        public static final String HUNT_YS = "hunt_ys";
        public static final String HUNT_CP = "hunt_cp";
        public static final String HUNT_YSV = "hunt_ysv";
        public static final String CASHOUT_YSV = "cashout_ysv";
        public static final String CASHOUT_RESULT_YSV = "cashout_result_ysv";
        public static final String CASHOUT_SET_BAN = "cashout_set_ban";
    }

    /**
     * AppRegister registers this ID on every broadcast it receives.
     */
    public static final class WechatConsts {
        public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    }
}
