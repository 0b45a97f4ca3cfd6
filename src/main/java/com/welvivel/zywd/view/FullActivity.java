/*
 * Base activity that passes itself to ActivityUtils.addActivity, initializes TTAdManagerHolder,
 * and may open WakeupActivity on resume. onPause stores the pause time in shared Global state, and
 * onResume measures the time since then. The page opens only if no exclusion applies and today's
 * count is below Global.maxWakeupTimes; that count is kept in shared preferences under "app_info".
 * A random or tester flag can queue an immediate second trigger. The class also offers loading
 * helpers and three entries to DailyHuntActivity.
 */
package com.welvivel.zywd.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.welvivel.zywd.common.util.ActivityUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.permission.PermissionHelper;
import com.welvivel.zywd.common.util.time.TimeUtils;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.ProgressbarUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.util.Date;
import java.util.Random;

public class FullActivity extends AppCompatActivity {

    //保存返回键是否按下
    public boolean hasBackPressed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityUtils.addActivity(this);

        super.onCreate(savedInstanceState);
        TTAdManagerHolder.init(this);

    }

    /**
     * Matches substrings of the local class name, so any name containing WakeupActivity or
     * MainActivity is excluded. An empty name gives false.
     */
    private boolean isExcludeActivity(String actName){
        if(StringUtils.isEmpty(actName)){
            return false;
        }
        if(actName.contains("WakeupActivity")){
            return true;
        }
        if(actName.contains("MainActivity")){
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Global.lastPauseMills = System.currentTimeMillis();
        Global.isAppForeground = false;
    }

    @Override
    protected void onResume(){
        super.onResume();
        Global.isAppForeground = true;
        if(Global.jlspPlayed){
            return;
        }
        if(Global.lastPauseMills == 0){
            return;
        }
        if(isExcludeActivity(getLocalClassName())){
            return;
        }
        String currentDateStr = TimeUtils.formatTime(new Date(), "yyyyMMdd");
        int todayWakeupTimes = 0;
        // 在新的一天时，归0
        if (currentDateStr.equals(SharedPrefersUtils.readDataString(this, "app_info", "lastWakeupCheckDate"))) {
            todayWakeupTimes = SharedPrefersUtils.readDataInt(this, "app_info", "todayWakeupTimes", 0);
        } else {
            // When the stored yyyyMMdd string differs from today's, today's date is written and
            // the count restarts at 0.
            SharedPrefersUtils.writeDataString(this, "app_info", "lastWakeupCheckDate", currentDateStr);
            SharedPrefersUtils.writeDataInt(this, "app_info", "todayWakeupTimes", 0);
        }
        // The page opens at most maxWakeupTimes a day: with a maximum of 3, counts 0 to 2 pass.
        if(todayWakeupTimes >= Global.maxWakeupTimes){
            return;
        }

        long millsAfterLastPause = System.currentTimeMillis() - Global.lastPauseMills;
        LogHelper.info(getLocalClassName() +" millsAfterLastPause:"+millsAfterLastPause);
        // The 1000L keeps the product a long. Example: with wakeupSeconds 60 the gap must reach
        // 60000 ms, so a 45000 ms pause passes only when a second trigger is pending.
        if(Global.doubleWakeUpAd || millsAfterLastPause >= Global.wakeupSeconds * 1000L){
            // 跳转到唤醒页
            if(!Global.doubleWakeUpAd){
                // nextInt(100) yields 0 to 99, so a doubleAdProp of 30 matches 30 of 100 values.
                // Once the flag is set, the next resume skips the elapsed-time check.
                Random random = new Random();
                //测试用户直接设置第二次广告
                if(UserUtils.isTester()){
                    Global.doubleWakeUpAd = true;
                }else if(random.nextInt(100) < Global.doubleAdProp){//按概率判断是否进行第二次广告
                    Global.doubleWakeUpAd = true;
                }
            }else{
                // This second trigger clears the pending flag, so at most two wakeups chain before
                // the elapsed-time rule applies again.
                Global.doubleWakeUpAd = false;
                Global.isDoubleAd = true;
            }
            //设置当前日唤醒次数+1
            SharedPrefersUtils.writeDataInt(this, "app_info", "todayWakeupTimes", todayWakeupTimes+1);
            //将上次暂停时间设为30秒之后
            Global.lastPauseMills = System.currentTimeMillis() + 30 *1000;

            // The stored pause time was just set 30 s ahead, so a resume measured against it
            // before another onPause sees a gap 30000 ms shorter.
            CommonUtils.toPageWithoutFinish(this, WakeupActivity.class);
        }
    }

    /**
     * 监听返回，记录返回键已按下
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hasBackPressed = true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.permissionRequestResult(this, requestCode, permissions, grantResults);
    }


    public void showLoading(ViewGroup parent){
        ProgressbarUtils.showNormalProgressBar(this, parent);
    }

    public void hideLoading(ViewGroup parent){
        ProgressbarUtils.hideNormalProgressBar(parent);
    }


    public void onDiamHuntGuidPositive() {
        // Types 1, 2 and 3 mark which of the three methods opened DailyHuntActivity. The value
        // goes into the shared Global.savedMap before the page starts.
        Global.savedMap.put("huntGuideType", 1);
        CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
    }

    public void onRedHuntGuidPositive() {
        Global.savedMap.put("huntGuideType", 2);
        CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
    }


    public void onTicketHuntGuidPositive() {
        Global.savedMap.put("huntGuideType", 3);
        CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
    }

}
