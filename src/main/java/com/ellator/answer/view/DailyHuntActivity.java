/*
 * Runs the treasure-hunt hall screen. Each of five hunt buttons must pass the time gates in
 * canHuntNow, then either writes its parameters into Global.savedMap and opens HuntResultActivity,
 * or first shows a confirm dialog whose positive action opens an ad page carrying those
 * parameters. The silver-key flow runs openSilver, then a confirm dialog, then playSilverSvga,
 * then a presenter request chosen by mFastHuntType; the reply comes back in onFastHunt or
 * onFastHuntExperience, which fill the result panel. The key count is shared through
 * Global.silverKeyNum and refreshed by the presenter or a KeyNumUpdateEvent. A bottom banner comes
 * from one of two ad SDKs picked by Global settings.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.ParseUtils;
import com.ellator.answer.common.util.SharedPrefersUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.time.TimeUtils;
import com.ellator.answer.csj.DislikeDialog;
import com.ellator.answer.csj.TTAdManagerHolder;
import com.ellator.answer.interfa.IFastHuntView;
import com.ellator.answer.presenter.FastHuntPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.event.KeyNumUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.SysDeviceUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 寻宝大厅
 */
public class DailyHuntActivity extends BaseActivity implements View.OnClickListener,
		IFastHuntView, UnifiedBannerADListener {

	@BindView(R.id.activity_daily_hunt)
	RelativeLayout mRootRl;
	@BindView(R.id.btn_daily_hunt_treasure)
	Button mDailyHuntTreasureBtn;
	@BindView(R.id.btn_daily_hunt_random)
	Button mDailyHuntRandomBtn;
	@BindView(R.id.btn_daily_hunt_ticket)
	Button mDailyHuntTicketBtn;
	@BindView(R.id.btn_daily_hunt_diamond)
	Button mDailyHuntDiamondBtn;
	@BindView(R.id.btn_daily_hunt_red)
	Button mDailyHuntRedBtn;
	@BindView(R.id.fl_hunt_banner_container)
	ViewGroup mHuntBannerContainerVg;
	@BindView(R.id.tv_daily_hunt_more_key)
	TextView mFastHuntMoreKeyTv;
	@BindView(R.id.tv_daily_hunt_key_record)
	TextView mFastHuntKeyRecordTv;
	/**
	 * Manual panel that stays visible except on a simulator, where onWindowFocusChanged swaps it
	 * for mFastHuntSimRl.
	 */
	@BindView(R.id.sv_fast_hunt_manul)
	ScrollView mFastHuntManulSv;
	@BindView(R.id.rl_fast_hunt_sim)
	RelativeLayout mFastHuntSimRl;
	/**
	 * Result panel shared by the real and experience silver hunts; the two reply handlers differ
	 * only in which of its inner parts they show.
	 */
	@BindView(R.id.rl_fast_hunt_result)
	RelativeLayout mFastHuntResultRl;
	@BindView(R.id.tv_fast_hunt_result_red)
	TextView mFastHuntResultRedTv;
	@BindView(R.id.tv_fast_hunt_result_diam)
	TextView mFastHuntResultDiamTv;
	@BindView(R.id.tv_fast_hunt_result_ticket)
	TextView mFastHuntResultTicketTv;
	@BindView(R.id.btn_fast_hunt_result_ok)
	Button mFastHuntResultOkBtn;
	@BindView(R.id.btn_fast_hunt_result_exp_real)
	Button mFastHuntResultExpRealBtn;
	@BindView(R.id.btn_fast_hunt_result_real_ok)
	Button mFastHuntResultRealOkBtn;
	/**
	 * Extra block inside the result panel, shown only after an experience hunt, holding the button
	 * that starts a real silver open.
	 */
	@BindView(R.id.rl_fast_hunt_result_exp)
	RelativeLayout mFastHuntResultExpRl;
	@BindView(R.id.tv_daily_hunt_silver_key_num)
	TextView mDailyHuntSilverKeyNumTv;
	/**
	 * Plays the one-shot silver animation; its finish callback is what sends the silver hunt
	 * request.
	 */
	@BindView(R.id.svga_hunt_fast)
	SVGAImageView mDailyHuntTestSvga;
	@BindView(R.id.tv_daily_hunt_silver)
	TextView mHuntSilverTv;
	@BindView(R.id.tv_daily_hunt_silver_exp)
	TextView mHuntSilverExpTv;


	private FastHuntPresenter mFastHuntPresenter;
	/**
	 * Holds "" until openSilver sets "silver" or the daily experience click sets "silver_exp". The
	 * animation finish handler reads it to pick the request, so it must be set before
	 * playSilverSvga runs.
	 */
	private String mFastHuntType = "";
	private Activity mActivity = this;
	private Context mContext = this;
	private TTNativeExpressAd mTTAd;
	private TTAdNative mTTAdNative;
	/**
	 * Shared by both banner SDKs' click listeners, so at most one click stat is sent per activity
	 * instance, whichever banner is shown.
	 */
	private boolean mClickStated = false;
	private UnifiedBannerView mUnifiedBannerView;

	public DailyHuntActivity() {
		// Created in the constructor so the presenter already exists when onCreate may call
		// getSilverKeyNum.
		mFastHuntPresenter = new FastHuntPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleInfo(R.id.fragment_daily_hunt_titlebar, "寻宝大厅");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_hunt);
		ButterKnife.bind(this);

		mDailyHuntDiamondBtn.setOnClickListener(this);
		mDailyHuntRedBtn.setOnClickListener(this);
		mDailyHuntTicketBtn.setOnClickListener(this);
		mDailyHuntRandomBtn.setOnClickListener(this);
		mDailyHuntTreasureBtn.setOnClickListener(this);
		mFastHuntMoreKeyTv.setOnClickListener(this);
		mFastHuntKeyRecordTv.setOnClickListener(this);
		mHuntSilverTv.setOnClickListener(this);
		mHuntSilverExpTv.setOnClickListener(this);

		mFastHuntResultOkBtn.setOnClickListener(this);
		mFastHuntResultExpRealBtn.setOnClickListener(this);
		mFastHuntResultRealOkBtn.setOnClickListener(this);

		// A negative count means it has not been fetched yet. onGetSilverKeyNum stores the fetched
		// value in Global, so later openings of this screen skip the request.
		if (Global.silverKeyNum < 0) {
			mFastHuntPresenter.getSilverKeyNum();
		} else {
			mDailyHuntSilverKeyNumTv.setText(Global.silverKeyNum + "");
		}

		// Needed for onKeyNumUpdateEvent; paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);

		if (Global.AD_ON) {
			// If "hunt_ban" is listed by isGDTInProp, the UnifiedBannerView path is used,
			// otherwise the TTAdNative path; either path loads nothing when its ad id is null.
			if (Global.isGDTInProp("hunt_ban")) {
				if (Global.getGDTAdId("hunt_ban") != null) {
					getBanner().loadAD();
				}
			} else {
				if (Global.getCSJAdId("hunt_ban") != null) {
					mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
					// Width is in dp and the height keeps the same 6.4:1 ratio as
					// getUnifiedBannerLayoutParams, truncated by the int cast: 360 dp gives 56 dp.
					int cardWidth = DisplayHelper.getScreenWidthDp();
					int cardHeight = (int) (cardWidth / 6.4);
					loadExpressAd(Global.getCSJAdId("hunt_ban"), cardWidth, cardHeight);
				}
			}
		}

	}

	private boolean mDataLoaded = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs only on the first focus change of this instance, whether focus was gained or lost.
		if (!mDataLoaded) {
			mDataLoaded = true;

			if (SysDeviceUtils.isSimulator()) {
				mFastHuntManulSv.setVisibility(View.GONE);
				mFastHuntSimRl.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// When clickShake returns true the click is dropped; this covers every view routed here,
		// result buttons included.
		if (Global.clickShake("dailyHuntClick")) {
			return;
		}

		switch (view.getId()) {
			case R.id.btn_daily_hunt_diamond:
				// The numbers 1 to 5 passed here are the huntType stored in savedMap and the
				// suffix of the per-type limit keys read in canHuntNow.
				if (!canHuntNow(1)) {
					return;
				}

				Global.huntLocationResourceId = R.drawable.zssm;

				Global.savedMap.put("adCode", "hunt_ys");
				Global.savedMap.put("huntType", 1);
				// The cast stores a Long rather than an Integer; the default 5000 applies when the
				// cache has no "huntDiamWait" value.
				Global.savedMap.put("animDuration",
						(long) RuntimeCache.getIntegerValue("huntDiamWait", 5000));

				CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);

				break;

			case R.id.btn_daily_hunt_red:
				if (!canHuntNow(2)) {
					return;
				}

				Global.huntLocationResourceId = R.drawable.hbsl;
				// The positive-button string names the public method onHuntRedPositive below, so
				// the two must be kept in step when renaming.
				DialogUtils.showDialog(this, 0,
						false, "子曰问答",
						"红包藏得比较深，需要较长时间，看段视频稍等一下吧。",
						"立即前往", "onHuntRedPositive", "还是算了", "");
				break;

			case R.id.btn_daily_hunt_ticket:
				if (!canHuntNow(3)) {
					return;
				}

				Global.huntLocationResourceId = R.drawable.tqsg;

				Global.savedMap.put("adCode", "hunt_ysr");
				Global.savedMap.put("huntType", 3);
				Global.savedMap.put("animDuration",
						(long) RuntimeCache.getIntegerValue("huntTicketWait", 8000));

				CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);

				break;

			case R.id.btn_daily_hunt_random:
				if (!canHuntNow(4)) {
					return;
				}

				Global.huntLocationResourceId = R.drawable.smdx;

				Global.savedMap.put("adCode", "hunt_ysv");
				Global.savedMap.put("huntType", 4);
				Global.savedMap.put("animDuration",
						(long) RuntimeCache.getIntegerValue("huntTreaWait", 10000));

				CommonUtils.toPageWithoutFinish(mActivity, HuntResultActivity.class);

				break;

			case R.id.btn_daily_hunt_treasure:
				if (!canHuntNow(5)) {
					return;
				}

				Global.huntLocationResourceId = R.drawable.bbl;
				// The positive-button string names onHuntTreaPositive below, so the two must be
				// kept in step when renaming.
				DialogUtils.showDialog(this, 0,
						false, "子曰问答",
						"寻宝需要一定时间，看个广告稍等一下吧。",
						"立即前往", "onHuntTreaPositive", "还是算了", "");

				break;

			case R.id.tv_daily_hunt_more_key:
				CommonUtils.toPageWithoutFinish(mActivity, RechargeActivity.class);
				break;

			case R.id.btn_fast_hunt_result_exp_real:
				// From an experience result, closes the panel and starts the real open, which
				// still checks the key count.
				mFastHuntResultRl.setVisibility(View.INVISIBLE);
				openSilver();
				break;

			case R.id.btn_fast_hunt_result_ok:
			case R.id.btn_fast_hunt_result_real_ok:
				mFastHuntResultRl.setVisibility(View.INVISIBLE);
				break;

			case R.id.tv_daily_hunt_silver:
				openSilver();
				break;

			case R.id.tv_daily_hunt_silver_exp:
				// Limits the experience to once per calendar day by comparing "yyyyMMdd" strings.
				// The date is saved as soon as the animation starts, before the request result is
				// known.
				String today = TimeUtils.formatTime(new Date(), "yyyyMMdd");

				if (!today.equals(Global.lastHuntSilverDate)) {
					mFastHuntType = "silver_exp";
					playSilverSvga();

					SharedPrefersUtils.writeDataString(mContext,
							"app_info", "lastHuntSilverDate", today);
					Global.lastHuntSilverDate = today;
				} else {
					new ToastHelper(mContext, "每天只能体验一次哦", 2000).show();
				}

				break;

			case R.id.tv_daily_hunt_key_record:
				CommonUtils.toRecordListPage(mActivity, "白银钥匙记录", 3);

				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mUnifiedBannerView != null) {
			mUnifiedBannerView.destroy();
		}

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reads four epoch-millisecond deadlines from "dataOuterCache", in this order: all types per
	 * day, this type per day, all types per hour, this type per hour. The first deadline still in
	 * the future shows its toast and returns false. For example, with "hunt_hour_3" set to now +
	 * 90000, hunt type 3 is refused while the other types pass.
	 */
	private boolean canHuntNow(int huntType) {
		Long huntDayLimit = SharedPrefersUtils.readDataLong(mContext,
				"dataOuterCache", "hunt_day");
		Long now = System.currentTimeMillis();

		if (now < huntDayLimit) {
			new ToastHelper(mContext, "今日寻宝次数已达上限", 2000).show();
			return false;
		}

		huntDayLimit = SharedPrefersUtils.readDataLong(mContext,
				"dataOuterCache", "hunt_day_" + huntType);
		now = System.currentTimeMillis();

		if (now < huntDayLimit) {
			new ToastHelper(mContext, "当前宝物今天找不到更多了", 2000).show();
			return false;
		}

		Long huntHourLimit = SharedPrefersUtils.readDataLong(mContext,
				"dataOuterCache", "hunt_hour");
		Long waitMills = huntHourLimit - System.currentTimeMillis();

		// Only a deadline in the future gives a positive wait. One is added to the minute count
		// from TimeUtils.mills2Min, so if that returns 0 for a 40-second wait the toast reads 1
		// minute.
		if (waitMills > 0) {
			new ToastHelper(mContext, "请" + (1 + TimeUtils.mills2Min(waitMills)) + "分钟后再来",
					2000).show();
			return false;
		}

		huntHourLimit = SharedPrefersUtils.readDataLong(mContext,
				"dataOuterCache", "hunt_hour_" + huntType);
		waitMills = huntHourLimit - System.currentTimeMillis();

		if (waitMills > 0) {
			new ToastHelper(mContext, "请" + (1 + TimeUtils.mills2Min(waitMills)) + "分钟后再来",
					2000).show();
			return false;
		}

		return true;
	}

	@Override
	public void onFastHunt(JSONObject data) {
		LogHelper.info("data:" + data.toJSONString());
		hideLoading(mRootRl);

		// A key missing from the reply leaves the text from the previous result in place rather
		// than clearing it.
		Integer redNum = data.getInteger("redNum");

		if (redNum != null) {
			mFastHuntResultRedTv.setText("x" + redNum);
		}

		Integer diamNum = data.getInteger("diamNum");

		if (diamNum != null) {
			mFastHuntResultDiamTv.setText("x" + diamNum);
		}

		Integer ticketNum = data.getInteger("ticketNum");

		if (ticketNum != null) {
			mFastHuntResultTicketTv.setText("x" + ticketNum);
		}

		// Only a real hunt updates the key count and the home balances; the experience handler
		// skips both.
		CommonUtils.updateDailyHuntKeyNum(data);
		CommonUtils.updateHomeUserDiamAndRedAmount(data);

		// Shows the plain OK button and hides the experience block; onFastHuntExperience does the
		// reverse. Either panel is closed by the click handler hiding mFastHuntResultRl.
		mFastHuntResultRealOkBtn.setVisibility(View.VISIBLE);
		mFastHuntResultExpRl.setVisibility(View.GONE);
		mFastHuntResultRl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFastHuntExperience(JSONObject data) {
		LogHelper.info("data:" + data.toJSONString());
		hideLoading(mRootRl);

		Integer redNum = data.getInteger("redNum");

		if (redNum != null) {
			mFastHuntResultRedTv.setText("x" + redNum);
		}

		Integer diamNum = data.getInteger("diamNum");

		if (diamNum != null) {
			mFastHuntResultDiamTv.setText("x" + diamNum);
		}

		Integer ticketNum = data.getInteger("ticketNum");

		if (ticketNum != null) {
			mFastHuntResultTicketTv.setText("x" + ticketNum);
		}

		mFastHuntResultRealOkBtn.setVisibility(View.GONE);
		mFastHuntResultExpRl.setVisibility(View.VISIBLE);
		mFastHuntResultRl.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGetSilverKeyNum(JSONObject data) {
		LogHelper.info("data:" + data.toJSONString());

		Integer silverKeyNum = data.getInteger("silverKeyNum");

		if (silverKeyNum != null) {
			mDailyHuntSilverKeyNumTv.setText(silverKeyNum + "");
			// Caching in Global lets onCreate and onKeyNumUpdateEvent show the count without
			// another request.
			Global.silverKeyNum = silverKeyNum;
		}
	}

	@Override
	public void onDataError(RequestAPI api, ResponseCheckResult rcr) {
		LogUtils.info(api + ":" + rcr.getResultMsg());

		new ToastHelper(mContext, rcr.getResultMsg(), 2000).show();
		hideLoading(mRootRl);

		// The toast is shown for every error; result code 133 goes to the buy-keys dialog, and any
		// other code goes to the shared error handler.
		if (rcr.getResultCode() != 133) {
			CommonUtils.onDataErrorUnionHandle(this, rcr);
		} else {
			silverKeyBuyGuide();
		}
	}

	/**
	 * Positive action of the treasure dialog. It stores HuntResultActivity under "adCpJump" and a
	 * wait from "huntAllWait" (default 6000 ms, stored as a Long), then opens AdCpActivity.
	 */
	public void onHuntTreaPositive() {
		Global.savedMap.put("adCode", "hunt_cp");
		Global.savedMap.put("huntType", 5);
		Global.savedMap.put("adCpTitle", "寻宝中");
		Global.savedMap.put("adCpJump", HuntResultActivity.class);
		Global.savedMap.put("waitMills",
				(long) RuntimeCache.getIntegerValue("huntAllWait", 6000));
		CommonUtils.toPageWithoutFinish(mActivity, AdCpActivity.class);
	}

	/**
	 * Positive action of the red-packet dialog. It goes through AdJlspActivity with
	 * HuntResultActivity under "adJlspJump" and sets no duration or wait value, unlike the other
	 * hunt types.
	 */
	public void onHuntRedPositive() {
		Global.savedMap.put("adCode", "hunt_jlsp");
		Global.savedMap.put("huntType", 2);
		Global.savedMap.put("adJlspTitle", "寻宝中");
		Global.savedMap.put("adJlspJump", HuntResultActivity.class);
		CommonUtils.toPageWithoutFinish(mActivity, AdJlspActivity.class);
	}

	/**
	 * Positive action of openSilver's dialog; mFastHuntType is already "silver" at this point.
	 */
	public void onSilverOpenPositive() {
		playSilverSvga();
	}

	public void onSilverKeyBuyPositive() {
		CommonUtils.toPageWithoutFinish(mActivity, RechargeActivity.class);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onKeyNumUpdateEvent(KeyNumUpdateEvent event) {
		// Shows the cached Global.silverKeyNum; nothing is read from the event.
		mDailyHuntSilverKeyNumTv.setText(Global.silverKeyNum + "");
	}

	/**
	 * Shows the animation view and starts decoding the animation from the URL held under
	 * "silverSvga". When decoding succeeds, it plays once. The finish callback set on the view
	 * then hides the view and sends the request chosen by mFastHuntType.
	 */
	private void playSilverSvga() {
		mDailyHuntTestSvga.setVisibility(View.VISIBLE);

		try {
			SVGAParser parser = new SVGAParser(mContext);
			mDailyHuntTestSvga.setLoops(1);

			String svgaUrl = RuntimeCache.getUrl("silverSvga");
			URL url = new URL(svgaUrl);
			SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem) {
					SVGADrawable drawable = new SVGADrawable(videoItem);
					mDailyHuntTestSvga.setImageDrawable(drawable);
					mDailyHuntTestSvga.startAnimation();
				}

				@Override
				public void onError() {
					// A decode failure reported here only shows a toast; the hunt request is sent
					// only from onFinished or from the catch block below.
					new ToastHelper(mContext, "SVGA解析失败", 2000).show();
				}
			};

			parser.decodeFromURL(url, callback);

			SVGACallback svgaCallback = new SVGACallback() {
				@Override
				public void onFinished() {
					// The view is hidden first, so the result panel shown by the reply is not
					// covered by the finished animation.
					mDailyHuntTestSvga.setVisibility(View.INVISIBLE);

					// 开启动画结束后发起寻宝请求
					if ("silver".equals(mFastHuntType)) {
						mFastHuntPresenter.fastHunt(1);
					} else if ("silver_exp".equals(mFastHuntType)) {
						mFastHuntPresenter.fastHuntExperience(1);
					}
				}

				@Override
				public void onPause() {

				}

				@Override
				public void onRepeat() {

				}

				@Override
				public void onStep(int i, double v) {

				}
			};

			mDailyHuntTestSvga.setCallback(svgaCallback);
		} catch (Exception ex) {
			// An exception here, such as a MalformedURLException from a missing or bad URL, skips
			// the animation and sends the request directly, so the hunt still runs.
			LogHelper.error("silver svga error:" + ex.getMessage());
			mDailyHuntTestSvga.setVisibility(View.INVISIBLE);

			// 动画无法加载时直接发起寻宝请求
			if ("silver".equals(mFastHuntType)) {
				mFastHuntPresenter.fastHunt(1);
			} else if ("silver_exp".equals(mFastHuntType)) {
				mFastHuntPresenter.fastHuntExperience(1);
			}
		}
	}

	private void openSilver() {
		// With no keys, the user goes straight to the buy-keys dialog instead of the open
		// confirmation.
		if (Global.silverKeyNum > 0) {
			mFastHuntType = "silver";
			DialogUtils.showDialog(this, 0,
					false, "子曰问答",
					"开启银光之门，消耗白银钥匙 x1。",
					"立即开启", "onSilverOpenPositive", "我再想想", "");
		} else {
			silverKeyBuyGuide();
		}
	}

	private void silverKeyBuyGuide() {
		DialogUtils.showDialog(this, 0,
				false, "子曰问答",
				"哎呀，没有足够的钥匙哦，赶紧补充吧。",
				"立即补充", "onSilverKeyBuyPositive", "稍后补充", "");
	}

	@Override
	public void onNoAD(AdError adError) {
		// Only logs; the container keeps whatever it held.
		LogUtils.info(String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
				adError.getErrorCode(),
				adError.getErrorMsg()));
	}

	@Override
	public void onADReceive() {
		LogUtils.info("广告加载成功 ！ ");
	}

	@Override
	public void onADExposure() {
		LogUtils.info("onADExposure");
		// Reported on every exposure, unlike clicks, which are reported once.
		mAdPresenter.adShowStat("gdt", "hunt_ban");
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
			mAdPresenter.adClickStat("gdt", "hunt_ban");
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
	 * Removes and destroys any earlier banner before building a new one, so the container never
	 * holds two. Refresh is 0 when "ad_ext1" is empty; positive values under 30 are raised to 30;
	 * other values pass through, so "10" becomes 30 and "45" stays 45.
	 */
	private UnifiedBannerView getBanner() {
		if (mUnifiedBannerView != null) {
			mHuntBannerContainerVg.removeView(mUnifiedBannerView);
			mUnifiedBannerView.destroy();
		}

		mUnifiedBannerView = new UnifiedBannerView(this, Global.getGDTAppId(),
				Global.getGDTAdId("hunt_ban"), this);
		String adExt1 = Global.getAdParam("hunt_ban", "ad_ext1");

		if (StringUtils.isEmpty(adExt1)) {
			// 未配置刷新间隔时关闭轮播
			mUnifiedBannerView.setRefresh(0);
		} else {
			int refreshTime = ParseUtils.string2Int(adExt1);

			if ((refreshTime > 0) && (refreshTime < 30)) {
				refreshTime = 30;
			}

			mUnifiedBannerView.setRefresh(refreshTime);
		}

		mHuntBannerContainerVg.addView(mUnifiedBannerView, getUnifiedBannerLayoutParams());

		return mUnifiedBannerView;
	}

	private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
		Point screenSize = DisplayHelper.getScreenSize(this);
		// Sizes are in pixels, with height rounded to the 6.4:1 ratio: a 1080-pixel-wide screen
		// gives 169.
		return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
	}

	/**
	 * Set just before render() so both render callbacks can log how long rendering took.
	 */
	private long startTime = 0;
	/**
	 * Keeps the "downloading" toast to a single showing per activity instance.
	 */
	private boolean mHasShowDownloadActive = false;

	private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
		// Clears the container before the request, so an old banner is not left in place if this
		// load fails.
		mHuntBannerContainerVg.removeAllViews();

		//创建广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size,单位dp
				.build();
		//调用loadBannerExpressAd请求广告

		mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				new ToastHelper(mContext, "load error : " + code + ", " + message, 2000).show();
				mHuntBannerContainerVg.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty ad list is ignored, leaving the container empty.
				if (ads == null || ads.size() == 0) {
					return;
				}

				mTTAd = ads.get(0);
				// The carousel interval is 30 seconds. Listeners are bound before render() so the
				// render result has a handler to reach.
				mTTAd.setSlideIntervalTime(30 * 1000);
				bindAdListener(mTTAd);

				startTime = System.currentTimeMillis();
				mTTAd.render();  //调用render开始渲染广告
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
					mAdPresenter.adClickStat("csj", "hunt_ban");
				}
			}

			@Override
			public void onAdShow(View view, int type) {
				LogUtils.info("广告展示");
				mAdPresenter.adShowStat("csj", "hunt_ban");
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				LogHelper.error("render fail:" + (System.currentTimeMillis() - startTime));
				new ToastHelper(mContext, "code:" + code, 2000).show();
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				LogHelper.error(
						"渲染成功:" + (System.currentTimeMillis() - startTime));

				// Replaces the container contents with the rendered view only once rendering
				// succeeds.
				mHuntBannerContainerVg.removeAllViews();
				mHuntBannerContainerVg.addView(view);
			}
		});

		// Called with false, so the SDK's default dislike style is used.
		bindDislike(ad, false);

		// 仅下载类广告需要监听下载状态
		if (ad.getInteractionType() != 4) {
			return;
		}

		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName,
										 String appName) {
				// The flag stays set after the first toast, so later progress updates show
				// nothing.
				if (!mHasShowDownloadActive) {
					mHasShowDownloadActive = true;
					new ToastHelper(mContext, "下载中，点击暂停", 2000).show();
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
										 String appName) {
				new ToastHelper(mContext, "下载暂停，点击继续", 2000).show();
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
										 String appName) {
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
	 * With customStyle true, builds a DislikeDialog from the ad's filter words and returns early
	 * when there are none; otherwise it uses the SDK's default dislike popup. Both paths empty the
	 * banner container once a reason is chosen.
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
					new ToastHelper(mContext, "点击 " + filterWord.getName(), 2000).show();
					mHuntBannerContainerVg.removeAllViews();
				}
			});
			ad.setDislikeDialog(dislikeDialog);

			return;
		}

		//使用默认模板中默认dislike弹出样式
		ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				new ToastHelper(mContext, "点击 " + value, 2000).show();
				// Empties the container so the disliked banner disappears at once; cancelling
				// leaves it showing.
				mHuntBannerContainerVg.removeAllViews();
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
