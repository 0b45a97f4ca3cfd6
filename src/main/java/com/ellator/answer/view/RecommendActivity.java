/*
 * Shows the user's promotion earnings, a paged list of users and a banner ad under them. onCreate
 * either asks RecommendPresenter for the first page or, when RuntimeCache reports no promotion
 * info, reveals the id entry area. The presenter answers through onListFens or onDataError. Each
 * page is cached in Global.savedMap under a key built from mLastId, then setFensList reads hasMore
 * and lastId, and initList builds or extends the list; pull-to-refresh calls loadData again with
 * the updated mLastId. The banner comes from one of two ad SDK paths chosen by Global settings for
 * "recommend_ban", and both paths share mClickStated.
 */
package com.ellator.answer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ellator.answer.R;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.IInnerViewOnclickListener;
import com.ellator.answer.interfa.IRecommendView;
import com.ellator.answer.model.dto.CacheData;
import com.ellator.answer.presenter.RecommendPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.adapter.FensAdapter;
import com.ellator.answer.system.customview.RefreshListView;
import com.ellator.answer.system.event.RecommendInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for RecommendPresenter, the click handler for its own buttons and list items,
 * and the listener for the UnifiedBannerView banner.
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, IRecommendView, IInnerViewOnclickListener, UnifiedBannerADListener {
    private Context mContext = this;
    private Activity mActivity = this;
    // 缓存关键字
    private String mCacheDataKey = "fensList";
    // 控件
    @BindView(R.id.activity_recommend)
    RelativeLayout mRootRl;  // ui更新的时候让整屏显示loading效果
    @BindView(R.id.tv_recommend_active_extract)
    TextView mRecommendActiveExtractTv;
    @BindView(R.id.tv_recommend_info_fens_num)
    TextView mRecommendInfoFensNumTv;
    @BindView(R.id.tv_recommend_info_actives)
    TextView mRecommendInfoActivesTv;
    @BindView(R.id.tv_recommend_info_today_actives)
    TextView mRecommendInfoTodayActivesTv;

    @BindView(R.id.lv_fens)
    RefreshListView mFensLv;
    @BindView(R.id.rl_recommend_rec_id)
    RelativeLayout mRecommendRecIdRl;
    @BindView(R.id.btn_recommend_goto_mine)
    Button mRecommendGotoMineBtn;
    @BindView(R.id.rl_recommend_channel)
    RelativeLayout mRecommendChannelRl;
    @BindView(R.id.btn_recommend_goto_recommend_channel)
    Button mRecommendGotoRecommendChannelBtn;
    @BindView(R.id.btn_recommend_more_user)
    Button mRecommendMoreUserBtn;
    @BindView(R.id.fl_recommend_banner_container)
    ViewGroup mRecommendBannerContainerVg;

    // 数据
    private Integer mFensActive = 0;
    /**
     * Paging cursor sent with every list request; it starts at 0 and is replaced by the lastId of
     * each response, so both the cache key and the next refresh depend on when onListFens reads
     * it.
     */
    private Integer mLastId = 0;
    /**
     * hasMore flag from the last response; initList treats 0 as the last page.
     */
    private Integer mHasMore = 0;
    /**
     * Stays null until the first non-empty page arrives, and initList uses that null to choose
     * between building the adapter and appending.
     */
    private JSONArray mFensList;
    // 适配器
    FensAdapter mFensAdapter = null;
    // 推广数据请求
    private RecommendPresenter mRecommendPresenter  = new RecommendPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_recommend_titlebar, "推广收益", true, "收益规则", "#sygz");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout; every listener set below needs those fields filled.
        ButterKnife.bind(this);

        // 绑定控件监听
        mRecommendActiveExtractTv.setOnClickListener(this);
        mRecommendGotoMineBtn.setOnClickListener(this);
        mRecommendGotoRecommendChannelBtn.setOnClickListener(this);
        mRecommendMoreUserBtn.setOnClickListener(this);

        // 用户是否已有推广信息
        if (RuntimeCache.userHasRecommend()) {
            // 初始加载数据
            loadData();
        } else {
            // 显示推广渠道id输入区域
            mRecommendRecIdRl.setVisibility(View.VISIBLE);
        }

        // 开启广告才进行广告展示
        if (Global.AD_ON) {
            // The GDT banner is used when "recommend_ban" is listed for GDT, otherwise the
            // express-ad path is tried; either branch does nothing when its ad id is null.
            if (Global.isGDTInProp("recommend_ban")) {
                if (Global.getGDTAdId("recommend_ban") != null) {
                    // 获取广告banner
                    getBanner().loadAD();
                }
            } else {
                if (Global.getCSJAdId("recommend_ban") != null) {
                    // mTTAdNative has to exist before loadExpressAd, which calls
                    // loadBannerExpressAd on it.
                    mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                    int width = DisplayHelper.getScreenWidthDp();
                    // Height is the width divided by 6.4 and truncated, both in dp: a 360 dp
                    // screen gives (int)56.25 = 56.
                    loadExpressAd(Global.getCSJAdId("recommend_ban"), width, (int)(width/6.4));
                }
            }
        }

        // 事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件总线
        EventBus.getDefault().unregister(this);
        // Each banner is destroyed only if it was created; onCreate takes at most one of the two
        // ad branches.
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // The minimum withdrawable earnings come from RuntimeCache with 100 as default; e.g. with
        // mFensActive 80 and no stored value, the toast shows and the extract page is not opened.
        Integer activeExtractMin = RuntimeCache.getIntegerValue("activeExtractMin", 100);
        switch (v.getId()) {
            case R.id.tv_recommend_active_extract:
                if (mFensActive < activeExtractMin) {
                    new ToastHelper(mContext, "最低提取收益为" + activeExtractMin, 2000).show();
                    break;
                }
                CommonUtils.toPageWithoutFinish(mActivity, ActiveExtractActivity.class);
                break;
            case R.id.btn_recommend_goto_mine:
                // Leaves "jumpCreateRecId" = 1 in the shared Global.savedMap before moving to
                // MineActivity.
                Global.savedMap.put("jumpCreateRecId", 1);
                CommonUtils.toPage(mActivity, MineActivity.class);
                break;
            case R.id.btn_recommend_goto_recommend_channel:
            // Both buttons fall through to the same page.
            case R.id.btn_recommend_more_user:
                CommonUtils.toPage(mActivity, RecommendChannelActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Presenter callback for a successful list request: it hides the loading overlay, refreshes
     * the three summary labels when "recommendInfo" is present, caches the response and then hands
     * it to setFensList.
     */
    @Override
    public void onListFens(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        JSONObject recommendInfo = data.getJSONObject("recommendInfo");
        if (null != recommendInfo) {
            // Kept as a number because onClick compares it with the minimum extract amount.
            mFensActive = (Integer) recommendInfo.get("fens_active");
            mRecommendInfoFensNumTv.setText("用户数量: " + recommendInfo.get("fens_num"));
            mRecommendInfoActivesTv.setText("可提取收益: " + mFensActive);
            mRecommendInfoTodayActivesTv.setText("今日收益: " + recommendInfo.get("todayFensActive"));
        }

        // 缓存用户列表数据
        CacheData cacheData = (CacheData) Global.savedMap.get(mCacheDataKey);
        // The entry is keyed by mLastId as it was when the request was sent, since setFensList
        // only overwrites mLastId afterwards; the first page is stored under "0". A missing or
        // expired entry is replaced by a new CacheData, a live one just gains another key.
        if (cacheData == null || cacheData.isExpire()) {
            // 不存在或者过期
            cacheData = new CacheData("" + mLastId, data, 120);
            Global.savedMap.put(mCacheDataKey, cacheData);
        } else {
            // 存入即可
            cacheData.putCacheObject("" + mLastId, data);
        }

        // 设置fens列表
        setFensList(data);
    }

    /**
     * Failure callback: shows the server message, clears the loading overlay so the screen is
     * usable again, then defers to CommonUtils for shared error handling.
     */
    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult result) {
        LogUtils.info(api + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        // 隐藏loading
        hideLoading(mRootRl);
        // 统一错误处理
        CommonUtils.onDataErrorUnionHandle(this, result);
    }

    /**
     * Delivered on the main thread so the TextView can be written directly. Only the label
     * changes; onClick keeps comparing against mFensActive from the last list response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendInfoUpdateEvent(RecommendInfoUpdateEvent recommendInfoUpdateEvent) {
        mRecommendInfoActivesTv.setText("可提取收益: " + recommendInfoUpdateEvent.getFensActive());
    }

    /**
     * Stores hasMore and lastId into the fields first, even when one is null; the list is examined
     * only when both are present, otherwise a parse-failure toast is shown through showInThread.
     */
    private void setFensList(JSONObject data) {
        JSONArray jsonArray = data.getJSONArray("fensList");
        mHasMore = data.getInteger("hasMore");
        mLastId = data.getInteger("lastId");
        if (mHasMore != null && mLastId != null) {
            if (jsonArray != null) {
                if (jsonArray.size() > 0) {
                    // 用户列表渲染
                    initList(jsonArray);
                    // Any page with fewer than 5 users reveals the button to the channel page;
                    // e.g. 3 users shows it, 5 does not.
                    if (jsonArray.size() < 5) {
                        mRecommendMoreUserBtn.setVisibility(View.VISIBLE);
                    }
                } else if (mFensList != null) {
                    // 已有列表，仅结束刷新
                    mFensLv.loadFinish();
                } else {
                    // Reached only when the first page is empty: the channel area is shown instead
                    // of an empty list.
                    mRecommendChannelRl.setVisibility(View.VISIBLE);
                }
            } else {
                new ToastHelper(mContext, "用户列表不存在", 2000).show();
            }
            return;
        }

        // 数据解析失败
        new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
    }

    // 初始化用户列表
    private void initList(JSONArray data) {
        // On the first non-empty page the adapter wraps this array and the refresh listener is
        // attached once; later pages go through addList and notifyDataSetChanged.
        if (mFensList == null) {
            mFensList = data;
            mFensAdapter = new FensAdapter(getLayoutInflater(), mFensList, R.layout.list_fens_item, this);
            mFensLv.setAdapter(mFensAdapter);

            // 设置下拉刷新监听
            mFensLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public void RefeshData() {
                    // 加载数据
                    loadData();
                }
            });
        } else {
            mFensAdapter.addList(data);
            mFensAdapter.notifyDataSetChanged();
        }

        // 刷新完数据，隐藏head的view
        mFensLv.loadFinish();

        // 后一页没数据了，加载更多的下一行提示显示没数据，也不显示progressBar
        if (0 == mHasMore) {
            // Unboxing mHasMore above cannot fail because setFensList calls initList only after
            // checking it is non-null; a value of 0 makes the list stop offering more pages.
            mFensLv.dataFinish();
        }
    }

    /**
     * Shows the overlay on the root layout, which onListFens or onDataError hides again, and
     * requests the page after mLastId.
     */
    private void loadData() {
        // 显示loading
        showLoading(mRootRl);
        // 请求用户列表接口
        mRecommendPresenter.listFens(mLastId);
    }

    @Override
    public void itemClick(View view) {
        // The click is discarded when Global.clickShake returns true for this key.
        if (Global.clickShake("redRecommendClick")) {
            return;
        }

        // The clicked view's tag must be a Map carrying "position", "pid" and "size".
        final Map map = (Map) view.getTag();
        Integer position = (Integer) map.get("position");
        Integer pid = (Integer) map.get("pid");
        Integer size = (Integer) map.get("size");
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.info(
                String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                        error.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    /**
     * Shared by the click callbacks of both banner paths, so at most one click statistic is
     * reported while this activity lives.
     */
    private boolean mClickStated = false;
    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // Every exposure is reported under "gdt" and "recommend_ban"; unlike clicks, there is no
        // once-only guard.
        mAdPresenter.adShowStat("gdt", "recommend_ban");
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        if (!mClickStated) {
            mClickStated = true;
            mAdPresenter.adClickStat("gdt", "recommend_ban");
        }
    }

    @Override
    public void onADLeftApplication() {
        LogUtils.info("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        LogUtils.info("onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        LogUtils.info("onADCloseOverlay");
    }

    private UnifiedBannerView mUnifiedBannerView;
    /**
     * Replaces any existing banner: the old view is detached from the container and destroyed
     * before a new one is built, so the container never holds two.
     */
    private UnifiedBannerView getBanner() {
        if (this.mUnifiedBannerView != null) {
            this.mRecommendBannerContainerVg.removeView(this.mUnifiedBannerView);
            this.mUnifiedBannerView.destroy();
        }
        this.mUnifiedBannerView = new UnifiedBannerView(this,
                Global.getGDTAppId(), Global.getGDTAdId("recommend_ban"), this);
        // The refresh interval comes from "ad_ext1": an empty value gives setRefresh(0); a value
        // from 1 to 29 is raised to 30, e.g. "10" becomes 30, while "45" stays 45 and 0 or
        // negatives pass unchanged.
        String adExt = Global.getAdParam("recommend_ban", "ad_ext1");
        if (StringUtils.isEmpty(adExt)) {
            this.mUnifiedBannerView.setRefresh(0);
        } else {
            int adExt1 = ParseUtils.string2Int(adExt);
            // 刷新间隔不足30时调为30
            if (adExt1 > 0 && adExt1 < 30) {
                adExt1 = 30;
            }
            this.mUnifiedBannerView.setRefresh(adExt1);
        }
        this.mRecommendBannerContainerVg.addView(this.mUnifiedBannerView, getUnifiedBannerLayoutParams());

        return this.mUnifiedBannerView;
    }

    /**
     * Full screen width in pixels with height width/6.4 rounded, e.g. 1080 px wide gives
     * Math.round(168.75) = 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }
    
    // -- 穿山甲广告 --
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Makes the download-in-progress toast appear only once per activity.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * 展示自定义模板广告
     *
     * @param codeId 代码位id
     * @param expressViewWidth 广告宽 单位dp
     * @param expressViewHeight 广告高 单位dp
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears the container so no old banner stays visible while the request runs.
        mRecommendBannerContainerVg.removeAllViews();
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        // 请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            // On load failure a toast shows the code and message, and the container is left empty.
            @Override
            public void onError(int code, String message) {
                new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
                mRecommendBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves mTTAd unset, so onDestroy skips it.
                if (ads == null || ads.size() == 0){
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // startTime is set just before render so the render callbacks can log the elapsed
                // milliseconds.
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private long startTime = 0;

    /**
     * Attaches interaction callbacks and the default dislike handling, and adds download progress
     * toasts only for interaction type 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat("csj", "recommend_ban");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                mAdPresenter.adShowStat("csj", "recommend_ban");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogHelper.error("渲染成功:" + (System.currentTimeMillis() - startTime));
                // The rendered view replaces whatever the container holds; the ad becomes visible
                // here, not when it loads.
                mRecommendBannerContainerVg.removeAllViews();
                mRecommendBannerContainerVg.addView(view);
            }
        });

        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4){
            // Ads of any other interaction type get no download listener.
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
                    new ToastHelper(mContext, "下载中，点击暂停", 2000).show();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                new ToastHelper(mContext, "下载暂停，点击继续", 2000).show();
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                new ToastHelper(mContext, "下载失败，点击重新下载", 2000).show();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                new ToastHelper(mContext, "安装完成，点击图片打开", 2000).show();
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                new ToastHelper(mContext, "点击安装", 2000).show();
            }
        });
    }


    /**
     * 设置广告的不喜欢
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The custom branch needs non-empty filter words from the ad, otherwise no dialog is set;
        // bindAdListener passes false, so the default dislike popup is the one used.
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
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    mRecommendBannerContainerVg.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(RecommendActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a dislike reason empties the banner container, while cancelling only shows
            // a toast.
            @Override
            public void onSelected(int position, String value) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mRecommendBannerContainerVg.removeAllViews();
            }

            @Override
            public void onCancel() {
                new ToastHelper(mContext, "点击取消", 2000).show();
            }

            @Override
            public void onRefuse() {
            }
        });
    }
}
