/*
 * Shows the user's referral earnings, a paged list of referred users and one banner ad. When the
 * user already has a recommender, onCreate asks RecommendPresenter for a page. The reply reaches
 * onListFens, which fills the summary, caches the reply and passes it to setFensList and initList;
 * the list's load-more listener then requests the next page from the stored lastId. onResume
 * counts resumes to decide when to reload the banner through either the GDT or the CSJ SDK.
 * EventBus updates the withdrawable amount between onCreate and onDestroy.
 */
package com.welvivel.zywd.view;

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
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.helper.DisplayHelper;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.csj.DislikeDialog;
import com.welvivel.zywd.csj.TTAdManagerHolder;
import com.welvivel.zywd.interfa.IInnerViewOnclickListener;
import com.welvivel.zywd.interfa.IRecommendView;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.RecommendPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.FensAdapter;
import com.welvivel.zywd.system.customview.RefreshListView;
import com.welvivel.zywd.system.event.RecommendInfoUpdateEvent;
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
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendActivity extends BaseActivity implements View.OnClickListener ,
    IRecommendView, IInnerViewOnclickListener, UnifiedBannerADListener {

  private Context       mContext = this;
  private Activity      mActivity = this;

  @BindView(R.id.activity_recommend) RelativeLayout  mRootRl;
  @BindView(R.id.tv_recommend_info_fens_num) TextView mRecommendInfoFensNumTv; //用户数量
  @BindView(R.id.tv_recommend_info_actives) TextView  mRecommendInfoActivesTv; //可提取收益
  @BindView(R.id.tv_recommend_info_today_actives) TextView mRecommendInfoTodayActivesTv;
  @BindView(R.id.tv_recommend_info_total_extract) TextView mRecommendInfoTotalExtractTv;
  @BindView(R.id.tv_recommend_active_record) TextView mRecommendActiveRecordTv; //推广收益记录
  @BindView(R.id.tv_recommend_active_extract) TextView mRecommendActiveExtractTv; //提取收益
  @BindView(R.id.rl_recommend_channel) RelativeLayout mRecommendChannelRl; //推广渠道
  @BindView(R.id.btn_recommend_goto_recommend_channel) Button mRecommendGotoRecommendChannelBtn; //去推广
  @BindView(R.id.rl_recommend_rec_id) RelativeLayout mRecommendRecIdRl; //填写邀请码操作
  @BindView(R.id.btn_recommend_goto_mine) Button      mRecommendGotoMineBtn;
  @BindView(R.id.btn_recommend_more_user) Button      mRecommendMoreUserBtn;
  @BindView(R.id.fl_recommend_banner_container) ViewGroup mRecommendBannerContainerVg;
  @BindView(R.id.lv_fens)                                  RefreshListView mFensLv;

  private RecommendPresenter mRecommendPresenter;

  private boolean  mPaused       = false;
  /**
   * Compared with the minimum in onClick before withdrawal is allowed; it stays 0 until onListFens
   * reads a recommendInfo block.
   */
  private Integer  mFensActive;  //可提取收益值
  private JSONArray mFensList;
  /**
   * Set from each reply's hasMore; when it is 0, initList stops further load-more requests.
   */
  private Integer   mHasMore;    //加载更多标识 0-没有
  private String    mCacheDataKey = "fensList";
  /**
   * Paging cursor sent with each request and replaced by the reply's lastId; it starts at 0 for
   * the first page.
   */
  private Integer   mLastId;
  FensAdapter       mFensAdapter    = null;

  /**
   * Upper bound for the random number of resumes between banner reloads; 0 or less turns reloading
   * off after the first load.
   */
  private int   mAdShowSpanTimes = 0; //广告展示间隔次数
  /**
   * Resume countdown; starting at 1 makes the first onResume load a banner.
   */
  private int   mAdShowSpanCountTimes = 1; //广告轮播计数,默认1次即刷新
  private UnifiedBannerView mUnifiedBannerView;
  /**
   * Becomes true on the first ad click from either SDK, so at most one click is reported per
   * activity instance.
   */
  private boolean  mClickStated = false;

  private TTAdNative     mTTAdNative;
  private TTNativeExpressAd mTTAd;
  private long           startTime = 0;
  /**
   * Makes the download-active message log only once.
   */
  private boolean        mHasShowDownloadActive = false;

  public RecommendActivity() {
    mFensActive = 0;
    mLastId     = 0;
    mHasMore    = 0;
    // The presenter gets this activity as its view, so its results come back through onListFens
    // and onDataError.
    mRecommendPresenter = new RecommendPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 标题栏设置需在super.onCreate()之前
    setTitleInfo(R.id.fragment_recommend_titlebar, "推广收益", false,
        "收益规则", "#sygz");
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_recommend);
    // Binding must come before the listener setup below, because the @BindView fields are null
    // until then.
    ButterKnife.bind(this);

    // TextView onClick监听器
    mRecommendActiveRecordTv.setOnClickListener(this);
    mRecommendActiveExtractTv.setOnClickListener(this);
    mRecommendGotoMineBtn.setOnClickListener(this);
    mRecommendGotoRecommendChannelBtn.setOnClickListener(this);
    mRecommendMoreUserBtn.setOnClickListener(this);

    // Without a recommender, no list is requested; the invite-code panel is shown instead, and the
    // list stays empty.
    if (RuntimeCache.userHasRecommend()) {  //已经填写过邀请码
      loadData();
    } else { //让用户填写邀请码
      mRecommendRecIdRl.setVisibility(View.VISIBLE);
    }

    mAdShowSpanTimes  = AdUtils.getBannerRefreshSpanTimes("recommend_ban");

    // Paired with the unregister call in onDestroy; onRecommendInfoUpdateEvent only receives
    // events while registered.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Read by the CSJ onAdShow callback, which skips one show report after a pause and then clears
    // the flag.
    mPaused = true;
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Example: with a span of 3, the first resume brings the counter from 1 to 0 and loads an ad;
    // the counter is then set to nextInt(3)+2, which is 2 to 4, so the next load comes that many
    // resumes later.
    if (--mAdShowSpanCountTimes <  1) { //到达刷新点
      //加载广告
      if (Global.AD_ON) {
        if (Global.isGDTInProp("recommend_ban")) {
          if (Global.getGDTAdId("recommend_ban") != null) {
            this.getBanner().loadAD();
          }
        } else if (Global.isCSJInProp("recommend_ban")) {
          // On the CSJ path, the pause flag is cleared before a new ad loads, so that ad's first
          // show is reported.
          mPaused = false;
          if (Global.getCSJAdId("recommend_ban") != null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            int adWidth = DisplayHelper.getScreenWidthDp();
            // A height of 0 is passed, so only the width, in dp, is requested from the SDK.
            loadExpressAd(Global.getCSJAdId("recommend_ban"), adWidth, 0);
          }
        }
      }

      // This very large value means that, when no span is configured, the countdown is never
      // reached again in practice.
      mAdShowSpanCountTimes = 100000000;
      if (mAdShowSpanTimes > 0) {
        mAdShowSpanCountTimes = new Random().nextInt(mAdShowSpanTimes) + 2;
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Both ad objects are released here, because getBanner and the CSJ load keep only the latest
    // one in a field.
    if (mUnifiedBannerView != null) {
      mUnifiedBannerView.destroy();
    }
    if (mTTAd != null) {
      mTTAd.destroy();
    }
  }

  // 按钮点击事件
  @Override
  public void onClick(View v) {

    // The minimum comes from RuntimeCache and falls back to 100; for example, 80 available below a
    // minimum of 100 shows a toast and stays on this page.
    Integer minValue = RuntimeCache.getIntegerValue("activeExtractMin", 100);

    switch (v.getId()) {
      case R.id.tv_recommend_active_record: { //推广收益记录
        CommonUtils.toRecordListPage(mActivity, "收益记录", 4);
        break;
      }
      case R.id.tv_recommend_active_extract: {  //提取收益
        if (mFensActive < minValue) {
          new ToastHelper(mContext, "最低提取收益为" + minValue, 2000).show();
          return;
        }
        CommonUtils.toPageWithoutFinish(mActivity, ActiveExtractActivity.class);
        break;
      }
      case R.id.btn_recommend_goto_mine: {  //填写邀请码 - 跳转到我的页面
        // The flag in Global.savedMap tells the next screen to open invite-code entry.
        Global.savedMap.put("jumpCreateRecId", 1);
        CommonUtils.toPage(mActivity, MineActivity.class);
        break;
      }
      // Both buttons fall through to the same channel page.
      case R.id.btn_recommend_goto_recommend_channel: //去推广
      case R.id.btn_recommend_more_user:  //更多用户 跳转到推广渠道页
        CommonUtils.toPage(mActivity, RecommendChannelActivity.class);
        break;
      default:
        break;
    }
  }

  @Override
  public void onListFens(JSONObject data) {
    LogUtils.info("data:"+data.toJSONString());

    hideLoading(mRootRl);
    JSONObject recommendInfo = data.getJSONObject("recommendInfo");
    if (recommendInfo!=null) {
      //可提取收益
      mFensActive = (Integer) recommendInfo.get("fens_active");
      mRecommendInfoTotalExtractTv.setText("累计提取: " + recommendInfo.get("redRecommendc"));
      mRecommendInfoFensNumTv.setText("用户数量: " + recommendInfo.get("fens_num"));
      mRecommendInfoActivesTv.setText("可提取收益: " + mFensActive);
      mRecommendInfoTodayActivesTv.setText("今日收益: " + recommendInfo.get("todayFensActive"));
    }

    // 数据缓存
    CacheData cacheData = Global.savedMapGet(mCacheDataKey);
    // The reply is cached under the lastId that was used for this request, because setFensList
    // updates mLastId only afterwards. A live entry gets a new page added; an expired or missing
    // entry is replaced by a new CacheData created with 120 as its lifetime argument.
    if (cacheData != null && !cacheData.isExpire()) {
      cacheData.putCacheObject(""+mLastId, data);
    } else {
      cacheData = new CacheData("" + mLastId, data, 120);
      Global.savedMap.put(mCacheDataKey, cacheData);
    }

    // 加载粉丝列表
    setFensList(data);
  }

  @Override
  public void onDataError(RequestAPI api, ResponseCheckResult result) {
    LogUtils.info(api + ":" + result.getResultMsg());
    new ToastHelper(mContext, result.getResultMsg(), 2000).show();

    hideLoading(mRootRl);
    // The shared handler runs after the toast and the loading view are cleared, for any follow-up
    // that depends on the result.
    CommonUtils.onDataErrorUnionHandle(this, result);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
  public void onRecommendInfoUpdateEvent(RecommendInfoUpdateEvent  event){
    //更新可提取收益
    mRecommendInfoActivesTv.setText("可提取收益: " + event.getFensActive());
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // 设定粉丝列表
  private void setFensList(JSONObject response) {
    // The reply must carry both hasMore and lastId; without either, nothing is applied and the
    // toast is posted through showInThread.
    JSONArray data = response.getJSONArray("fensList");
    Integer hasMore = response.getInteger("hasMore");
    Integer lastId = response.getInteger("lastId");
    if (hasMore != null && lastId != null) {
      mHasMore = hasMore;
      mLastId = lastId;
      if (data != null) {
        if (data.size() > 0) {
          // 初始化列表
          initList(data);
          // Fewer than 5 rows in a page, for example 3, also shows the more-users button.
          if (data.size() < 5) { //用户较少时显示更多用户按钮
            mRecommendMoreUserBtn.setVisibility(View.VISIBLE);
          }
        } else if (mFensList != null) { // 已有列表，仅结束加载
          mFensLv.loadFinish();
        } else { //推广渠道页
          mRecommendChannelRl.setVisibility(View.VISIBLE);
        }
      } else { //列表不存在，弹出提示信息
        new ToastHelper(mContext, "用户列表不存在", 2000).show();
      }
    } else { // 数据非法
      new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
    }
  }

  private void initList(JSONArray newList) {
    // The first page creates the adapter around the same array and sets the load-more listener;
    // later pages are appended to the adapter and the list is refreshed.
    if (mFensList == null) { // 第一次初始化
      // 赋初始值
      mFensList = newList;
      // 初始化列表
      mFensAdapter = new FensAdapter(this.getLayoutInflater(),
          mFensList, R.layout.list_fens_item, this);
      mFensLv.setAdapter(mFensAdapter);

      // 加载更多处理记录
      mFensLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
        @Override
        public void RefeshData() {
          // Each load-more request reuses loadData, which sends the mLastId stored from the
          // previous reply.
          loadData();
        }
      });

    }else{
      mFensAdapter.addList(newList);
      mFensAdapter.notifyDataSetChanged();
    }

    // Loading is ended on every page; dataFinish is called only after the reply's hasMore is 0.
    mFensLv.loadFinish();
    if (mHasMore == 0) { //没有数据
      mFensLv.dataFinish();
    }
  }

  private void loadData() {
    // The loading view stays until onListFens or onDataError hides it.
    showLoading(mRootRl);
    mRecommendPresenter.listFens(mLastId);
  }

  @Override
  public void itemClick(View v) {

    // Returns early when Global.clickShake reports a repeated click under this key.
    if (Global.clickShake("redRecommendClick")) {
      return;
    }

    Map<String, Object>  tag   = (Map<String, Object>)v.getTag();
    Integer position  = (Integer)tag.get("position");
    Integer pid       = (Integer) tag.get("pid");
    Integer size      = (Integer) tag.get("size");
  }

  @Override
  public void onNoAD(AdError adError) {
    LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
        adError.getErrorCode(), adError.getErrorMsg()));
  }

  @Override
  public void onADReceive() {
    LogUtils.info("广告加载成功 ！ ");
  }



  /**
   * This is the GDT banner exposure callback; each call reports a show.
   */
  @Override
  public void onADExposure() {  //广告曝光
    LogUtils.info("onADExposure");
    // 调用广告展示
    mAdPresenter.adShowStat106("gdt", "recommend_ban", Global.adShowStatCheckCode);
  }

  @Override
  public void onADClosed() {
    LogUtils.info("onADClosed");
  }

  @Override
  public void onADClicked() {   //广告被点击
    LogUtils.info("广告被点击");
    // Uses the same flag as the CSJ click callback, so a click on either SDK's ad counts only
    // once.
    if (!mClickStated) { //未统计状态
      mClickStated = true;
      // 调用广告点击
      mAdPresenter.adClickStat106("gdt", "recommend_ban", Global.adShowStatCheckCode);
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

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // gdt广告代码
  private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
    // The banner fills the screen width at a 6.4:1 ratio; for example, a width of 1080 gives a
    // height of round(168.75) = 169.
    Point screenSize = DisplayHelper.getScreenSize(this);
    return new FrameLayout.LayoutParams(screenSize.x,
        Math.round(screenSize.x / 6.4f));
  }

  private UnifiedBannerView getBanner() {
    // The previous banner is removed and destroyed before the new one is made, so only one GDT
    // view lives in the container.
    if (mUnifiedBannerView != null) {
      mRecommendBannerContainerVg.removeView(mUnifiedBannerView);
      mUnifiedBannerView.destroy();
    }
    if (mRecommendBannerContainerVg != null) {
      mRecommendBannerContainerVg.removeAllViews();
    }

    // 广告加载
    mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAdId("recommend_ban"), this);
    // 关闭广告轮询刷新
    mUnifiedBannerView.setRefresh(0);
    // The new banner is added to the container before the caller calls loadAD on it.
    mRecommendBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());
    return mUnifiedBannerView;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // csj代码
  // 广告加载
  private void loadExpressAd(String codeId, int width,int height ) {
    // Any earlier ad view is cleared before a new request.
    if (mRecommendBannerContainerVg != null) {
      //释放原viewGroup内的view
      mRecommendBannerContainerVg.removeAllViews();
    }

    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId) //广告位id
        .setSupportDeepLink(true)
        .setAdCount(1) //请求广告数量为1条
        .setExpressViewAcceptedSize(width,height) //期望模版广告view的size,单位dp
        .build();
    //申请广告
    mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        LogUtils.error("load error : " + code + ", " + message);
        mRecommendBannerContainerVg.removeAllViews();
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null result leaves the container empty and mTTAd unchanged.
        if (ads == null || ads.size() == 0) {
          return;
        }
        // Only the first ad is used, which matches the one-ad request.
        mTTAd = ads.get(0);

        mTTAd.setSlideIntervalTime(0); //设置广告播放间隔
        bindAdListener(mTTAd);
        // The start time lets the render callbacks log how long rendering took.
        startTime = System.currentTimeMillis();
        // The view is not added to the container yet; onRenderSuccess adds it once rendering
        // succeeds.
        mTTAd.render();

      }
    });
  }

  private void bindAdListener(TTNativeExpressAd ad) {
    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        LogUtils.info(  "广告被点击");
        if (!mClickStated) { //未统计状态
          mClickStated = true;
          // 调用广告点击
          mAdPresenter.adClickStat106("csj", "recommend_ban", Global.adShowStatCheckCode);
        }
      }

      @Override
      public void onAdShow(View view, int type) {
        LogUtils.info( "广告展示");
        // After a pause, one show is not reported; the flag is cleared so the next show counts.
        if (mPaused) { //先重置
          mPaused = false;
        } else {
          // 调用广告展示
          mAdPresenter.adShowStat106("csj", "recommend_ban", Global.adShowStatCheckCode);
        }
      }

      @Override
      public void onRenderFail(View view, String msg, int code) {
        LogUtils.error("render fail:" + (System.currentTimeMillis() - startTime));
        new ToastHelper(mContext, "code:"+code, 2000).show();

      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        LogUtils.error( "渲染成功:" + (System.currentTimeMillis() - startTime));
        // The container is cleared before the rendered view is added, so only one ad view is
        // shown.
        mRecommendBannerContainerVg.removeAllViews();
        mRecommendBannerContainerVg.addView(view);

      }
    });
    // The only caller passes false, so the default dislike template is used and the custom dialog
    // branch is not reached.
    bindDislike(ad, false);
    // The download listener is attached only to ads whose interaction type is app download.
    if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
      return;
    }
    ad.setDownloadListener(
        new TTAppDownloadListener() {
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
          public void onDownloadPaused(
              long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.info("下载暂停，点击继续");
          }

          @Override
          public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.info("下载失败，点击重新下载");
          }

          @Override
          public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtils.info("点击安装");
          }

          @Override
          public void onInstalled(String fileName, String appName) {
            LogUtils.info( "安装完成，点击图片打开");
          }
        });
  }

  private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
    if (customStyle) {
      //使用自定义样式
      DislikeInfo dislikeInfo = ad.getDislikeInfo();
      // The custom dialog is built only when the ad supplies at least one filter word.
      if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
        return;
      }
      final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
      dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
        @Override
        public void onItemClick(FilterWord filterWord) {
          //用户选择不喜欢原因后，移除广告展示
          new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
          mRecommendBannerContainerVg.removeAllViews();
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
    ad.setDislikeCallback(RecommendActivity.this, new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onShow() {

      }

      @Override
      public void onSelected(int position, String value, boolean enforce) {
        new ToastHelper(mContext, "点击 " + value, 2000).show();
        //用户选择不喜欢原因后，移除广告展示
        mRecommendBannerContainerVg.removeAllViews();
        // When enforce is set, a second toast is shown; the view has already been removed above in
        // both cases.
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
