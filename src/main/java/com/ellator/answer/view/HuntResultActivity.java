/*
 * Runs the result screen of a daily treasure hunt. It first makes the user wait behind an ad, then
 * fades away a mask, then asks the presenter for the hunt outcome and shows it. onCreate reads the
 * ad code, hunt type and fade duration from Global.savedMap. It then starts either a GDT native
 * express ad (refreshAd) or a CSJ banner express ad (loadExpressAd), or goes straight to
 * afterAdShow when no ad code is set. An ad exposure calls afterAdShow, whose fade end calls
 * dailyHunt, and the presenter answers through onDailyHunt or onDataError. mCanBack gates
 * onBackPressed: the fade end, the no-ad-id branch and the delayed failure exits are what set it.
 */
package com.ellator.answer.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HandlerUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.time.TimeUtils;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.IDailyHuntView;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.DailyHuntPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.customview.SquareLayout;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuntResultActivity extends BaseActivity implements IDailyHuntView, View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    private Context mContext = this;
    /**
     * Gate for onBackPressed. While false, both the system back key and the return button do
     * nothing, so the user cannot leave during the ad and the mask fade.
     */
    private boolean mCanBack = false;

    @BindView(R.id.activity_hunt_result)
    RelativeLayout mRootRl;

    @BindView(R.id.rl_hunt_result_award)
    RelativeLayout mHuntResultAwardRl;


    @BindView(R.id.tv_hunt_result_title)
    TextView mHuntResultTitleTv;

    @BindView(R.id.tv_hunt_result_red)
    TextView mHuntResultRedTv;

    @BindView(R.id.btn_hunt_result_return)
    Button mHuntResultReturnBtn;

    @BindView(R.id.tv_hunt_result_diamond)
    TextView mHuntResultDiamondTv;

    @BindView(R.id.tv_hunt_result_ticket)
    TextView mHuntResultTicketTv;

    @BindView(R.id.tv_hunt_result_noad)
    TextView mHuntResultNoadTv;

    @BindView(R.id.sl_hunt_result_bk)
    SquareLayout mHuntResultBkRl;

    @BindView(R.id.rl_hunt_reulst_mask)
    RelativeLayout mHuntResultMaskRl;

    @BindView(R.id.iv_hunt_result_mask)
    ImageView mHuntResultMaskIv;

    @BindView(R.id.fl_hunt_result_native_express_container)
    ViewGroup mNativeExpressContainerVg;

    /**
     * Hunt type sent to the presenter when the fade ends. If null, the fade end aborts with a
     * toast instead of making the request.
     */
    private Integer mHuntType;
    /**
     * onCreate always replaces this value: it uses the stored duration, or 1000 ms when none is
     * stored.
     */
    private Long mAnimDuration = 10000L;
    /**
     * Built with this activity as its view, so results come back through onDailyHunt and
     * onDataError.
     */
    private DailyHuntPresenter mDailyHuntPresenter = new DailyHuntPresenter(this);
    /**
     * Shared by both ad networks' click callbacks, so at most one click stat is reported per
     * activity instance.
     */
    private boolean mClickStated = false;

    /**
     * Key used to look up the ad id and to tag show and click stats. onCreate overwrites it from
     * Global.savedMap, and an empty value skips the ad entirely.
     */
    private String mAdCode = "hunt_ys";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_hunt_result_titlebar, "每日寻宝");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_result);

        ButterKnife.bind(this);
        mHuntResultReturnBtn.setOnClickListener(this);

        // Inputs come from the shared Global.savedMap rather than intent extras. The casts throw
        // ClassCastException if the map holds other types under these keys.
        mAdCode = (String) Global.savedMap.get("adCode");
        //获得寻宝类型
        mHuntType = (Integer) Global.savedMap.get("huntType");
        //获得动画时长
        mAnimDuration = (Long) Global.savedMap.get("animDuration");
        if(mAnimDuration==null){
            mAnimDuration=1000L;
        }
        //设置背景图片
        mHuntResultBkRl.setBackgroundResource(Global.huntLocationResourceId);
        // A non-empty ad code makes the hunt wait for an ad. Otherwise the fade starts at once.
        if (StringUtils.notEmpty(mAdCode)) {
            // This only records that an ad request was started because an id was found. Whether
            // the ad actually shows or fails is reported later by the ad callbacks.
            boolean adLoadSuccess = false;
            if (Global.AD_ON) {
                // Global.isGDTInProp picks the GDT path. Every other ad code goes to the CSJ path.
                if (Global.isGDTInProp(mAdCode)) {
                    if (Global.getGDTAdId(mAdCode) != null) {
                        refreshAd();
                        adLoadSuccess = true;
                    }
                } else {
                    if (Global.getCSJAdId(mAdCode) != null) {
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        // The requested CSJ ad size is the full screen width in dp by half of it,
                        // using integer division. For example, 361 dp wide gives 180 dp tall.
                        int screenWidthDp = DisplayHelper.getScreenWidthDp();
                        int screenHeightDp = screenWidthDp / 2;
                        loadExpressAd(Global.getCSJAdId(mAdCode), screenWidthDp, screenHeightDp);
                        adLoadSuccess = true;
                    }
                }
            }
            // Reached when ads are off or no id exists for the code. Back is opened first so that
            // the onBackPressed call below actually closes the screen.
            if (!adLoadSuccess) {
                mCanBack = true;
                ToastHelper th = new ToastHelper(mContext, "前方有未知阻碍，本次寻宝被迫中断！", 2000);
                th.show();
                onBackPressed();
            }
        } else {
            afterAdShow();
        }

    }

    @Override
    public void onClick(View v) {
        if (Global.clickShake("huntResultClick")) return;
        // The return button goes through onBackPressed, so it obeys the same mCanBack gate as the
        // back key.
        if (v.getId() == R.id.btn_hunt_result_return) {
            onBackPressed();
        }
    }


    @Override
    public void onBackPressed() {
        if (!mCanBack) return;
        super.onBackPressed();
    }

    /**
     * huntType picks the message. 0 means nothing was found. 1, 2 and 3 mean diamonds, red-packet
     * points or tickets, each with a new total. -1 and -2 are per-type hourly and daily limits
     * chosen by exceedType. -10 and -100 are the hourly and daily limits with no type.
     */
    @Override
    public void onDailyHunt(JSONObject dailyHuntJson) {
        LogHelper.info("data:" + dailyHuntJson.toJSONString());
        Integer huntType = dailyHuntJson.getInteger("huntType");
        // Without a type, the award panel stays hidden and only the loading view is cleared.
        if (huntType == null) {
            ToastHelper th = new ToastHelper(mContext, "数据异常", 2000);
            th.show();
            hideLoading(mRootRl);
            return;
        }
        //距离可再次寻宝的剩余毫秒数
        Long millsLeft = dailyHuntJson.getLong("millsLeft");

        // Holds only the single field changed by this reward, so that UserDao applies a partial
        // update.
        UserBase userBase = new UserBase();
        Integer huntNum = null;
        // Receives the new total for whichever reward was found. A non-null value after the switch
        // triggers the database write and the event.
        Integer nowExpAmount = null;
        // An unlisted type matches no case, sets no text, and still falls through to showing the
        // award panel.
        switch (huntType) {
            case 0:
                mHuntResultTitleTv.setText("经过仔细搜索，没有发现宝物。");
                mHuntResultRedTv.setText("运气往往眷顾锲而不舍的人！");
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                huntNum = dailyHuntJson.getInteger("huntNum");
                mHuntResultDiamondTv.setText("找到 " + huntNum + " 颗钻石");
                mHuntResultDiamondTv.setVisibility(View.VISIBLE);
                nowExpAmount = dailyHuntJson.getInteger("nowDiamAmount");
                if (nowExpAmount != null) {
                    userBase.setDiamAmount(nowExpAmount);
                    RuntimeCache.setUserDiamAmount(nowExpAmount);
                }
                break;
            case 2:
                huntNum = dailyHuntJson.getInteger("huntNum");
                mHuntResultRedTv.setText("找到 " + huntNum + " 点红包券");
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                nowExpAmount = dailyHuntJson.getInteger("nowRedAmount");
                if (nowExpAmount != null) {
                    userBase.setRedAmount(nowExpAmount);
                    RuntimeCache.setUserRedAmount(nowExpAmount);
                }
                break;
            case 3:
                huntNum = dailyHuntJson.getInteger("huntNum");
                mHuntResultTicketTv.setText("找到 " + huntNum + " 张排位赛入场券，赶紧去参赛吧！");
                mHuntResultTicketTv.setVisibility(View.VISIBLE);
                nowExpAmount = dailyHuntJson.getInteger("nowTicketNum");
                if (nowExpAmount != null) {
                    userBase.setTicketNum(nowExpAmount);
                    RuntimeCache.setUserTicketNum(nowExpAmount);
                }
                break;
            case -1:
                Integer typeHour=dailyHuntJson.getInteger("exceedType");
                mHuntResultTitleTv.setText("暂时找不到更多宝物了！");
                if(typeHour!=null){
                    if(typeHour==1){
                        mHuntResultTitleTv.setText("暂时找不到更多钻石了！");
                    }else if(typeHour==2){
                        mHuntResultTitleTv.setText("暂时找不到更多红包了！");
                    }else if(typeHour==3){
                        mHuntResultTitleTv.setText("暂时找不到更多入场券了！");
                    }
                    // The wait is shown as TimeUtils.mills2Min plus one. For example, if mills2Min
                    // returns 4, the text asks the user to come back in 5 minutes.
                    mHuntResultRedTv.setText("请" + (TimeUtils.mills2Min(millsLeft) + 1) + "分钟后再来。");
                    // Stores the absolute time when this reward type can be hunted again, keyed
                    // hunt_hour_<type> in dataOuterCache. For example, a current time of 1,000,000
                    // ms with 600,000 ms left stores 1,600,000.
                    SharedPrefersUtils.writeDataLong(mContext,"dataOuterCache","hunt_hour_"+typeHour,System.currentTimeMillis()+millsLeft);
                }
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                break;
            case -2:
                Integer typeDay=dailyHuntJson.getInteger("exceedType");
                mHuntResultTitleTv.setText("今天寻宝次数已达上限！");
                if(typeDay!=null){
                    if(typeDay==1){
                        mHuntResultTitleTv.setText("今天找不到更多钻石了！");
                    }else if(typeDay==2){
                        mHuntResultTitleTv.setText("今天找不到更多红包了！");
                    }else if(typeDay==3){
                        mHuntResultTitleTv.setText("今天找不到更多入场券了！");
                    }
                    mHuntResultRedTv.setText("请明天再来。");
                    // Daily counterpart, keyed hunt_day_<type>. It uses the same
                    // now-plus-millsLeft arithmetic.
                    SharedPrefersUtils.writeDataLong(mContext,"dataOuterCache","hunt_day_"+typeDay,System.currentTimeMillis()+millsLeft);
                }
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                break;
            case -10:
                mHuntResultTitleTv.setText("暂时找不到更多宝物了！");
                mHuntResultRedTv.setText("请" + (TimeUtils.mills2Min(millsLeft) + 1) + "分钟后再来。");
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                // The untyped hourly limit is stored under the plain hunt_hour key.
                SharedPrefersUtils.writeDataLong(mContext,"dataOuterCache","hunt_hour",System.currentTimeMillis()+millsLeft);
                break;
            case -100:
                mHuntResultTitleTv.setText("今天寻宝次数已达上限！");
                mHuntResultRedTv.setText("请明天再来。");
                mHuntResultRedTv.setVisibility(View.VISIBLE);
                SharedPrefersUtils.writeDataLong(mContext,"dataOuterCache","hunt_day",System.currentTimeMillis()+millsLeft);
                break;
        }
        // Shown for every huntType that gets past the null check, including the limit cases.
        mHuntResultAwardRl.setVisibility(View.VISIBLE);
        // Only the reward branches that received a total persist it and post UserInfoUpdateEvent
        // to EventBus subscribers.
        if (nowExpAmount != null) {
            UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
            EventBus.getDefault().post(new UserInfoUpdateEvent(true, true));
        }
        hideLoading(mRootRl);

    }

    /**
     * The request is only sent after the fade end has set mCanBack, so the user can still leave
     * after this error. The shared handler in CommonUtils runs last.
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI + ":" + responseCheckResult.getResultMsg());
        ToastHelper th = new ToastHelper(mContext, responseCheckResult.getResultMsg(), 2000);
        th.show();
        hideLoading(mRootRl);
        //通用错误处理方法
        CommonUtils.onDataErrorUnionHandle(this, responseCheckResult);
    }

    /**
     * Created on the thread that builds the activity, so messages posted from the worker threads
     * in the failure paths run onBackPressed on that thread. Exceptions are logged rather than
     * rethrown.
     */
    private Handler mBackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                onBackPressed();
            } catch (Exception e) {
                LogHelper.info("runtime", e.toString());
            }
            return false;
        }
    });

    /**
     * Shows the interruption notice, then a worker thread waits 3 seconds. mCanBack is set before
     * the message is posted, so the onBackPressed it triggers is let through and closes the
     * screen.
     */
    private void afterAdFail() {
        mHuntResultNoadTv.setText("前方有未知阻碍，本次寻宝被迫中断！");
        mHuntResultNoadTv.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000L);
                    mCanBack = true;
                    HandlerUtils.sendMessage(mBackHandler, 1, null);
                } catch (Exception e) {
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }).start();
    }


    /**
     * Fades the mask image from opaque to transparent over mAnimDuration. The animation is
     * attached with setAnimation rather than started, so it runs once the view is next drawn. When
     * it ends, back is opened, the mask is removed, the result is requested and loading is shown.
     */
    private void afterAdShow() {
        mHuntResultNoadTv.setText("大雾渐渐散去，宝物就在不远处！");
        mHuntResultNoadTv.setVisibility(View.VISIBLE);
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(mAnimDuration);
        mHuntResultMaskIv.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCanBack = true;
                mHuntResultMaskRl.setVisibility(View.GONE);
                // Back has already been opened a few lines above, so this onBackPressed closes the
                // screen.
                if (mHuntType == null) {
                    ToastHelper th = new ToastHelper(mContext, "参数异常", 2000);
                    th.show();
                    onBackPressed();
                    return;
                }
                mDailyHuntPresenter.dailyHunt(mHuntType);
                showLoading(mRootRl);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * GDT found no ad to serve, so the hunt takes the delayed failure exit.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        afterAdFail();
    }

    /**
     * Attached only to GDT ads whose pattern type is 2. Every callback just logs, except
     * onVideoCached.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            LogUtils.info("onVideoCached");
            // In preload mode the ad view is added and rendered only once its video is cached. The
            // held field is used rather than the callback's view.
            if (isPreloadVideo && nativeExpressADView != null) {
                // 预加载下如果要手动调用render方法
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            LogUtils.info("onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            LogUtils.info("onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            LogUtils.info("onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            LogUtils.info("onVideoPageClose");
        }
    };

    /**
     * When true, video ads wait for onVideoCached before rendering. onADLoaded sets it to false
     * for non-video ads.
     */
    private boolean isPreloadVideo;
    /**
     * The GDT ad view currently shown. It is destroyed and replaced whenever a new load arrives.
     */
    private NativeExpressADView nativeExpressADView;

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtils.info("onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }

        nativeExpressADView = adList.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) { // 视频广告
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // A non-video ad clears the preload flag, so it is rendered directly by the block
            // below.
            isPreloadVideo = false;
        }

        // 不预加载视频时直接渲染广告
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();   // 调用render方法开始展示广告
        }
    }

    /**
     * A GDT render failure takes the same delayed exit as having no ad.
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderFail");
        afterAdFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderSuccess");
    }

    /**
     * Exposure is the point where the ad counts as seen: the show stat is sent under "gdt", and
     * then the fade starts.
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        mAdPresenter.adShowStat("gdt", mAdCode);
        afterAdShow();
    }

    /**
     * Only the first click across both networks is reported.
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", mAdCode);
        }
    }

    /**
     * Removes and hides the ad. The hunt flow is not affected.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        if (mNativeExpressContainerVg != null && mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADCloseOverlay");
    }

    /**
     * Builds a log line with title, description and pattern type, adding video state for pattern
     * 2. It also logs eCPM data, and returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats the player's state, duration and position. Returns null for ads without a video
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    private NativeExpressAD nativeExpressAD;

    /**
     * Requests one GDT ad at full width and automatic height, with this activity as the listener.
     * Video length is limited to 10 through 30, and the play policy is getVideoPlayPolicy(1),
     * which is 1. Results arrive in onADLoaded or onNoAD.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(HuntResultActivity.this, new com.qq.e.ads.nativ.ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Global.getGDTAppId(), Global.getGDTAdId(mAdCode), HuntResultActivity.this);
            VideoOption videoOption = getVideoOption(getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取VideoOption
     *
     * @param intent
     * @return videoOption
     */
    public com.qq.e.ads.cfg.VideoOption getVideoOption(Intent intent) {
        // A null intent returns null, which leaves the SDK's default options in place. Any
        // non-null intent gets the same fixed options: always autoplay, muted in the feed, sound
        // on in the detail page.
        if (intent == null) {
            return null;
        }
        com.qq.e.ads.cfg.VideoOption.Builder builder = new com.qq.e.ads.cfg.VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);

        return builder.build();

    }

    /**
     * Maps 1 to 1 and 2 to 2. 0 becomes 1 on Wi-Fi and 2 otherwise; for example, 0 on mobile data
     * gives 2. Any other value gives 0. Within this activity it is called only with 1.
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        int value = 1;
        if (videoPolicy == 1) {
            value = 1;
        } else if (videoPolicy == 0) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConnected = info != null && info.isConnected();
            value = isWifiConnected ? 1 : 2;
        } else if (videoPolicy == 2) {
            value = 2;
        } else {
            value = 0;
        }
        return value;
    }


    /**
     * The CSJ ad whose interaction listener and render are driven by loadExpressAd and
     * bindAdListener.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Set just before render, so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;
    private TTAdNative mTTAdNative;
    /**
     * Makes sure the download-in-progress toast appears at most once per activity instance.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * 拉取模板banner广告
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears the container, then requests one CSJ banner express ad at the given size in dp.
        // On error it shows the code, then takes the same 3-second delayed exit as afterAdFail.
        mNativeExpressContainerVg.removeAllViews();

        // 创建广告位的请求对象
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size, 单位dp
                .build();

        //加载
        mTTAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastHelper th = new ToastHelper(mContext, "load error : " + code + ", " + message, 2000);
                th.show();
                mNativeExpressContainerVg.removeAllViews();
                mHuntResultNoadTv.setText("前方有未知阻碍，本次寻宝被迫中断！");
                mHuntResultNoadTv.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000L);
                            mCanBack = true;
                            HandlerUtils.sendMessage(mBackHandler, 1, null);
                        } catch (Exception e) {
                            LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                        }
                    }
                }).start();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns without starting either the fade or the failure exit.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);

                //设置轮播的时间间隔
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render开始渲染广告

            }
        });
    }

    /**
     * onAdShow sends the "csj" show stat and starts the fade, and onRenderFail takes the delayed
     * exit. onRenderSuccess puts the rendered view into the container. The default dislike style
     * is then bound, and download toasts are added only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", mAdCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", mAdCode);
                afterAdShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                ToastHelper th = new ToastHelper(mContext, "code:" + code, 2000);
                th.show();
                afterAdFail();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
            }
        });
        bindDislike(ad, false);
        // Ads of any other interaction type get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    ToastHelper th = new ToastHelper(mContext, "下载中，点击暂停", 2000);
                    th.show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                ToastHelper th = new ToastHelper(mContext, "下载暂停，点击继续", 2000);
                th.show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                ToastHelper th = new ToastHelper(mContext, "下载失败，点击重新下载", 2000);
                th.show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ToastHelper th = new ToastHelper(mContext, "安装完成，点击图片打开", 2000);
                th.show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                ToastHelper th = new ToastHelper(mContext, "点击安装", 2000);
                th.show();
            }
        });
    }

    /**
     * 设置广告的不喜欢, 并且在不喜欢的dislike弹出框中过滤广告
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    ToastHelper th = new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000);
                    th.show();
                    mNativeExpressContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    ToastHelper th = new ToastHelper(mContext, "点击 " + value, 2000);
                    th.show();
                    //用户选择不喜欢原因后，移除广告展示
                    mNativeExpressContainerVg.removeAllViews();
                }

                @Override
                public void onCancel() {
                    ToastHelper th = new ToastHelper(mContext, "点击取消", 2000);
                    th.show();
                }

                @Override
                public void onRefuse() {

                }

            });
        }

    }

}
