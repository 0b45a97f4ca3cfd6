/*
 * Shows the ranked-competition entry screen and drives a native express ad at its bottom. On
 * creation it fills the ticket and cost text from RuntimeCache, then shows the time left, taken
 * from a shared cached response in Global.savedMap or requested from CompetitionPresenter. The
 * presenter answers through the ICompetitionView callbacks. Pressing start asks the presenter
 * whether entry is allowed; on yes a wait panel shows, a worker thread pauses and then requests
 * questions, and the question response stores the new ticket count before opening CanswerActivity.
 * The ad callbacks keep one ad view at a time in its container; for video ads in preload mode,
 * rendering waits until the video is cached.
 */
package com.ellator.answer.view;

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
import com.ellator.answer.R;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.interfa.ICompetitionView;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.CompetitionPresenter;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.AdUtils;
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

public class CompetitionActivity extends BaseActivity
        implements View.OnClickListener,ICompetitionView, NativeExpressAD.NativeExpressADListener
{
    /**
     * The activity itself, used as the Context for toasts, shared preferences and ad counters.
     */
    private Context mContext = this;
    @BindView(R.id.activity_competition)RelativeLayout mRootRl;
    @BindView(R.id.tv_competition_left_time)TextView mCompetitionLeftTimeTv;
    @BindView(R.id.tv_competition_ticketnum)TextView mCompetitionTicketnumTv;
    @BindView(R.id.tv_competition_cost)TextView mCompetitionCostTv;
    @BindView(R.id.btn_competition_start)Button mCompetitionStartBtn;
    @BindView(R.id.rl_competition_wait)RelativeLayout mCompetitionWaitRl;
    /**广点通广告逻辑相关部分**/
    @BindView(R.id.fl_competition_native_express_container)ViewGroup mNativeExpressContainerVg;
    /**保存动态获取的cacheData的key**/
    private String mCacheDataKey = "competitionLeftTime";
    /**初始化cacheData为null**/
    private CacheData mCachedData = null;
    /**presenter**/
    private CompetitionPresenter mCompetitionPresenter = new CompetitionPresenter(this);
    /**统计重复点击**/
    private boolean mClickStated = false;


    protected void onCreate(Bundle savedInstanceState)
    {
        // The title bar is set before super.onCreate, so BaseActivity sees it during its own
        // creation.
        setTitleInfo(R.id.fragment_competition_titlebar, "排位赛");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition);
        ButterKnife.bind(this);//绑定注解
        mCompetitionStartBtn.setOnClickListener(this);//开始比赛监听

        // Shows the locally cached ticket count; onListQuestionCompetition later overwrites this
        // cache with the server's count.
        mCompetitionTicketnumTv.setText("剩余 "+ RuntimeCache.getUserTicketNum()+" 张入场券");//入场券
        // A flag of 1 gets the free-entry text; any other value shows the cost, read from
        // "ticketDailySend" with 1 as the default, so a missing setting reads as one ticket.
        if(RuntimeCache.getCompetitionInfoFirstCompetition()==1)
        {
            mCompetitionCostTv.setText("今天尚未参加过排位赛");//费用
            mCompetitionStartBtn.setText("免入场券参赛");//按钮
        }else
        {
            mCompetitionCostTv.setText("进入赛场需要使用 "+RuntimeCache.getIntegerValue("ticketDailySend",1)+" 张入场券");//费用
            mCompetitionStartBtn.setText("参加比赛");//按钮
        }
        // 读取未过期的缓存
        CacheData cacheData = (CacheData)Global.savedMap.get(mCacheDataKey);
        // An expired or absent entry leaves mCachedData null, so loadData falls through to a
        // network request.
        if((cacheData!=null)&&(!cacheData.isExpire()))
        {
            mCachedData = cacheData;
        }
        loadData();//开始加载
    }

    /**
     * Uses the cached response when one is usable and otherwise asks the presenter, which replies
     * through onGetCompetitionLeftTime.
     */
    private void loadData()
    {
        if(null == mCachedData)
        {
            mCompetitionPresenter.getCompetitionLeftTime();
        }else
        {
            // Reads key "1", the same key onGetCompetitionLeftTime stores under. A null result
            // also triggers a fresh request rather than showing nothing.
            JSONObject cacheObject = (JSONObject)mCachedData.getCacheObject("1");
            if(null == cacheObject)
            {
                mCompetitionPresenter.getCompetitionLeftTime();
            }else
            {
                setmCompetitionLeftTime(cacheObject);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // 防止短时间连续点击
        if(Global.clickShake("competitionClick"))
        {
            // A click inside the shake window for "competitionClick" is dropped, so a double tap
            // cannot send two entry checks.
            return;
        }
        if(v.getId()==R.id.btn_competition_start)
        {
            // The result arrives in onCanCompetition, or in onDataError if the request fails.
            mCompetitionPresenter.canCompetition();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the ad view still held from the last onADLoaded; the null check covers the case
        // where no ad ever loaded.
        if(null!=nativeExpressADView)
        {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public void onCanCompetition(JSONObject data)
    {
        LogUtils.info("data:" + data.toJSONString());
        // A value of 0 means entry is refused and the server's "msg" is shown for 2000 ms; any
        // other value lets the player in.
        if(data.getInteger("canCompetition")==0)
        {
            // 不能参加排位赛
            ToastHelper toastHelper = new ToastHelper(mContext,data.getString("msg"),2000);
            toastHelper.show();
        }else
        {
            // 可以参加排位赛，先出现匹配页面
            mCompetitionWaitRl.setVisibility(View.VISIBLE);
            // 这里进行一个延时操作
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // Keeps the wait panel on screen for 2500 ms before the question request
                        // starts. The sleep runs on this worker thread, so the UI thread stays
                        // free.
                        Thread.sleep(2500);
                        // 获取题目
                        mCompetitionPresenter.listQuestionCompetition();
                    }catch(Exception e)
                    {
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
            });
            thread.start();
        }
    }

    @Override
    public void onGetCompetitionLeftTime(JSONObject data)
    {
        LogUtils.info("data:"+data.toJSONString());
        // Caches the whole response under key "1" with a lifetime argument of 60 in the app-wide
        // Global.savedMap, so a new instance of this screen reuses it until isExpire reports true.
        CacheData cacheData = new CacheData("1",data,60);
        Global.savedMap.put(mCacheDataKey,cacheData);

        setmCompetitionLeftTime(data);
    }

    @Override
    public void onListQuestionCompetition(JSONObject data)
    {
        LogUtils.info("data:"+data.toJSONString());
        // The full question payload is kept in RuntimeCache for the next screen to read.
        RuntimeCache.nowQuestionDataJo = data;// 保存json数据
        // 同步剩余入场券数
        Integer nowTicketNum = data.getInteger("nowTicketNum");
        // A missing "nowTicketNum" is stored as 0 tickets.
        if(nowTicketNum==null)
        {
            nowTicketNum = 0;
        }
        // Only the ticket count is set on this UserBase before it is written for the current uid.
        // RuntimeCache is then updated so both stores hold the same count.
        UserBase userBase = new UserBase();
        userBase.setTicketNum(nowTicketNum);
        UserDao.updateUserBase(RuntimeCache.getUserUid(),userBase);
        RuntimeCache.setUserTicketNum(nowTicketNum);
        // Clearing the flag makes the next visit show the ticket cost instead of the free-entry
        // text.
        RuntimeCache.setCompetitionInfoFirstCompetition(0);// 不再是第一次参加排位赛了
        CommonUtils.toPage(CompetitionActivity.this,CanswerActivity.class);
    }

    @Override
    public void onDataError(RequestAPI api,ResponseCheckResult result)
    {
        LogUtils.info(api+":"+result.getResultMsg());
        ToastHelper toastHelper = new ToastHelper(mContext,result.getResultMsg(),2000);
        toastHelper.show();
        // The loading view is hidden before the shared error handler runs, so it does not stay on
        // screen after a failed call.
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this,result);
    }

    private void setmCompetitionLeftTime(JSONObject data)
    {
        Integer millsLeft = data.getInteger("millsLeft");
        // A null or non-positive value closes the entry: the button is disabled so onClick can no
        // longer start a match, and the left-time view keeps its layout visibility.
        if((millsLeft==null)||(millsLeft<=0))
        {
            // 已结束
            mCompetitionCostTv.setText("今日比赛已结束，请明天再来!");
            mCompetitionStartBtn.setTextColor(0xffBBBBBB);
            mCompetitionStartBtn.setEnabled(false);
        }else
        {
            // For example millsLeft 5400000 becomes the string "5400000", is parsed to 5400000L
            // and passed to getHourMinuteStr.
            mCompetitionLeftTimeTv.setText("距离比赛结束还剩 "+ CommonUtils.getHourMinuteStr(Long.parseLong(millsLeft+"")));
            mCompetitionLeftTimeTv.setVisibility(View.VISIBLE);
        }
    }


    //----------------------------------------------------------------
    //----------------------广点通代码部分--------------------------------
    //----------------------------------------------------------------
    @Override
    public void onNoAD(AdError error)
    {
        LogUtils.info(String.format("没有获取到广告, error code: %d, error msg: %s", error.getErrorCode(),
                error.getErrorMsg()));
        // Increments the no-ad counter in the "ad_gdt_info" preferences. It passes the same
        // "competition_ys_dex" index key that refreshAd gives getAdIdDex, together with the length
        // of the ad id array that index selects from. onRenderSuccess resets the counter.
        AdUtils.countNoAdTimes(mContext, "ad_gdt_info", "competition_ys_no_ad_times", "competition_ys_waittime", "competition_ys_dex", Constant.GDTConsts.NATIVE_EXPRESS_COMPETITION_BOTTOM_ID.length);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList)
    {
        LogUtils.info("onADLoaded: " + adList.size());
        if (nativeExpressADView != null)
        {
            // 渲染成功后，sdk 不再持有 ad 对象的引用，加载新的广告前，需要调用 destroy() 方法，释放资源
            nativeExpressADView.destroy();
        }
        if (mNativeExpressContainerVg.getVisibility() != View.VISIBLE) {
            mNativeExpressContainerVg.setVisibility(View.VISIBLE);
        }
        if (mNativeExpressContainerVg.getChildCount() > 0)
        {
            mNativeExpressContainerVg.removeAllViews();
        }
        // Only the first ad is used; refreshAd requests a single one.
        nativeExpressADView = adList.get(0);
        LogUtils.info("onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // 2 为视频广告
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
            // In preload mode the view is not added here; onVideoCached adds and renders it once
            // the video is cached.
            if (isPreloadVideo) {
                nativeExpressADView.preloadVideo();
            }
        } else {
            // Being a field, the cleared flag stays false for any later load in this activity.
            isPreloadVideo = false;// 非视频广告不使用预加载模式
        }
        // Non-video ads and non-preload video ads are added and rendered immediately.
        if (!isPreloadVideo)
        {
            // 非预加载模式下直接添加并渲染
            mNativeExpressContainerVg.addView(nativeExpressADView);// 添加到广告容器中
            nativeExpressADView.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView)
    {
        LogUtils.info("onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView)
    {
        LogUtils.info("onRenderSuccess");
        // A successful render resets the counter that onNoAD increments.
        SharedPrefersUtils.writeDataInt(mContext, "ad_gdt_info", "competition_ys_no_ad_times", 0);
    }

    @Override
    public void onADExposure(NativeExpressADView adView)
    {
        LogUtils.info("onADExposure");
        mAdPresenter.adShowStat("gdt","competition_ys");
    }

    @Override
    public void onADClicked(NativeExpressADView adView)
    {
        LogUtils.info("onADClicked");
        // mClickStated limits the click statistic to one report per activity instance, however
        // often the ad is clicked.
        if(!mClickStated)
        {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt","competition_ys");
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView)
    {
        LogUtils.info("onADClosed");
        // 广告被关闭同时也要移除UI中的广告view，
        if (mNativeExpressContainerVg != null && mNativeExpressContainerVg.getChildCount() > 0) {
            mNativeExpressContainerVg.removeAllViews();
            mNativeExpressContainerVg.setVisibility(View.GONE);// 设置为隐藏广告区域
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView)
    {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView)
    {
        LogUtils.info("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView)
    {
        LogUtils.info("onADCloseOverlay");
    }

    // 以下是视频广告需要用到的代码
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener()
    {
        @Override
        public void onVideoInit(NativeExpressADView adView)
        {
            // Logs video state, duration and position through getVideoInfo; a null VideoPlayer
            // logs "null".
            LogUtils.info("onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView)
        {
            LogUtils.info("onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView)
        {
            LogUtils.info("onVideoCached");
            // Acts only in preload mode and renders the held nativeExpressADView, not the
            // callback's argument. Any earlier child is removed first so the container never holds
            // two ads.
            if (isPreloadVideo && nativeExpressADView != null)
            {
                if (mNativeExpressContainerVg.getChildCount() > 0) {
                    mNativeExpressContainerVg.removeAllViews();
                }
                // 添加到广告容器中
                mNativeExpressContainerVg.addView(nativeExpressADView);
                nativeExpressADView.render();
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long l)
        {
            LogUtils.info("onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView)
        {
            LogUtils.info("onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView adView)
        {
            LogUtils.info("onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView)
        {
            LogUtils.info("onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(
                    AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error)
        {
            LogUtils.info("onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView)
        {
            LogUtils.info("onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView)
        {
            LogUtils.info("onVideoPageClose");
        }
    };

    /**
     * The ad view currently shown. onADLoaded replaces it after destroying the previous one, and
     * onDestroy releases it.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Loader built in refreshAd; its listener is this activity.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * False by default. onADLoaded clears it for non-video ads.
     */
    private boolean isPreloadVideo;// 是否是预加载视频模式，仅在视频广告下生效

    /**
     * Joins title, description and pattern type with commas, adds video details for pattern type
     * 2, and logs the eCPM fields separately. Returns null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView)
    {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null)
        {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:");
            infoBuilder.append(adData.getTitle());
            infoBuilder.append(",");
            infoBuilder.append("desc:");
            infoBuilder.append(adData.getDesc());
            infoBuilder.append(",");
            infoBuilder.append("patternType:");
            infoBuilder.append(adData.getAdPatternType());

            if (adData.getAdPatternType() == 2)
            {
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            LogUtils.info(
                    "eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel()
                            + " , videoDuration = " +adData.getVideoDuration());

            return infoBuilder.toString();
        }
        return null;
    }

    /**
     * Formats as "{state:S,duration:D,position:P}" from the player's getters, or returns null when
     * there is no player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer)
    {
        if (videoPlayer != null)
        {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("state:");
            builder.append(videoPlayer.getVideoState());
            builder.append(",");
            builder.append("duration:");
            builder.append(videoPlayer.getDuration());
            builder.append(",");
            builder.append("position:");
            builder.append(videoPlayer.getCurrentPosition());
            builder.append("}");
            return builder.toString();
        }
        return null;
    }

    private void refreshAd()
    {
        try
        {
            // Requests a full-width, auto-height ad. The ad id is chosen by getAdIdDex from
            // NATIVE_EXPRESS_COMPETITION_BOTTOM_ID using the stored "competition_ys_dex" index.
            nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),"YOUR_GDT_APP_ID", AdUtils.getAdIdDex(mContext,"ad_gdt_info",Constant.GDTConsts.NATIVE_EXPRESS_COMPETITION_BOTTOM_ID,"competition_ys_dex"), this);
            VideoOption videoOption = getVideoOption(this.getIntent());
            if (videoOption != null)
            {
                nativeExpressAD.setVideoOption(videoOption);
            }
            // Limits video ads to durations from 10 to 30.
            nativeExpressAD.setMinVideoDuration(10);
            nativeExpressAD.setMaxVideoDuration(30);
            // With config 1, getVideoPlayPolicy returns 1, so the play policy is fixed at 1.
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(1, this));
            // Loads one ad; the result arrives in onADLoaded or onNoAD.
            nativeExpressAD.loadAD(1);
        }
        catch (NumberFormatException e)
        {
            // A NumberFormatException is logged and shown as a short toast instead of ending the
            // activity.
            LogUtils.info("ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null only for a null intent. The intent's contents are never read, so every other
     * call builds the same option: muted autoplay with policy 1 and an unmuted detail page.
     */
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        boolean autoPlayMuted = true;
        boolean detailPageMuted = false;
        int autoPlayPolicy = 1;

        VideoOption.Builder builder = new VideoOption.Builder()
                .setAutoPlayPolicy(autoPlayPolicy)
                .setAutoPlayMuted(autoPlayMuted)
                .setDetailPageMuted(detailPageMuted);
        return builder.build();
    }


    /**
     * Maps config 1 to 1 and 2 to 2. Config 0 gives 1 when Wi-Fi is connected and 2 otherwise; any
     * other value gives 0.
     */
    public static int getVideoPlayPolicy(int videoPolicyConfig, Context context)
    {
        switch (videoPolicyConfig)
        {
            case 1:
                return 1;
            case 0:
            {
                // 按当前是否连接 wifi 决定播放策略
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A null NetworkInfo, for example on a device without Wi-Fi, gives 2.
                return (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) ? 1 : 2;
            }
            case 2:
                return 2;
            default:
                return 0;
        }
    }

}
