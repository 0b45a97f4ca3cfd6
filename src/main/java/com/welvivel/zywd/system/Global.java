/*
 * Holds process-wide mutable state as public static fields that any screen can read and write.
 * These cover version and channel values, login and guide flags, challenge limits, server data
 * kept as fastjson objects, and ad settings. A few helpers sit on top. One is a per-key click
 * debounce guarded by a lock. Others switch between the two environment types or give typed reads
 * from the savedMap scratch area. The rest look up adSetJo, where each scene code maps to an
 * object whose fields hold comma-separated ad IDs, percentage odds or raw parameters.
 */
package com.welvivel.zywd.system;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.model.doo.HomeImageBannerBean;
import com.welvivel.zywd.system.Constant.ADCode;
import com.welvivel.zywd.system.customenum.EnvironmentType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * ClassName:Global
 * Function: 全局配置
 */
public class Global {
    // 应用版本
    public static String appVersionName = "1.0.6";
    /**
     * The version code and name, applicationId and channel all feed RequestHeader.headerVals, so
     * changing them changes the header values sent.
     */
    public static int appVersionCode = 106;
    public static int applicationId = 1;
    public static String channel = "GW_1";
    // 环境配置
    public static EnvironmentType envrionment = EnvironmentType.DEV;

    public static Integer appStartTimes = 0;  // app启动次数
    public static long lastAppStartTime;      // 上一次app运行时间
    public static long lastPauseMills = 0;      // 上一次paused时间 毫秒
    /**
     * 5 × 60 = 300 seconds between wakeups; the cap below limits how many wakeups count.
     */
    public static long wakeupSeconds = 5 * 60;  // 唤醒间隔时间
    public static long maxWakeupTimes = 20;     // 最大唤醒次数
    // 是否app处于前台
    public static boolean isAppForeground = true;
    // 是否授权读取手机状态
    public static boolean readPhoneStateGranted = false;
    // 登录状态
    public static boolean isLogin = false;
    public static boolean isLogout = false;
    // 是否检测更新
    public static boolean isUpdateChecked = false;
    // 新手引导标识
    public static Integer noviceGuideFlag = -1;
    // 最后一次领取打猎红包dateStr yyyyMMdd
    public static String lastHuntSilverDate = "";
    // 金币宝箱钥匙变动数量 自增 自减
    public static int silverKeyNum = -1;
    // 打猎红包领取位置
    public static int huntLocationResourceId = 0;
    // 闯关红包视频广告道具数量
    public static Integer huntRedVideoProp = 0;
    // 校验码
    public static String huntCheckCode = "";
    // 是否自动闯关
    public static boolean autoHunt = false;
    // 自动闯关数量
    public static int autoHuntNum = 0;
    // 新手引导阶段 -- 引导数据
    public static HomeImageBannerBean guideHomeImageBannerBean = null;
    // 新手引导阶段 -- 引导首页推荐任务的刷新 只允许刷新一次
    public static boolean recommendMissionRefresh = false;
    // 该变量可能被覆盖，用来当作新手引导阶段完成后，最后一个界面展示轮询，当前的活动内容
    public static HomeImageBannerBean nowHomeImageBannerBean = null;
    // 首页推荐 -- 正在等待app激活
    public static boolean recommendAppRegWaiting = false;
    // 首页推荐 -- 正在等待app实名
    public static boolean recommendAppExpWaiting = false;
    public static boolean recommendAppExpWaitingBreak = false;
    public static String recommendAppExpCode = ""; // 首页推荐，等待实名通过后回传的邀请码
    public static String lastInstallApp = "";
    // 统一点击事件控制
    private static byte[] clickShakeLock = new byte[0];
    /**
     * Maps each click key to the earliest time a click on it counts again. Entries stay until
     * removeClickShake deletes them, so the map holds one entry per distinct key used.
     */
    private static Map<String, Long> clickShakeTimeMap = new HashMap<String, Long>();
    // 访问服务器地址
    public static String requestUrl = "http://api.example:8080/testsub/";
    public static String managerUrl = "http://203.0.113.10:9290/";
    // 挑战赛设置
    public static int minChallengeSignFee = 20;
    public static int maxChallengeSignFee = 500;
    public static int minChallengeQuestionNum = 1;
    public static int maxChallengeQuestionNum = 10;
    public static int minChallengeUserNum = 2;
    public static int maxChallengeUserNum = 10;
    public static int minChallengeEffMin = 10;
    public static int maxChallengeEffMin = 60;
    // 科目选项
    public static JSONArray subjectOptionJa = null;
    // 挑战赛设置选项
    public static JSONArray challengeJa = null;
    public static JSONArray challengeSignFeeJa = null;
    public static JSONArray challengeUserJa = null;
    // 对战最小题目数量
    public static int minFightQuestionNum = 1;
    public static int maxFightQuestionNum = 10;
    // 用户协议
    public static String useragreementUrl = "";
    // 隐私政策
    public static String privacyUrl = "";
    // 挑战赛剩余时间
    public static long competitionMillsLeft = 0;
    // 我的道具
    public static String litItemOwnerText = "";
    // 优惠券1
    public static String litCheckText1 = "";
    public static Integer litCheckFee1 = 1;
    public static Integer litCheckPos1 = 0;
    // 优惠券2
    public static String litCheckText2 = "";
    public static Integer litCheckFee2 = 1;
    public static Integer litCheckPos2 = 0;
    // 更新标识
    public static boolean fightModified = false;
    public static JSONObject fightJo = null;
    // 渠道注册APP地址
    public static File channelDownloadUrlEwmFile = null;
    // 渠道邀请码图片名称
    public static String channelEwmFileName = null;
    // 邀请码ID 邀请码
    public static JSONArray fensJa = null;
    public static String deviceId = "";  // 设备领取红包记录
    // 客服qq
    public static String contactQQ = "";
    // 临时缓存区域
    public static int temProgress = 0;  // 临时记录 答案对胜率 视频播放进度等等
    public static Map<String, Object> savedMap = new HashMap<String, Object>();
    // 每日更新一次的数据
    public static JSONObject dataVersionJo = null;
    public static JSONObject initDataJo = null;
    // 首页推荐三张图片
    public static List<HomeImageBannerBean> homeBannerList = new ArrayList<HomeImageBannerBean>();
    public static JSONArray sensitiveListJa = new JSONArray();
    // 固定兑换红包 兑换人民币 全局变量使用
    public static JSONObject redExchangeJo = null;
    public static JSONObject rmbExchangeJo = null;
    // 保存提现设置对象
    public static Activity cashoutSetActivity = null;
    // 充值通道参数
    public static String tradeOutTradeNo = "";
    public static String tradeGoodsDesc = "";
    public static Activity rechargeActivity = null;
    // 广告激励
    public static int userAdProp = 1000;
    public static int doubleAdProp = 0;
    public static boolean isDoubleAd = false;
    public static boolean doubleWakeUpAd = false;
    public static int lastKpType = 1;
    public static boolean jlspPlayed = false;
    public static String adShowStatCheckCode = "";  // 广告展示统计 校验码
    // 是否显示广告
    public static boolean AD_ON = false;
    // 广告设置Jo
    public static JSONObject adSetJo = null;

    /**
     * 统一点击事件控制
     */
    public static boolean clickShake(String key) {
        // Uses a 500 ms window.
        return clickShake(key, 500);
    }

    /**
     * 统一点击事件控制
     */
    public static boolean clickShake(String key, long millsInterval) {
        // The check and the update run under one lock, so two threads asking about the same key
        // cannot both get false.
        synchronized (clickShakeLock) {
            Long nextTime = null;
            long nowTime = System.currentTimeMillis();
            long lastTime = nowTime;
            nextTime = clickShakeTimeMap.get(key);
            // The first call for a key always passes: it stores now + interval and returns false,
            // meaning the click should not be suppressed.
            if (nextTime == null) {
                clickShakeTimeMap.put(key, nowTime + millsInterval);
                return false;
            }
            // Inside the window the call is suppressed and the stored time is left unchanged, so
            // repeated taps do not extend the window. With 500 ms, a tap at 1000 stores 1500. A
            // tap at 1200 then returns true, and a tap at 1600 stores 2100 and returns false.
            if (lastTime < nextTime) {
                return true;
            }
            else {
                clickShakeTimeMap.put(key, nowTime + millsInterval);
                return false;
            }
        }
    }

    /**
     * 移除click事件记录
     */
    public static void removeClickShake(String key) {
        // After removal, the next clickShake for this key passes at once.
        clickShakeTimeMap.remove(key);
    }

    /**
     * 切换开发环境
     */
    public static void switchDevEnvrionment() {
        // Only the environment flag and requestUrl change; managerUrl and all other fields keep
        // their values.
        Global.envrionment = EnvironmentType.DEV;
        Global.requestUrl = "http://api.example:8080/testsub/";
    }

    /**
     * 切换生产环境
     */
    public static void switchProEnvrionment() {
        Global.envrionment = EnvironmentType.PRO;
        Global.requestUrl = "http://api.example:8080/testsub/";
    }

    /**
     * 判断是否是开发环境
     */
    public static boolean isDevEnvrionment() {
        return Global.envrionment == EnvironmentType.DEV;
    }

    /**
     * 判断是否是生产环境
     */
    public static boolean isProEnvrionment() {
        return Global.envrionment == EnvironmentType.PRO;
    }

    /**
     * 获取临时变量
     */
    @SuppressWarnings("unchecked")
    public static <T> T savedMapGet(String key) {
        // The cast is unchecked. A wrong T shows up as a ClassCastException where the caller
        // assigns the result, and a missing key yields null.
        return (T) savedMap.get(key);
    }

    /**
     * 获取临时变量
     */
    @SuppressWarnings("unchecked")
    public static <T> T savedMapGet(String key, Object defaultValue) {
        // A key stored with a null value is treated like a missing key and gets defaultValue.
        Object result = savedMap.get(key);
        if (result != null) {
            return (T) result;
        }
        else {
            return (T) defaultValue;
        }
    }

    /**
     * 获取小程序是否显示广告开关
     */
    public static String getAdSwitch() {
        // Reads the gdt_ad_id field of the ad_switch scene, so the switch value also goes through
        // getAdId's comma split and random pick.
        return getGDTAdId(ADCode.AD_SWITCH);
    }

    /**
     * 获取广点通ID
     */
    public static String getGDTAppId() {
        // The app-ID getters treat the app-ID codes as scene names and apply the same random pick
        // among comma-separated values.
        return getGDTAdId(ADCode.GDT_APP_ID);
    }

    /**
     * 获得穿山甲ID
     */
    public static String getCSJAppId() {
        return getCSJAdId(ADCode.CSJ_APP_ID);
    }

    /**
     * 获得BD appID
     */
    public static String getBdAppId() {
        return getBdAdId(ADCode.BD_APP_ID);
    }

    /**
     * 判断当前场景是否可以广点通拉广告
     */
    public static boolean isGDTInProp(String code) {
        return isAdInProp(code, "gdt_prop");
    }

    /**
     * 判断当前场景是否可以穿山甲拉广告
     */
    public static boolean isCSJInProp(String code) {
        return isAdInProp(code, "csj_prop");
    }

    /**
     * 判断当前场景是否可以拉广告
     */
    public static boolean isAdInProp(String code, String code2) {
        // Returns false when the settings, the scene or its percentage field is missing. Otherwise
        // nextInt(100) yields 0 to 99, so a prop of 30 passes about 30 times in 100. A prop of 0
        // or less never passes, and 100 or more always does.
        if (adSetJo == null) {
            return false;
        }
        JSONObject adOneScene = adSetJo.getJSONObject(code);
        if (adOneScene == null) {
            return false;
        }
        Integer gdtProp = adOneScene.getInteger(code2);
        if (gdtProp == null) {
            return false;
        }
        int nextOneHundredInt = new Random().nextInt(100);
        return nextOneHundredInt < gdtProp;
    }

    /**
     * 获取广点通广告ID
     */
    public static String getGDTAdId(String code) {
        return getAdId(code, "gdt_ad_id");
    }

    /**
     * 获取穿山甲广告ID
     */
    public static String getCSJAdId(String code) {
        return getAdId(code, "csj_ad_id");
    }

    /**
     * 获取BD广告ID
     */
    public static String getBdAdId(String code) {
        return getAdId(code, "bd_ad_id");
    }

    /**
     * 获取广告的ID
     */
    public static String getAdId(String code, String code2) {
        // 获取适配广告ID
        if (adSetJo == null) {
            // Null here means no ad settings have been loaded yet, so callers get no ID.
            return null;
        }
        // 获取该场景配置值
        JSONObject adOneScene = adSetJo.getJSONObject(code);
        if (adOneScene == null || adOneScene.get(code2) == null) {
            return null;
        }
        // A field such as "a,b,c" is split, and each call picks one of the three with equal odds,
        // so repeated calls can return different IDs.
        String[] saveAdIdStr = adOneScene.getString(code2).split(",");
        int nextInt = new Random().nextInt(saveAdIdStr.length);
        return saveAdIdStr[nextInt];
    }

    /**
     * 获取 adParam
     */
    public static String getAdParam(String code, String code2) {
        if (adSetJo == null) {
            return null;
        }
        // 获取该场景配置值
        JSONObject adOneScene = adSetJo.getJSONObject(code);
        if (adOneScene == null || adOneScene.get(code2) == null) {
            return null;
        }
        // Unlike getAdId, this returns the field whole, with no split or random pick.
        return adOneScene.getString(code2);
    }
}
