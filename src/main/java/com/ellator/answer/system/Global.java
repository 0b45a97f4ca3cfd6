/*
 * Process-wide mutable state held in static fields: environment and base URLs, challenge and fight
 * limits, JSON caches, trade details, Activity references and ad settings. Two groups of helpers
 * sit on top: clickShake debounces repeated actions by name, and the ad getters read per-placement
 * entries from adSetJo, picking IDs at random. Only clickShake takes a lock; every other field is
 * read and written without one.
 */
package com.ellator.answer.system;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ellator.answer.system.customenum.EnvironmentType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Global {

    public static int applicationId = 1;
    public static String channel = "GW_1";
    public static long lastAppStartTime = 0L;
    public static EnvironmentType envrionment = EnvironmentType.DEV;
    public static Integer appStartTimes = 0;
    public static boolean isLogin = false;
    public static boolean isLogout = false;
    public static boolean isUpdateChecked = false;
    public static String lastHuntSilverDate = "";
    public static int silverKeyNum = -1;
    public static int huntLocationResourceId = 0;

    /**
     * Empty array used only as clickShake's monitor.
     */
    private static byte[] clickShakeLock = new byte[0];
    /**
     * Maps each action name to the time in ms before which further calls are rejected.
     */
    private static Map<String, Long> clickShakeTimeMap = new HashMap<>();
    private static final long DEFAULT_CLICK_SHAKE_TIME = 200;

    public static boolean clickShake(String clickShakeName){
        return clickShake(clickShakeName, DEFAULT_CLICK_SHAKE_TIME);
    }

    /**
     * Returns true when the call should be ignored. With millis 200, a call at 1000 stores 1200
     * and returns false, one at 1100 returns true, and one at 1250 stores 1450 and returns false.
     */
    public static boolean clickShake(String clickShakeName, long millis){
        synchronized (clickShakeLock) {
            long currentTimeMillis = System.currentTimeMillis();
            Long lastClickTimeMillis = clickShakeTimeMap.get(clickShakeName);
            if (lastClickTimeMillis == null) {
                clickShakeTimeMap.put(clickShakeName, currentTimeMillis + millis);
                return false;
            } else if (currentTimeMillis < lastClickTimeMillis) {
                // A rejected call leaves the deadline alone, so rapid repeats cannot stretch the
                // window.
                return true;
            } else {
                clickShakeTimeMap.put(clickShakeName, currentTimeMillis + millis);
                return false;
            }
        }
    }

    /**
     * After removal, the next clickShake for this name is accepted at once.
     */
    public static void removeClickShake(String clickShakeName) {
        clickShakeTimeMap.remove(clickShakeName);
    }

    public static String requestUrl = "http://203.0.113.10:8080/testsub/";
    public static String managerUrl = "http://203.0.113.10:9290/";

    public static int minChallengeSignFee = 20;
    public static int maxChallengeSignFee = 500;
    public static int minChallengeQuestionNum = 1;
    public static int maxChallengeQuestionNum = 10;
    public static int minChallengeUserNum = 2;
    public static int maxChallengeUserNum = 10;
    public static int minChallengeEffMin = 10;
    public static int maxChallengeEffMin = 60;
    public static JSONArray subjectOptionJa = null;
    public static JSONArray challengeJa = null;
    public static JSONArray challengeSignFeeJa = null;
    public static JSONArray challengeUserJa = null;

    public static int minFightQuestionNum = 1;
    public static int maxFightQuestionNum = 10;
    public static boolean fightModified = false;
    public static JSONObject fightJo = null;

    public static String allyChannel = "channel";
    public static File channelDownloadUrlEwmFile = null;

    /**
     * Sets the environment flag and requestUrl together, so URLs built later use that base.
     */
    public static void switchDevEnvrionment() {
        envrionment = EnvironmentType.DEV;
        requestUrl = "http://203.0.113.10:8080/testsub/";
    }

    public static void switchProEnvrionment() {
        envrionment = EnvironmentType.PRO;
        requestUrl = "http://203.0.113.10:8080/testsub/";
    }

    public static boolean isDevEnvrionment() {
        return envrionment == EnvironmentType.DEV;
    }

    public static boolean isProEnvrionment() {
        return envrionment == EnvironmentType.PRO;
    }

    public static JSONArray fensJa = null;
    public static String deviceId = "";
    public static String contactQQ = "";

    public static Map<String, Object> savedMap = new HashMap<>();

    public static JSONObject dataVersionJo = null;
    public static JSONObject initDataJo = null;
    public static List homeBannerList = new ArrayList();

    public static JSONObject redExchangeJo = null;

    public static JSONArray tradeAccountListJa = new JSONArray();
    public static int tradeRechargeId = 0;
    public static int tradeAccountId = 0;
    public static String tradeOutTradeNo = "";
    public static String tradeRechargeGoodsDesc = "";
    public static String tradeRechargePriceShow = "";
    public static String tradeGoodsDesc = "";
    public static Activity rechargeActivity = null;
    public static Activity tradeOrderActivity = null;

    public static boolean AD_ON = false;
    /**
     * Keyed by Constant.ADCode values; the lookups below call getJSONObject on it directly, so it
     * must be set before any of them runs.
     */
    public static JSONObject adSetJo = null;
    /**
     * The switch is the gdt_ad_id field of the ad_switch entry, chosen like any ad ID.
     */
    public static String getAdSwitch() {
        return getGDTAdId(Constant.ADCode.AD_SWITCH);
    }

    public static String getGDTAppId() {
        return getGDTAdId(Constant.ADCode.GDT_APP_ID);
    }

    public static String getCSJAppId() {
        return getCSJAdId(Constant.ADCode.CSJ_APP_ID);
    }

    /**
     * Random choice of the GDT platform for a placement. nextInt(100) gives 0 to 99 and the test
     * is <=, so gdt_prop 30 passes in 31 of 100 draws, 0 passes in one, and 99 or more always
     * passes; a missing entry or gdt_prop gives false.
     */
    public static boolean isGDTInProp(String adCode) {
        JSONObject adJo = adSetJo.getJSONObject(adCode);
        if (adJo == null) return false;
        Integer adGdtProp = adJo.getInteger("gdt_prop");
        if (adGdtProp == null) return  false;
        return new Random().nextInt(100) <= adGdtProp.intValue();
    }

    public static String getGDTAdId(String adCode) {
        return getAdId(adCode, "gdt_ad_id");
    }

    public static String getCSJAdId(String adCode) {
        return getAdId(adCode, "csj_ad_id");
    }

    /**
     * Returns null when the entry or field is absent; otherwise picks one ID from a
     * comma-separated list, so each of "a,b,c" has a one-in-three chance.
     */
    public static String getAdId(String adCode, String idKey) {
        JSONObject adJo = adSetJo.getJSONObject(adCode);
        if (adJo == null || adJo.get(idKey) == null)  return null;
        String adIdStr = adJo.getString(idKey);
        String[] adIdArray = adIdStr.split(",");
        return adIdArray[new Random().nextInt(adIdArray.length)];
    }

    /**
     * Same lookup as getAdId, but returns the whole string without splitting.
     */
    public static String getAdParam(String adCode, String key) {
        JSONObject adJo = adSetJo.getJSONObject(adCode);
        if (adJo == null || adJo.get(key) == null) return null;
        return adJo.getString(key);
    }
}
