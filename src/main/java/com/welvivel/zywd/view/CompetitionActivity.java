/*
 * Drives the ranked-competition screen. On creation it shows the ticket count and entry cost, then
 * fills the countdown either from an unexpired cached response or by asking the presenter, which
 * answers through onGetCompetitionLeftTime. Tapping start asks the presenter for permission:
 * onCanCompetition either shows a dialog about tickets or shows the wait layer and, after a 2.5
 * second pause on a background thread, requests questions, whose callback saves the new ticket
 * count and opens CanswerActivity. Presenter failures arrive in onDataError. The rest manages one
 * native express ad: refreshAd builds the loader and asks for one ad, onADLoaded swaps it into the
 * container, and a preloaded video ad is shown only from onVideoCached.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.ICompetitionView;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.CompetitionPresenter;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AdUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Serves as its own click listener, presenter view and ad listener, so button, presenter and ad
 * callbacks all land on this activity; the presenter is built at field initialisation with this
 * activity as its view.
 */
public class CompetitionActivity extends BaseActivity implements View.OnClickListener, ICompetitionView, NativeExpressAD.NativeExpressADListener{
    @BindView(R.id.activity_competition)
    RelativeLayout mRootRl;
    private Activity mActivity = this;
    private Context mContext = this;
    //比赛剩余时间信息
    @BindView(R.id.tv_competition_left_time)
    TextView mCompetitionLeftTimeTv;
    @BindView(R.id.tv_competition_red_num)
    TextView mCompetitionRedNumTv;
    //门票信息
    @BindView(R.id.tv_competition_ticketnum)
    TextView mCompetitionTicketnumTv;
    //消耗信息
    @BindView(R.id.tv_competition_cost)
    TextView mCompetitionCostTv;
    //开始比赛按钮
    @BindView(R.id.btn_competition_start)
    Button mCompetitionStartBtn;
    //比赛规则按钮
    @BindView(R.id.btn_competition_rule)
    Button mCompetitionRuleBtn;
    //比赛排行榜按钮
    @BindView(R.id.btn_competition_rank)
    Button mCompetitionRankBtn;
    //等待思考rl
    @BindView(R.id.rl_competition_wait)
    RelativeLayout mCompetitionWaitRl;
    //门票每日发放
    private Integer mTicketDailySend = 0;
    //缓存数据key
    private String mCacheDataKey = "competitionLeftTime";
    /**
     * Holds the countdown cache entry read from Global only while it has not expired; null tells
     * loadData to ask the presenter instead.
     */
    private CacheData mCachedData = null;
    //原生广告容器
    @BindView(R.id.fl_competition_native_express_container)
    ViewGroup mNativeExpressContainerVg;
    //presenter
    private CompetitionPresenter mCompetitionPresenter = new CompetitionPresenter(this);

    /**
     * The ad loader and the one ad view currently on screen; the view is destroyed before a new
     * one replaces it and again in onDestroy.
     */
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    //是否已统计过点击
    private boolean mClickStated = false;
    /**
     * When true, a video ad is preloaded and added to the container only in onVideoCached;
     * onADLoaded sets it to false for any ad that is not a video.
     */
    private boolean isPreloadVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_competition_titlebar, "排位赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // decor view; touching any bound field earlier would meet null.
        ButterKnife.bind(this);
        LogHelper.info(getLocalClassName());

        mCompetitionStartBtn.setOnClickListener(this);
        mCompetitionRuleBtn.setOnClickListener(this);
        mCompetitionRankBtn.setOnClickListener(this);
        //门票每日发放数量
        mTicketDailySend = RuntimeCache.getIntegerValue("ticketDailySend", 10);
        //剩余门票
        mCompetitionTicketnumTv.setText("剩余 " + RuntimeCache.getUserTicketNum() + " 张入场券");
        //初始化
        if (RuntimeCache.getCompetitionInfoFirstCompetition() == 1) {
            // A first entry of the day is free, so the ticket count is hidden; INVISIBLE rather
            // than GONE keeps its space in the layout.
            mCompetitionTicketnumTv.setVisibility(View.INVISIBLE);
            mCompetitionCostTv.setText("今天尚未参加过排位赛");
            mCompetitionStartBtn.setText("免入场券参赛");
        } else {
            // Uses the daily ticket figure read above, for which 10 is passed as the default when
            // the runtime cache has no value.
            mCompetitionCostTv.setText("进入赛场需要使用 " + mTicketDailySend + " 张入场券");
            mCompetitionStartBtn.setText("参加比赛");
        }

        //读取未过期的剩余时间缓存
        final CacheData data = Global.savedMapGet(mCacheDataKey);
        // An expired entry is ignored and mCachedData stays null, so loadData fetches fresh data.
        if (data != null && !data.isExpire()) {
            mCachedData = data;
        }
        //加载数据
        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Falls back to a request both when nothing was cached and when the entry has no object
        // under key "1", the key onGetCompetitionLeftTime stores under.
        if (mCachedData == null) {
            //发起比赛剩余时间请求
            mCompetitionPresenter.getCompetitionLeftTime();
        } else {
            JSONObject data = (JSONObject) mCachedData.getCacheObject("1");
            if (data == null) {
                //发起比赛剩余时间请求
                mCompetitionPresenter.getCompetitionLeftTime();
            } else {
                setmCompetitionLeftTime(data);
            }
        }
    }

    /**
     * 设置比赛剩余时间
     *
     * @param data
     */
    private void setmCompetitionLeftTime(JSONObject data) {
        // A missing or non-positive millsLeft means today's competition is over: for example 0
        // takes the first branch, shows tomorrow's pool and disables the start button.
        Integer millsLeft = data.getInteger("millsLeft");
        if (millsLeft == null || millsLeft <= 0) {
            //今日比赛已结束
            mCompetitionLeftTimeTv.setTextColor(0xffff4081);
            //明日奖池
            mCompetitionLeftTimeTv.setText("明日奖池: " + RuntimeCache.getCompetitionInfoRedNum() + " 红包");
            mCompetitionLeftTimeTv.setVisibility(View.VISIBLE);
            mCompetitionCostTv.setText("今日比赛已结束，请明天再来!");
            //按钮不可用
            mCompetitionStartBtn.setTextColor(0xffBBBBBB);
            // Disabling is what actually blocks entry; the grey text colour only changes the look.
            mCompetitionStartBtn.setEnabled(false);
        } else {
            // Only the positive case writes Global.competitionMillsLeft, so when the day has ended
            // any earlier value there is left unchanged.
            Global.competitionMillsLeft = millsLeft;
            //还有时间
            //设置距离红包瓜分还有多久
            mCompetitionLeftTimeTv.setText("距离红包瓜分还剩 " + CommonUtils.getHourMinuteStr(Long.parseLong("" + millsLeft)));
            mCompetitionLeftTimeTv.setVisibility(View.VISIBLE);
            mCompetitionRedNumTv.setText("今日奖池: " + RuntimeCache.getCompetitionInfoRedNum() + " 红包");
            mCompetitionRedNumTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        //短时间内连续点击无效
        if (Global.clickShake("competitionClick")) {
            return;
        }

        switch (v.getId()) {
            //开始比赛
            case R.id.btn_competition_start: {
                // Only asks for permission; the actual start happens in onCanCompetition.
                mCompetitionPresenter.canCompetition();
                break;
            }
            case R.id.btn_competition_rule: {
                // Opens the manual page at its #pws anchor.
                CommonUtils.showWebview(mActivity, "用户手册", RuntimeCache.getUrl("manual") + "#pws");
                break;
            }
            case R.id.btn_competition_rank: {
                CommonUtils.toPageWithoutFinish(mActivity, CompetitionRankActivity.class);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
    }

    ///////////////////////////\回调\///////////////////////////

    /**
     * 比赛许可请求回调
     *
     * @param data
     */
    @Override
    public void onCanCompetition(JSONObject data) {
        LogUtils.error("data:" + data.toJSONString());
        // Only the exact value 1 allows entry; the key has to be present, since equals is called
        // on the Integer it returns.
        if (!data.getInteger("canCompetition").equals(1)) {
            //入场券不足，引导前往寻宝大厅
            DialogUtils.showDialog(
                    this,
                    0,
                    false,
                    "子曰问答",
                    "入场券好像不够了，前往寻宝大厅寻找更多入场券！",
                    "现在就去",
                    "onTicketHuntGuidPositive",
                    "稍后再去",
                    ""
            );
        } else {
            // The wait layer is shown on the UI thread first, so it stays visible through the
            // delay that follows.
            mCompetitionWaitRl.setVisibility(View.VISIBLE);
            //新线程延迟后获取题目
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sleeps 2.5 seconds off the UI thread and then asks for questions from
                        // that same background thread; any exception, interruption included, is
                        // only logged and the wait layer stays shown.
                        Thread.sleep(2500);
                        mCompetitionPresenter.listQuestionCompetition();
                    } catch (Exception e) {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }

                }
            }).start();
        }
    }

    /**
     * 获取倒计时的回调
     *
     * @param data
     */
    @Override
    public void onGetCompetitionLeftTime(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Stores the response under key "1" with a lifetime argument of 60, so a reopened screen
        // can reuse it through loadData instead of asking again.
        CacheData cacheData = new CacheData("1", data, 60);
        Global.savedMap.put(mCacheDataKey, cacheData);
        //设置时间
        setmCompetitionLeftTime(data);
    }

    /**
     * 获取当前题目的回调
     *
     * @param data
     */
    @Override
    public void onListQuestionCompetition(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        // Keeps the whole question payload in RuntimeCache before leaving for the answering
        // screen.
        RuntimeCache.nowQuestionDataJo = data;
        //更新剩余入场券
        Integer ticketNum = data.getInteger("nowTicketNum");
        // A missing nowTicketNum counts as zero tickets, both in the saved user record and in the
        // runtime cache.
        if (ticketNum == null) {
            ticketNum = 0;
        }
        UserBase userBase = new UserBase();
        userBase.setTicketNum(ticketNum);
        // Only the ticket count is set on this UserBase before it is saved for the current uid;
        // RuntimeCache is then updated too so both hold the same number.
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
        //当前缓存改变
        RuntimeCache.setUserTicketNum(ticketNum);
        //自此，初次不是第一次参赛
        RuntimeCache.setCompetitionInfoFirstCompetition(0);
        CommonUtils.toPage(this, CanswerActivity.class);
    }

    /**
     * 有错误产生的回调
     *
     * @param requestAPI
     * @param result
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        LogHelper.error(requestAPI + ":" + result.getResultMsg());
        //错误提示
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        //加载结束
        hideLoading(mRootRl);
        // Result code 252 leaves the screen through onBackPressed; every other code goes to the
        // shared error handler after the toast.
        if (result.getResultCode() == 252) {
            //返回
            onBackPressed();
        } else {
            CommonUtils.onDataErrorUnionHandle(this, result);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
        LogUtils.info("onADLoaded: " + nativeExpressADViews.size());
        // 释放前一个展示的NativeExpressADView的资源
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
        // The container is made visible again because onADClosed hides it, then emptied so only
        // the new ad is shown.
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }
        // 只展示第一个广告
        nativeExpressADView = nativeExpressADViews.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 视频广告设置视频播放相关的监听
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // An ad that is not a video will never reach onVideoCached, so preloading is switched
            // off and it is added and rendered at once.
            isPreloadVideo = false;
        }
        // 预加载视频时在onVideoCached中展示
        if (!isPreloadVideo) {
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onRenderSuccess");
        // A successful render resets competition_ys_no_ad_times to 0 in the ad_gdt_info
        // preferences.
        SharedPrefersUtils.writeDataInt(mContext, "ad_gdt_info", "competition_ys_no_ad_times", 0);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADExposure");
        // Reports each exposure for the competition_ys slot along with Global.adShowStatCheckCode.
        mAdPresenter.adShowStat106("gdt", "competition_ys", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        // Reports only the first click while this activity lives; later clicks are logged but not
        // sent.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "competition_ys", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClosed");
        // The ad view itself is not destroyed here; that happens on the next onADLoaded or in
        // onDestroy.
        if (null != mNativeExpressContainerVg && mNativeExpressContainerVg.getChildCount() > 0) {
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
     * Builds a log line of title, description and pattern type, adding player state for video ads,
     * and logs eCPM and video duration as a side effect; returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (null != adData) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
                infoBuilder.append(", video info: ").append(getVideoInfo(videoPlayer));
            }
            LogUtils.info("eCPM = " + adData.getECPM() +
                    " , eCPMLevel = " + adData.getECPMLevel() +
                    " , videoDuration = " + adData.getVideoDuration());

            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Of these video callbacks only onVideoCached changes the screen, by showing a preloaded ad;
     * all the others just log.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoCached");
            // Works on the activity's current ad view rather than the callback argument, and only
            // in preload mode, since otherwise onADLoaded has already added the view.
            if (isPreloadVideo && CompetitionActivity.this.nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(CompetitionActivity.this.nativeExpressADView);
                CompetitionActivity.this.nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtils.info("onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPageClose");
        }
    };

    /**
     * Returns null for a null player, which the callers' string concatenation logs as "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{")
                    .append("state:")
                    .append(videoPlayer.getVideoState())
                    .append(",")
                    .append("duration:")
                    .append(videoPlayer.getDuration())
                    .append(",")
                    .append("position:")
                    .append(videoPlayer.getCurrentPosition())
                    .append("}");
            return builder.toString();
        }
        return null;
    }

    /**
     * Requests one ad at full width with automatic height, taking the placement id from
     * AdUtils.getAdIdDex with the bottom-slot constant as the fallback id; the result comes back
     * through onADLoaded or onNoAD.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    "YOUR_GDT_APP_ID", AdUtils.getAdIdDex(
                    mContext,
                    "ad_gdt_info",
                    Constant.GDTConsts.NATIVE_EXPRESS_COMPETITION_BOTTOM_ID,
                    "competition_ys_dex"
            ), this);
            VideoOption videoOption = getVideoOption(getIntent());
            if (null != videoOption) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            // 视频广告时长范围（秒）
            nativeExpressAD.setMinVideoDuration(10);
            // Video ads are limited to 10 to 30 seconds.
            nativeExpressAD.setMaxVideoDuration(30);
            // With ALWAYS, getVideoPlayPolicy returns 1.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS, this));
            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
            // Only a NumberFormatException is caught here, and it is answered with a toast asking
            // for valid width and height values.
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null only for a null intent; otherwise it ignores the intent's contents and always
     * sets muted autoplay and sound on the detail page.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (null == intent) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS); // 设置视频广告的播放策略，包括自动播放/手动播放
        builder.setAutoPlayMuted(true); // 设置自动播放的时候，是否静音
        builder.setDetailPageMuted(false); // 设置详情页是否静音
        return builder.build();
    }

    /**
     * Maps an autoplay policy to a play-policy value: ALWAYS gives 1, WIFI gives 1 when Wi-Fi is
     * connected and 2 when it is not, NEVER gives 2, and any other input gives 0.
     */
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        if (videoPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return 1;
        } else if (videoPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo counts as not connected.
            boolean isWifiConnected = (info != null && info.isConnected());
            if (isWifiConnected) { // 只在wifi网络下自动播放视频广告
                return 1;
            } else { // 非wifi条件下用户手动点击才去播放视频
                return 2;
            }
        } else if (videoPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return 2;
        }
        return 0;
    }
}
