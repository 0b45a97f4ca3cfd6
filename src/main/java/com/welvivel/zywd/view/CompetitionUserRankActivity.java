/*
 * Shows the signed-in user's competition ranking list and, when enabled, one native express ad
 * below it. onCreate picks today's or yesterday's cache key from the stored offDays value, shows a
 * refresh hint from the cached entry's remaining time, then renders the cache or asks
 * CompetitionUserRankPresenter, whose reply lands in onListUserCompetitionRank, is cached and
 * rendered. For the ad slot "competition_urank_ysv" it requests either a NativeExpressAD or a
 * TTAdNative express ad, and their callbacks report show and click stats through mAdPresenter.
 * While an ad request is pending a loading view covers mRootRl and back presses are ignored until
 * hideLoadingUnion runs from an ad outcome callback.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.ICompetitionUserRankView;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.CompetitionUserRankPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.adapter.UserCompetitionRankAdapter;
import com.welvivel.zywd.system.adapter.UserCompetitionRankRedAdapter;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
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
 * 用户比赛排名
 */
public class CompetitionUserRankActivity extends BaseActivity implements ICompetitionUserRankView, NativeExpressAD.NativeExpressADListener {

    /**
     * Root layout used as the host for showLoading and hideLoading while an ad request is pending.
     */
    @BindView(R.id.activity_competition_user_rank)
    RelativeLayout mRootRl;

    /**
     * 列表
     */
    @BindView(R.id.lv_competition_user_rank)
    ListView mCompetitionUserRankLv;

    /**
     * Shared by the cache refresh hint and the empty-list message; code here only ever makes it
     * visible, and clearing its text leaves visibility as it was.
     */
    @BindView(R.id.tv_competition_user_rank_timeleft)
    TextView mCompetitionUserRankTimeLeftTv;

    private Context mContext = this;

    //比赛活动离比赛结束低天数
    private Integer mOffDays = 0;
    /**
     * 缓存key
     */
    private String mCacheUserListKey = "";

    /**
     * 当天比赛排名数据缓存key
     */
    private String mUserRankListKey = "competitionUserRankList";

    /**
     * 昨天比赛排名数据缓存key
     */
    private String mYesterdayUserRankListKey = "yesterdayCompetitionUserRankList";

    /**
     * 缓存用户列表
     */
    private CacheData mCachedUserList = null;

    /**
     * 是否可以返回
     */
    private boolean mCanBack = false;

    /**
     * 列表用户适配
     */
    private UserCompetitionRankAdapter mUserCompetitionRankAdapter = null;

    /**
     * 列表(已结算)适配
     */
    private UserCompetitionRankRedAdapter mUserCompetitionRankRedAdapter = null;

    /**
     * 比赛排名数据
     */
    private CompetitionUserRankPresenter mCompetitionUserRankPresenter = new CompetitionUserRankPresenter(this);

    /**
     * 广告容器
     */
    @BindView(R.id.fl_competition_user_rank_native_express_container)
    ViewGroup mNativeExpressContainerVg;

    /**
     * First ad of the TTAdNative result, kept so listeners can be bound and render called on it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Shared by both ad paths, so only the first click on either ad in this activity instance is
     * reported through adClickStat106.
     */
    private boolean mClickStated = false;

    /**
     * Created in onCreate only on the TTAdNative path, and it must exist before loadExpressAd
     * runs.
     */
    private TTAdNative mTTAdNative;
    /**
     * Set just before render so the render callbacks can log elapsed milliseconds.
     */
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title comes from the global saved map under "activeTitle" and falls back to the default
        // when it is empty.
        String titleStr = Global.savedMapGet("activeTitle");
        if (StringUtils.isEmpty(titleStr)) {
            titleStr = "我的排名";
        }
        //TITLE
        setTitleInfo(R.id.fragment_adjlsp_titlebar, titleStr);
        // The same title is passed for two title bar ids.
        setTitleInfo(R.id.fragment_competition_user_rank_titlebar, titleStr);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_competition_user_rank);
        // Binding must follow setContentView so the @BindView fields resolve; preLoadUserData
        // writes to the time-left TextView, so it has to come after this.
        ButterKnife.bind(this);

        //控制比赛时间
        mOffDays = Global.savedMapGet("offDays");
        // A missing value becomes 0; without this the Integer comparison with -1 below would unbox
        // null and throw.
        if (mOffDays == null) {
            mOffDays = 0;
        }
        // Only -1 selects yesterday's cache key; 0 and any other value select today's.
        // preLoadUserData must run before loadUserData because it sets mCacheUserListKey and
        // mCachedUserList, which loadUserData reads.
        if (mOffDays == -1) {
            preLoadUserData(mYesterdayUserRankListKey);
        } else {
            preLoadUserData(mUserRankListKey);
        }
        // The stored offDays value is what the presenter receives if the cache cannot be used.
        loadUserData(mOffDays);

        //展示广告
        boolean showAd = false;
        // The first provider check wins: if the slot is listed for the NativeExpressAD path but
        // has no id, the TTAdNative path is not tried and no ad is shown.
        if (Global.AD_ON) {
            if (Global.isGDTInProp("competition_urank_ysv")) {
                if (Global.getGDTAdId("competition_urank_ysv") != null) {
                    showAd = true;
                    showLoading(mRootRl);
                    refreshAd();
                }
            } else if (Global.isCSJInProp("competition_urank_ysv")) {
                if (Global.getCSJAdId("competition_urank_ysv") != null) {
                    showAd = true;
                    showLoading(mRootRl);
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    //屏幕宽度,单位dp
                    int screenWidthDp = DisplayHelper.getScreenWidthDp();
                    loadExpressAd(Global.getCSJAdId("competition_urank_ysv"), screenWidthDp);

                }
            }
        }
        // Without an ad request nothing unlocks back, so it is open from the start.
        if (!showAd) {
            mCanBack = true;
        }
    }

    @Override
    public void onBackPressed() {
        // While an ad is requested, back presses are swallowed until hideLoadingUnion has run,
        // which happens in the ad success, failure, empty-result and exposure callbacks.
        if (!mCanBack) {
            //无操作
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取用户比赛排名数据
     *
     * @param data 用户比赛数据
     */
    @Override
    public void onListUserCompetitionRank(JSONObject data) {
        // Called by the presenter with the ranking response; it caches the response under the key
        // chosen by preLoadUserData and then renders it.
        LogUtils.info("data:" + data.toJSONString());

        Integer millsLeft = data.getInteger("millsLeft");
        // With no millsLeft in the response the cache lives two minutes: 2 * 60 * 1000 = 120000
        // ms.
        if (millsLeft == null) {
            millsLeft = 2 * 60 * 1000;
        }

        // The lifetime is passed in whole seconds by integer division, for example 90500 ms
        // becomes 90 s; the entry is stored under "list", which loadUserData reads back.
        CacheData mCacheUserListData = new CacheData("list", data, millsLeft / 1000);
        Global.savedMap.put(mCacheUserListKey, mCacheUserListData);

        //显示用户列表
        preListUserInit(data);
    }

    /**
     * 数据请求时 出现错误信息
     *
     * @param requestAPI 请求API
     * @param result     结果
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        // The server message is logged and shown as a toast, then CommonUtils handles the error
        // result in a common way.
        LogUtils.info(requestAPI + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    /**
     * 取消loading 置为可以操作
     */
    private void hideLoadingUnion() {
        // The only place that sets mCanBack to true after an ad request; calling it again only
        // repeats the same hide and flag set.
        hideLoading(mRootRl);
        mCanBack = true;
    }

    /**
     * 初始化比赛列表(普用户)
     *
     * @param competitionResultItems 比赛结果项
     **/
    private void initListUserRank(JSONArray competitionResultItems) {
        // A new adapter is built on each call and replaces whatever adapter the list had before.
        mUserCompetitionRankAdapter = new UserCompetitionRankAdapter(getLayoutInflater(), competitionResultItems, R.layout.list_user_competition_rank_item, this);
        this.mCompetitionUserRankLv.setAdapter(mUserCompetitionRankAdapter);
    }

    /**
     * 初始化比赛列表(比赛已结算)
     *
     * @param competitionResultItems 比赛结果项
     **/
    private void initListUserRankRed(JSONArray competitionResultItems) {
        // Settled results use their own adapter and row layout, and this adapter also replaces the
        // list's current one.
        mUserCompetitionRankRedAdapter = new UserCompetitionRankRedAdapter(getLayoutInflater(), competitionResultItems, R.layout.list_user_competition_rank_red_item, this);
        this.mCompetitionUserRankLv.setAdapter(mUserCompetitionRankRedAdapter);
    }

    /**
     * 初始化比赛列表
     *
     * @param jsonObj 查询结果
     */
    private void preListUserInit(JSONObject jsonObj) {
        // Only settled == 1 chooses the settled adapter; a null settled value, 0 or anything else
        // chooses the normal one.
        JSONArray competitionList = jsonObj.getJSONArray("rankList");
        Integer settled = jsonObj.getInteger("settled");
        if (settled != null && settled.intValue() == 1) {
            initListUserRankRed(competitionList);//已结算
        } else {
            initListUserRank(competitionList);//初始化一般用户
        }

        // The adapter has already been set by this point; a missing or empty rankList additionally
        // shows the not-participated message.
        if (competitionList == null || competitionList.size() < 1) {
            mCompetitionUserRankTimeLeftTv.setText("哎呀！没有参加比赛哦");
            mCompetitionUserRankTimeLeftTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 预装载数据
     *
     * @param _mCacheUserListKey 缓存key
     */
    private void preLoadUserData(String _mCacheUserListKey) {
        // The key is kept in a field because onListUserCompetitionRank later stores fresh data
        // under it.
        mCacheUserListKey = _mCacheUserListKey;
        //查询缓存列表
        mCachedUserList = Global.savedMapGet(mCacheUserListKey);
        //根据缓存剩余时间提示更新
        if (mCachedUserList != null && !mCachedUserList.isExpire()) {
            // Worked thresholds: 150 s left clears the hint, 90 s left shows the two-minute hint,
            // and 30 s left shows the one-minute hint.
            if (mCachedUserList.secondsLeft() > 120) {
                mCompetitionUserRankTimeLeftTv.setText("");
            } else if (mCachedUserList.secondsLeft() > 60) {
                mCompetitionUserRankTimeLeftTv.setText("2分钟后更新数据");
                mCompetitionUserRankTimeLeftTv.setVisibility(View.VISIBLE);
            } else {
                mCompetitionUserRankTimeLeftTv.setText("1分钟后更新数据");
                mCompetitionUserRankTimeLeftTv.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing or expired entry clears the hint text.
            mCompetitionUserRankTimeLeftTv.setText("");
        }
    }

    /**
     * 载入列表
     *
     * @param mOffDays 比赛离结束低天数
     */
    private void loadUserData(int mOffDays) {
        //查询缓存列表
        if (mCachedUserList == null || mCachedUserList.isExpire()) {//缓存为空或者时间过期后 通过API查询用户列表
            // The presenter answers asynchronously through onListUserCompetitionRank or
            // onDataError.
            mCompetitionUserRankPresenter.listUserCompetitionRank(mOffDays);
        } else {
            // The cast matches what onListUserCompetitionRank stores; an entry without "list"
            // falls back to a network request.
            JSONObject users = (JSONObject) mCachedUserList.getCacheObject("list");
            if (users == null) {
                mCompetitionUserRankPresenter.listUserCompetitionRank(mOffDays);
            } else {
                //使用缓存的列表
                preListUserInit(users);
            }
        }
    }

    /**
     * 广点通 原生模板出错状态
     *
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        // The NativeExpressAD request produced no ad, so loading ends and back is unlocked.
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
        hideLoadingUnion();
    }

    /**
     * 广点通 广告加载完成 (只取第一项)
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Only the first loaded view is used; any earlier view is destroyed before it is replaced.
        LogUtils.info("onADLoaded: " + adList.size());
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();// 销毁上一个广告实例
        }
        // The container may have been set to GONE by onADClosed, so it is shown again for the new
        // ad.
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
        }
        nativeExpressADView = adList.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));

        // 3.1 设置视频素材的监听 (2 为视频类型)
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            // 3.2 调用preloadVideo进行视频素材预加载
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            isPreloadVideo = false;
        }

        // 4. 未预加载视频时直接添加并渲染
        if (!isPreloadVideo) {
            // The view is attached before render; the render result arrives in onRenderSuccess or
            // onRenderFail.
            mNativeExpressContainerVg.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }

    /**
     * 广点通 展示广告出错
     *
     * @param adView
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtils.info("onRenderFail");
        // A failed render still ends loading so the user is not kept from leaving.
        hideLoadingUnion();
    }

    /**
     * 广点通 展示广告成功
     *
     * @param adView
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtils.info("onRenderSuccess");
        // Loading ends as soon as the ad view renders, before exposure is reported.
        hideLoadingUnion();
    }

    /**
     * 广点通 展示广告曝光
     *
     * @param adView
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.info("onADExposure");
        // The show stat carries the "gdt" tag, the slot name and the global check code, and is
        // reported on each exposure callback.
        mAdPresenter.adShowStat106("gdt", "competition_urank_ysv", Global.adShowStatCheckCode);
        hideLoadingUnion();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.info("onADClicked");
        // Reported once per activity instance; mClickStated is shared with the TTAdNative click
        // handler.
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt", "competition_urank_ysv", Global.adShowStatCheckCode);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.info("onADClosed");
        // 将广告从View树中移除并隐藏容器
        if (null != mNativeExpressContainerVg && mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        // Overlay and leave-app events are logged only.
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


    // 3. 视频广告的监听
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // Attached in onADLoaded for video ads only; apart from onVideoCached these callbacks just
        // log the player state.
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            LogUtils.info("onVideoCached");
            // 3.3 视频素材预加载成功后，添加当前广告并调用render()方法
            if (isPreloadVideo && nativeExpressADView != null) {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                mNativeExpressContainerVg.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.info("onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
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
     * Fields shared by the NativeExpressAD path; isPreloadVideo starts false and is cleared in
     * onADLoaded for non-video ads.
     */
    private NativeExpressAD nativeExpressAD;
    private boolean isPreloadVideo;
    private NativeExpressADView nativeExpressADView;

    /**
     * Builds a log line of title, description and pattern type, adding video state for video ads;
     * eCPM is logged separately and not included in the result, and null is returned when the view
     * has no bound data.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",").append("desc:")
                    .append(adData.getDesc()).append(",").append("patternType:")
                    .append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ");
                AdData.VideoPlayer videoPlayer = adData.getProperty(AdData.VideoPlayer.class);
                infoBuilder.append(getVideoInfo(videoPlayer));
            }
            LogUtils.info("eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel()
                    + " , videoDuration = " + adData.getVideoDuration());
            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats as {state:S,duration:D,position:P} from the player, or returns null when there is no
     * player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" + "state:" + videoPlayer.getVideoState() + ",duration:"
                    + videoPlayer.getDuration() + ",position:"
                    + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    private void refreshAd() {
        try {
            // Width MATCH_PARENT with height WRAP_CONTENT, for the slot's id; this activity is the
            // listener that receives every load and render callback.
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT), Global.getGDTAdId("competition_urank_ysv"), this);
            VideoOption videoOption = getVideoOption(this.getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }
            // Minimum and maximum video durations passed to the SDK for this request.
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // Policy 1 maps straight to 1 in getVideoPlayPolicy, so the network state is not
            // checked here.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));

            // Requests a single ad, matching onADLoaded's use of only the first element.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            // A NumberFormatException during setup is logged and shown as a toast instead of
            // crashing onCreate.
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The intent is only checked for null; the options themselves are fixed: auto-play policy 1,
     * muted in the feed, with sound on the detail page.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }

        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }

    /**
     * Maps 1 to 1 and 2 to 2; 0 gives 1 when Wi-Fi is connected and 2 otherwise, for example 0
     * without Wi-Fi gives 2; any other input gives 0.
     */
    public static int getVideoPlayPolicy(int autoPlayPolicy, Context context) {
        if (autoPlayPolicy == 1) { // 2G、3G、WIFI
            return 1;
        } else if (autoPlayPolicy == 0) { // 仅WIFI
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info == null || !info.isConnected() ? 2 : 1;
        } else if (autoPlayPolicy == 2) { // 仅手动
            return 2;
        }
        return 0;
    }

    /**
     * Keeps the downloading message to the first onDownloadActive call for this activity instance.
     */
    private boolean mHasShowDownloadActive = false;

    private void loadExpressAd(String codeId, int expressViewWidth) {
        // Clears old ad views, then turns the int width into a float by string parsing, keeping
        // 350 if parsing throws; for example 411 becomes 411.0.
        mNativeExpressContainerVg.removeAllViews();
        float mExpressViewWidth = 350;
        try {
            mExpressViewWidth = Float.parseFloat(expressViewWidth + "");
        } catch (Exception e) {
        }
        // Asks for one ad with the given width in dp and 0 as height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(mExpressViewWidth, 0) //期望模板广告view的size,单位dp
                .build();
        //请求模板广告，加载到广告后绑定监听并渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error clears the container and ends loading.
                LogUtils.error("load error : " + code + ", " + message);
                mNativeExpressContainerVg.removeAllViews();
                hideLoadingUnion();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result ends the loading as a failure does.
                if (ads == null || ads.size() == 0) {
                    hideLoadingUnion();
                    return;
                }
                // Listeners are bound before render so that render success or failure reaches
                // bindAdListener's callbacks.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    // Same once-only rule as the NativeExpressAD click, with the "csj" tag.
                    mAdPresenter.adClickStat106("csj", "competition_urank_ysv", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat106("csj", "competition_urank_ysv", Global.adShowStatCheckCode);
                // The show stat is reported on each onAdShow, and loading ends there as well.
                hideLoadingUnion();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("code:" + code + "render fail:" + (System.currentTimeMillis() - startTime));
                // The render failure code is shown to the user in a toast and the elapsed time
                // since startTime is logged.
                new ToastHelper(mContext, "code:" + code, 2000).show();
                hideLoadingUnion();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view from the callback replaces any children of the container.
                mNativeExpressContainerVg.removeAllViews();
                mNativeExpressContainerVg.addView(view);
                hideLoadingUnion();
            }
        });

        // false selects the SDK's default dislike style.
        bindDislike(ad, false);
        // 4 为下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Download callbacks only log status messages.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.info("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.info("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.info("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.info("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom path sets a DislikeDialog only when the ad has filter words, and in either
        // case returns without installing the default callback.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                        //用户选择不喜欢原因后，移除广告展示
                        mNativeExpressContainerVg.removeAllViews();
                    }
                });
                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                    @Override
                    public void onClick(PersonalizationPrompt personalizationPrompt) {
                        new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;

        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mNativeExpressContainerVg.removeAllViews();
                if (enforce) {
                    new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000).show();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast; the ad stays in place.
                new ToastHelper(mContext, "点击取消", 2000).show();

            }
        });
    }
}
