/*
 * Shows a paged list of records whose kind comes from the saved "recordType" value, and shows one
 * banner ad above the list. loadData picks the presenter call for that kind and sends mLastId as
 * the cursor. Each onListRecord* callback stores the new paging state and passes the page to
 * initList. initList builds the adapter on the first page and appends later pages, which the
 * list's refresh callback requests. onResume counts resumes down and, when the count runs out,
 * loads the banner through either UnifiedBannerView or TTAdNative, chosen from the
 * "record_list_ban" settings in Global.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.IRecordView;
import com.welvivel.zywd.presenter.RecordPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.adapter.RecordAdapter;
import com.welvivel.zywd.system.customview.RefreshListView;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.AdUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 记录列表页面
 *
 */
public class RecordActivity extends BaseActivity implements IRecordView, UnifiedBannerADListener {

    private Context mContext = this;
    @BindView(R.id.activity_record)
    RelativeLayout mRootRl;
    @BindView(R.id.lv_record_items)
    RefreshListView mRecordItemsLv;
    RecordAdapter mRecordAdapter;
    /**
     * Holds the first page received; later pages are added through mRecordAdapter.addList, so null
     * means no page has been shown yet.
     */
    private JSONArray mRecordList;
    // 页面是否已暂停
    private boolean mPaused = false;
    // 分页关键数据
    private Integer mLastId = 0;
    /**
     * Both are overwritten by each valid response; mLastId is the cursor for the next request and
     * a mHasMore of 0 marks the last page.
     */
    private Integer mHasMore = 0;
    // 与具体业务相关的P层
    private RecordPresenter mRecordPresenter = new RecordPresenter(this);

    // ======广告部分

    // Banner广告的容器布局
    @BindView(R.id.fl_record_banner_container)
    ViewGroup mRecordBannerContainerVg;
    // 广点通的Banner广告
    private UnifiedBannerView mUnifiedBannerView;

    // ----广告数据设置参数
    // 广告的展示频次：为0时只展示一次，为n时随机间隔2到n+1次展示一次
    private int mAdShowSpanTimes = 0;
    /**
     * Countdown of resumes until the next ad load; starting at 1 makes the first onResume load an
     * ad.
     */
    private int mAdShowSpanCountTimes = 1;

    // ----穿山甲
    private TTAdNative mTTAdNative;
    // banner 带dislike按钮的模版、插屏等，（大部分类型）
    private TTNativeExpressAd mTTAd;
    // 计时
    private long startTime = 0;
    // 是否在下载中
    private boolean mHasShowDownloadActive = false;

    // ---统计部分
    // 点击统计去重
    private boolean mClickStated = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置标题
        String title = Global.savedMapGet("title");
        // The title is set before super.onCreate, with "记录" used when no saved title exists.
        setTitleInfo(R.id.fragment_record_titlebar, StringUtils.isEmpty(title) ? "记录" : title);
        super.onCreate(savedInstanceState);
        // 设置内容
        setContentView(R.layout.activity_record);
        // Views must be bound before any response reaches initList, which uses mRecordItemsLv.
        ButterKnife.bind(this);
        // 加载数据
        loadData();

        // 判断广告展现policy
        mAdShowSpanTimes = AdUtils.getBannerRefreshSpanTimes("record_list_ban");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onAdShow reads this flag to skip one show report that arrives while the page is paused.
        mPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 展示广告逻辑
        if (--mAdShowSpanCountTimes < 1) {

            // The countdown has reached zero; whether or not ads are enabled or configured, the
            // counter is reset below, so a skipped load waits for the next cycle.
            if (Global.AD_ON) {
                // 是否是广点通实例
                if (Global.isGDTInProp("record_list_ban")) {
                    if (Global.getGDTAdId("record_list_ban") != null) {
                        // 加载广点通广告
                        getBanner().loadAD();
                    }
                } else if (Global.isCSJInProp("record_list_ban")) {
                    // 是穿山甲的实例
                    mPaused = false;
                    // The show-skip flag is cleared just before a new TTAdNative load, so the
                    // first show of the new ad is reported.
                    if (Global.getCSJAdId("record_list_ban") != null) {
                        // A new TTAdNative is created on each load, and the screen width in dp is
                        // requested with a height of 0.
                        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                        // 加载穿山甲广告
                        int expressViewWidth = DisplayHelper.getScreenWidthDp();

                        // 请求的大小(单位dp)
                        loadExpressAd(Global.getCSJAdId("record_list_ban"), expressViewWidth, 0);
                    }
                }
            }


            // 满足次数要求后复位
            mAdShowSpanCountTimes = 100000000;
            // With mAdShowSpanTimes = 3, nextInt(3) + 2 gives 2, 3 or 4; a value of 3 means the
            // next two resumes count down to 2 and 1 and the third loads the ad. With 0 or less,
            // the counter stays at 100000000, so no further ad loads in practice.
            if (mAdShowSpanTimes > 0) {
                // 产生范围
                mAdShowSpanCountTimes = new Random().nextInt(mAdShowSpanTimes) + 2;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onListRecordActive(JSONObject data) {
        // 设置日志信息
        LogHelper.info("data:" + data.toJSONString());
        // 设置分页信息
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        // Both paging fields must be present; otherwise the page is rejected with a toast and the
        // list and the fields are left unchanged.
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // A missing hasMore or lastId stops here; otherwise the paging state is already updated
        // before the list is checked, so a missing activeList still advances the cursor.
        mHasMore = hasMore;
        mLastId = lastId;

        JSONArray activeList = data.getJSONArray("activeList");
        if (activeList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        initList(activeList);
    }

    /**
     * Same flow as onListRecordActive, but it reads "diamList" and updates the user's diamond
     * amount before appending the page.
     */
    @Override
    public void onListRecordDiam(JSONObject data) {
        // 设置日志信息
        LogHelper.info("data:" + data.toJSONString());
        // 设置分页信息
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // Paging state changes here even if diamList is missing below.
        mHasMore = hasMore;
        mLastId = lastId;

        JSONArray diamList = data.getJSONArray("diamList");
        if (diamList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // 设置本人的钻石数量
        CommonUtils.updateHomeUserDiamAmount(data);

        // 加载列表中的数据
        initList(diamList);
    }

    /**
     * Reads "qualityList" and updates the red-packet amount from the same response before
     * appending.
     */
    @Override
    public void onListRecordQuality(JSONObject data) {
        // 设置日志信息
        LogHelper.info("data:" + data.toJSONString());
        // 设置分页信息
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        mHasMore = hasMore;
        mLastId = lastId;

        JSONArray qualityList = data.getJSONArray("qualityList");
        if (qualityList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // 设置人物的红包数量
        CommonUtils.updateHomeUserRedAmount(data);
        // 加载列表中的数据
        initList(qualityList);
    }

    /**
     * Reads "redList"; the paging and validation steps match the other record kinds.
     */
    @Override
    public void onListRecordRed(JSONObject data) {
        // 设置日志信息
        LogHelper.info("data:" + data.toJSONString());
        // 设置分页信息
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        mHasMore = hasMore;
        mLastId = lastId;

        JSONArray redList = data.getJSONArray("redList");
        if (redList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // 设置人物的红包数量
        CommonUtils.updateHomeUserRedAmount(data);
        // 加载列表中的数据
        initList(redList);
    }

    /**
     * Reads "rmbList" and passes mContext along when updating the RMB amount.
     */
    @Override
    public void onListRecordRmb(JSONObject data) {
        // 设置日志信息
        LogHelper.info("data:" + data.toJSONString());
        // 设置分页信息
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        mHasMore = hasMore;
        mLastId = lastId;

        JSONArray rmbList = data.getJSONArray("rmbList");
        if (rmbList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        // 设置人物的RMB数量
        CommonUtils.updateHomeUserRmbAmount(data, mContext);
        // 加载列表中的数据
        initList(rmbList);
    }

    /**
     * Reads "silverList" and appends it without updating any user amount.
     */
    @Override
    public void onListRecordSilver(JSONObject data) {
        // 设置日志信息
        LogHelper.info("data:" + data.toJSONString());
        // 设置分页信息
        Integer hasMore = data.getInteger("hasMore");
        Integer lastId = data.getInteger("lastId");
        if (hasMore == null || lastId == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        mHasMore = hasMore;
        mLastId = lastId;

        JSONArray silverList = data.getJSONArray("silverList");
        if (silverList == null) {
            new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
            return;
        }
        initList(silverList);
    }

    /**
     * Shared failure callback for every record request: it logs and shows the server message,
     * hides the loading state on the root layout, and then leaves further handling to CommonUtils.
     */
    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult) {
        LogUtils.info(requestAPI + ":" + checkResult.getResultMsg());
        new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        // 统一的错误处理
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * 初始化列表,首次加载时创建适配器，之后追加数据
     *
     * @param list 新获取的列表数据
     */
    private void initList(JSONArray list) {
        // 判断当前列表中的数据，如果是空则初始化，否则追加
        if (mRecordList == null) {
            // 设置列表
            mRecordList = list;
            // 初始化列表
            mRecordAdapter = new RecordAdapter(getLayoutInflater(), mRecordList, R.layout.list_record_item, this);
            // 设置列表
            mRecordItemsLv.setAdapter(mRecordAdapter);
            // 设置刷新回调
            mRecordItemsLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                // Pulling the list calls loadData again with the mLastId stored from the last
                // response, so each refresh fetches the page after it.
                @Override
                public void RefeshData() {
                    loadData();
                }
            });
        } else {
            // After the first page, new rows are appended through the adapter and the list is
            // redrawn.
            mRecordAdapter.addList(list);
            mRecordAdapter.notifyDataSetChanged();
        }
        // 结束加载状态
        mRecordItemsLv.loadFinish();
        // 如果已经没有更新数据则显示全部加载完成
        if (mHasMore == 0) {
            // Only an exact 0 marks the end; any other hasMore value leaves paging open.
            mRecordItemsLv.dataFinish();
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 获取参数，判断进入何种列表数据
        Integer recordType = Global.savedMapGet("recordType");
        // Without a saved recordType, no request is sent and the list stays empty.
        if (recordType == null) {
            return;
        }
        // Values 1 to 6 map to diamond, red, silver, active, RMB and quality records; any other
        // value sends no request.
        switch (recordType) {
            case 1:
                mRecordPresenter.listRecordDiam(mLastId);
                break;
            case 2:
                mRecordPresenter.listRecordRed(mLastId);
                break;
            case 3:
                mRecordPresenter.listRecordSilver(mLastId);
                break;
            case 4:
                mRecordPresenter.listRecordActive(mLastId);
                break;
            case 5:
                mRecordPresenter.listRecordRmb(mLastId);
                break;
            case 6:
                mRecordPresenter.listRecordQuality(mLastId);
                break;
            default:
        }
    }

    // ======================广告相关函数

    /**
     * 广点通相关回调
     */
    @Override
    public void onNoAD(AdError error) {
        // Only logs the error code and message; the empty container is left as it is.
        LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        LogUtils.info("广告加载成功 ！ ");
    }

    @Override
    public void onADExposure() {
        LogUtils.info("onADExposure");
        // Each exposure of the UnifiedBannerView banner is reported under "gdt" and
        // "record_list_ban".
        mAdPresenter.adShowStat106("gdt","record_list_ban", Global.adShowStatCheckCode);
    }

    @Override
    public void onADClosed() {
        LogUtils.info("onADClosed");
    }

    @Override
    public void onADClicked() {
        LogUtils.info("广告被点击");
        // 去重统计
        if (!mClickStated) {
            // mClickStated is shared by both ad paths, so one click report is sent per activity
            // instance.
            mClickStated = true;
            mAdPresenter.adClickStat106("gdt","record_list_ban", Global.adShowStatCheckCode);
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

    /**
     * 获取广点通Banner广告实例
     */
    private UnifiedBannerView getBanner() {
        // The old banner is removed and destroyed first, so each load starts from a new
        // UnifiedBannerView.
        if (mUnifiedBannerView != null) {
            mRecordBannerContainerVg.removeView(mUnifiedBannerView);
            mUnifiedBannerView.destroy();
        }
        if (mRecordBannerContainerVg != null) {
            mRecordBannerContainerVg.removeAllViews();
        }
        mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAdId("record_list_ban"), this);
        // setRefresh(0) turns off the banner's own rotation; new ads come only from the onResume
        // countdown.
        mUnifiedBannerView.setRefresh(0);
        mRecordBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
        return mUnifiedBannerView;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = DisplayHelper.getScreenSize(this);
        // The banner fills the screen width at a 6.4:1 ratio: a 1080 px wide screen gives 1080 /
        // 6.4 = 168.75, which rounds to 169 px tall.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * 加载穿山甲模版广告
     *
     * @param codeId
     * @param expressViewWidth
     * @param expressViewHeight
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any earlier banner before the request, so the slot stays empty until a render
        // succeeds.
        if (mRecordBannerContainerVg != null) {
            mRecordBannerContainerVg.removeAllViews();
        }
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                // 广告id
                .setCodeId(codeId)
                // 支持deeplink
                .setSupportDeepLink(true)
                // 一次拉取1个广告
                .setAdCount(1)
                // 单位dp,个性化模版广告需要传入view的建议尺寸
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        // 请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.error("load error : " + code + ", " + message);
                // On a load failure, the container is emptied again.
                mRecordBannerContainerVg.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // 请求成功，调用render()渲染
                if (ads == null || ads.size() == 0) {
                    // An empty result keeps the previous mTTAd as it is.
                    return;
                }
                // The previous ad is destroyed before it is replaced, so only one
                // TTNativeExpressAd is held.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 取消轮播
                mTTAd.setSlideIntervalTime(0);
                // Listeners are attached before render(), so the render callbacks reach this page.
                bindAdListener(mTTAd);
                // Start time for the render duration logged in onRenderSuccess and onRenderFail.
                startTime = System.currentTimeMillis();
                // 渲染广告
                mTTAd.render();
            }
        });

    }


    /**
     * 给模版广告设置交互监听、dislike处理和下载监听
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.info("广告被点击");
                if (!mClickStated) {
                    mClickStated = true;
                    mAdPresenter.adClickStat106("csj","record_list_ban", Global.adShowStatCheckCode);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.info("广告展示");
                // A show arriving while paused is not reported; it only clears the flag, so the
                // next show is reported.
                if (!mPaused) {
                    mAdPresenter.adShowStat106("csj","record_list_ban", Global.adShowStatCheckCode);
                } else {
                    mPaused = false;
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.error("render fail:" + (System.currentTimeMillis() - startTime));
                new ToastHelper(mContext, "code:" + code, 2000).show();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.info("渲染成功:" + (System.currentTimeMillis() - startTime));

                // The rendered view replaces whatever the container held.
                mRecordBannerContainerVg.removeAllViews();
                mRecordBannerContainerVg.addView(view);
            }
        });

        //dislike设置
        bindDislike(ad, false);
        // 4: 下载类广告
        if (ad.getInteractionType() != 4) {
            // Interaction types other than 4 get no download listener.
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                // Logs only the first active-download callback for this activity, not each
                // progress update.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.info("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                LogUtils.info("下载暂停，点击继续");

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                LogUtils.info("下载失败，点击重新下载");

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.info("点击安装");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.info("安装完成，点击图片打开");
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
        // This page calls it with false, so the SDK's default dislike popup is used.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // The custom dialog is used only when the ad supplies at least one filter word;
            // otherwise no dislike handling is attached.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }

            // Selecting a reason shows a toast and clears the banner container; the
            // personalization prompt only shows a toast.
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
                    //用户选择不喜欢原因后，移除广告展示
                    mRecordBannerContainerVg.removeAllViews();
                }
            });

            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                    new ToastHelper(mContext, "点击了为什么看到此广告", 2000).show();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(RecordActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            // Selecting a reason empties the banner container, and an extra toast appears when the
            // SDK forces the view to be removed.
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                new ToastHelper(mContext, "点击 " + value, 2000).show();
                //用户选择不喜欢原因后，移除广告展示
                mRecordBannerContainerVg.removeAllViews();
                if (enforce) {
                    new ToastHelper(mContext, "NativeExpressActivity 模版信息流 sdk强制移除View ", 2000).show();
                }
            }

            @Override
            public void onCancel() {
                new ToastHelper(mContext, "点击取消", 2000).show();
            }
        });
    }

}
