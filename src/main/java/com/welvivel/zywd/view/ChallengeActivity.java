/*
 * Shows a paged list of challenges and lets the user join one, through a confirmation dialog or a
 * password overlay, then opens BanswerActivity on success. ChallengePresenter does the requests
 * and calls back into onListChallenge, onListQuestionChallenge or onDataError. Each page is cached
 * in a shared CacheData kept in Global.savedMap, keyed by the cursor it was requested with, so a
 * repeat load of that page skips the request. Item clicks read the tapped challenge from
 * Global.challengeJa, not from this activity's own list. A ChallengeListUpdateEvent drops the
 * cache and the list and reloads from the first page, so the activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.welvivel.zywd.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.InputUtils;
import com.welvivel.zywd.common.util.SharedPrefersUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.view.ViewUtils;
import com.welvivel.zywd.interfa.IChallengeView;
import com.welvivel.zywd.model.dto.CacheData;
import com.welvivel.zywd.presenter.ChallengePresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.adapter.ChallengeAdapter;
import com.welvivel.zywd.system.customview.RefreshListView;
import com.welvivel.zywd.system.event.ChallengeListUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.ChallengeUtils;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeActivity extends BaseActivity implements IChallengeView, View.OnClickListener {

  @BindView(R.id.activity_challenge) RelativeLayout mRootRl;
  @BindView(R.id.btn_challenge_create) Button mChallengeCreateBtn;
  @BindView(R.id.tv_challenge_my) TextView mChallengeMyTv;
  @BindView(R.id.lv_challenge_list_items) RefreshListView mChallengeListItemsLv;
  @BindView(R.id.tv_challenge_enter_pwd_close) TextView mChallengeEnterPwdCloseTv;
  @BindView(R.id.et_challenge_enter_pwd) EditText mChallengeEnterPwnEt;
  @BindView(R.id.btn_challenge_enter_pwd) Button mChallengeEnterPwnBtn;
  @BindView(R.id.rl_challenge_rule_guide) RelativeLayout mChallengeRuleGuideRl;
  @BindView(R.id.btn_challenge_rule_guide_ok) Button mChallengeRuleGuideOkBtn;
  @BindView(R.id.rl_challenge_enter_pwd) RelativeLayout mChallengeEnterPwdRl;

  // --- 普通变量 ---
  private Context mContext = this;
  /**
   * Key of the page cache in Global.savedMap; the cache outlives this activity until it expires or
   * resetList removes it.
   */
  private String mCacheDataKey = "challengeList";
  /**
   * Non-null only when a non-expired cache was found on first focus; loadData then serves pages
   * from it before asking the presenter.
   */
  private CacheData mCachedData = null;
  private JSONArray mChallengeList;
  ChallengeAdapter mChallengeAdapter;
  /**
   * mLastId is the cursor sent to listChallenge and the cache key, with 0 meaning the first page;
   * mHasMore 0 marks the last page; mChallengeId is the challenge from the latest item click.
   */
  private Integer mLastId = 0, mHasMore = 0, mChallengeId;
  /**
   * Password and fee text of the most recently tapped challenge.
   */
  private String mEnterPwd, mSignFeeContent;
  /**
   * View that last had the soft keyboard shown; onResume shows it again and onPause hides it.
   */
  private View mKeyboardView = null;
  private ChallengePresenter mChallengePresenter = new ChallengePresenter(this);
  /**
   * Makes the first load happen only on the first window-focus gain.
   */
  private boolean mDataLoaded = false; // 是否已经加载完数据

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTitleInfo(R.id.fragment_challenge_titlebar, "挑战赛", false, "比赛规则", "#tzs");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_challenge);
    ButterKnife.bind(this);
    // 事件
    mChallengeCreateBtn.setOnClickListener(this);
    mChallengeMyTv.setOnClickListener(this);
    mChallengeEnterPwdRl.setOnClickListener(this);
    mChallengeEnterPwnBtn.setOnClickListener(this);
    mChallengeEnterPwdCloseTv.setOnClickListener(this);
    mChallengeRuleGuideOkBtn.setOnClickListener(this);
    // 新手指导
    if (!Integer.valueOf(SharedPrefersUtils.readDataInt(mContext, "app_info", "challengeGuided", 0)).equals(1)) {
      mChallengeRuleGuideRl.setVisibility(View.VISIBLE);
      SharedPrefersUtils.writeDataInt(mContext, "app_info", "challengeGuided", 1);
    }
    // 点击事件
    mChallengeListItemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Global.clickShake("challengeItemClick")) return;
        // Bounds check: tapping position 3 needs at least 4 entries in Global.challengeJa,
        // otherwise the click is ignored.
        if (Global.challengeJa.size() < position + 1) return;
        JSONObject challengeJo = Global.challengeJa.getJSONObject(position);
        if (challengeJo != null) {
          Integer uid = challengeJo.getInteger("uid");
          mChallengeId = challengeJo.getInteger("cid");
          // 如果已经参加过比赛
          if (ChallengeUtils.isChallenged(mContext, mChallengeId)) {
            new ToastHelper(mContext, "已参加，请选择其他比赛", 2000).show();
            return;
          }
          // 如果尚未参加比赛
          Global.savedMap.put("challengeId", mChallengeId);
          Global.savedMap.put("challengeRoomName", challengeJo.get("room_name"));
          Global.savedMap.put("challengeNick", challengeJo.get("nick"));
          mEnterPwd = challengeJo.getString("enter_pwd");
          mSignFeeContent = challengeJo.getString("sign_feec");
          // 如果赛事是通过密码进入
          if (StringUtils.notEmpty(mEnterPwd)) {
            // The fee appears on the button unless the challenge's uid equals the current user's
            // uid; a null uid also shows the fee.
            String btnText = (uid == null || uid != RuntimeCache.getUserUid()) ? "强势挑战 [" + mSignFeeContent + "]" : "强势挑战";
            mChallengeEnterPwnBtn.setText(btnText);
            mChallengeEnterPwdRl.setVisibility(View.VISIBLE);
            showKeyboard(mChallengeEnterPwnEt);
          }
          // 如果赛事不需要密码就可以进入
          else {
            // The same uid check picks the dialog text; the dialog is given the name
            // "onChallengePositive", the method below that requests questions with an empty
            // password.
            String msg = (uid == null || uid != RuntimeCache.getUserUid()) ? "挑战需要花费 " + mSignFeeContent + "。" : "挑战赛创建者可直接参赛。";
            DialogUtils.showDialog(mContext, 0, false, "子曰问答", msg, "强势挑战", "onChallengePositive", "稍等一下", "");
          }
        }
      }
    });
    // 注册事件
    EventBus.getDefault().register(this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) { // 首次获得焦点后加载数据
    super.onWindowFocusChanged(hasFocus);
    if (!mDataLoaded) {
      mDataLoaded = true;
      // Only a non-expired cache is adopted; loadData then starts from mLastId, which is still 0
      // here.
      CacheData cachedData = Global.savedMapGet(mCacheDataKey);
      if (cachedData != null && !cachedData.isExpire()) mCachedData = cachedData;
      loadData();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_challenge_create: // 创建比赛
        CommonUtils.toPageWithoutFinish(this, ChallengeCreateActivity.class);
        break;
      case R.id.tv_challenge_my: // 我的比赛
        CommonUtils.toPageWithoutFinish(this, ChallengeMyActivity.class);
        break;
      // Tapping the overlay background or the close text hides the overlay and keyboard and clears
      // the typed password.
      case R.id.rl_challenge_enter_pwd: // 隐藏比赛密码输入
      case R.id.tv_challenge_enter_pwd_close:
        mChallengeEnterPwdRl.setVisibility(View.GONE);
        hideKeyboard(mChallengeEnterPwnEt);
        mChallengeEnterPwnEt.setText("");
        break;
      case R.id.btn_challenge_rule_guide_ok: // 隐藏比赛新手指导
        mChallengeRuleGuideRl.setVisibility(View.GONE);
        break;
      case R.id.btn_challenge_enter_pwd: // 比赛密码
        String enterPwd = mChallengeEnterPwnEt.getText().toString();
        // Only an exact match with the tapped challenge's enter_pwd sends the request; a wrong
        // entry clears the field and leaves the overlay open.
        if (mEnterPwd.equals(enterPwd)) {
          mChallengeEnterPwdRl.setVisibility(View.GONE);
          hideKeyboard(mChallengeEnterPwnEt);
          mChallengeEnterPwnEt.setText("");
          mChallengePresenter.listQuestionChallenge(mChallengeId, mEnterPwd);
        } else {
          mChallengeEnterPwnEt.setText("");
          new ToastHelper(mContext, "密码不正确", 2000).show();
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mKeyboardView != null) showKeyboard(mKeyboardView);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mKeyboardView != null) InputUtils.hideKeyboard(mContext, mKeyboardView);
  }

  @Override
  public void onListChallenge(JSONObject data) {
    LogHelper.info("data:" + data.toJSONString());
    hideLoading(mRootRl);
    // 缓存结果数据
    CacheData cachedData = Global.savedMapGet(mCacheDataKey);
    // A missing or expired cache is replaced by a new one holding this page; otherwise the page is
    // added to the live cache.
    if (cachedData == null || cachedData.isExpire()) {
      cachedData = new CacheData("" + mLastId, data, 3);
      Global.savedMap.put(mCacheDataKey, cachedData);
    } else {
      cachedData.putCacheObject("" + mLastId, data);
    }
    setChallengeList(data);
  }

  @Override
  public void onListQuestionChallenge(JSONObject data) {
    LogHelper.info("data:" + data.toJSONString());
    hideLoading(mRootRl);
    // Question data is stored in RuntimeCache.nowQuestionDataJo for use after the jump to
    // BanswerActivity.
    RuntimeCache.nowQuestionDataJo = data;
    // 记录已参加的比赛
    ChallengeUtils.saveChallenged(mContext, mChallengeId);
    // 更新用户金币
    CommonUtils.updateHomeUserDiamAmount(data);
    // 更新用户红包
    CommonUtils.updateHomeUserRedAmount(data);
    // 跳转页面
    CommonUtils.toPageWithoutFinish(this, BanswerActivity.class);
  }

  @Override
  public void onDataError(RequestAPI force, ResponseCheckResult checkResult) {
    LogUtils.info(force + ":" + checkResult.getResultMsg());
    hideLoading(mRootRl);
    // The toast is shown only when onDataErrorUnionHandle returns true.
    if (CommonUtils.onDataErrorUnionHandle(this, checkResult)) {
      new ToastHelper(mContext, checkResult.getResultMsg(), 2000).show();
    }
  }

  public void onChallengePositive() {
    mChallengePresenter.listQuestionChallenge(mChallengeId, "");
    // Loading is shown over the root layout and hidden by either onListQuestionChallenge or
    // onDataError.
    showLoading(mRootRl);
  }

  @Override
  public void onDiamHuntGuidPositive() {
    // huntGuideType 1 here and 2 in the method below tell DailyHuntActivity which guide was
    // confirmed.
    Global.savedMap.put("huntGuideType", 1);
    CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
  }

  @Override
  public void onRedHuntGuidPositive() {
    Global.savedMap.put("huntGuideType", 2);
    CommonUtils.toPageWithoutFinish(this, DailyHuntActivity.class);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChallengeListUpdateEvent(ChallengeListUpdateEvent event) {
    // Delivered on the main thread, so resetList can touch views directly.
    resetList();
  }

  /**
   * 初始化比赛列表
   */
  private void initList(JSONArray challengeList) {
    // A null list means first page or reset: build the adapter and refresh listener; later pages
    // are appended to the existing adapter.
    if (mChallengeList == null) {
      mChallengeList = challengeList;
      mChallengeAdapter = new ChallengeAdapter(getLayoutInflater(), mChallengeList, R.layout.list_challenge_item, this);
      mChallengeListItemsLv.setAdapter(mChallengeAdapter);
      // 刷新事件
      mChallengeListItemsLv.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
        @Override
        public void RefeshData() {
          // loadData uses the current mLastId, so this listener fetches the page after the last
          // one received, not the first page again.
          loadData();
        }
      });
    } else {
      mChallengeAdapter.addList(challengeList);
      mChallengeAdapter.notifyDataSetChanged();
    }
    mChallengeListItemsLv.loadFinish();
    // dataFinish tells the list no more pages exist once the server reports hasMore 0.
    if (mHasMore == 0) mChallengeListItemsLv.dataFinish();
  }

  /**
   * Asks the presenter when there is no cache or the page for mLastId is missing from it; a cached
   * page goes straight to setChallengeList without a request.
   */
  private void loadData() {
    if (mCachedData == null) {
      mChallengePresenter.listChallenge(mLastId);
      // The loading overlay is shown only for the first page; later pages are fetched without it.
      if (mLastId == 0) showLoading(mRootRl);
    } else {
      JSONObject data = (JSONObject) mCachedData.getCacheObject("" + mLastId);
      // 无缓存
      if (data == null) {
        mChallengePresenter.listChallenge(mLastId);
        if (mLastId == 0) showLoading(mRootRl);
      }
      // 有缓存
      else setChallengeList(data);
    }
  }

  /**
   * Resetting the cursor and list makes the next page rebuild the adapter; the cache is dropped
   * from both the field and Global.savedMap so loadData requests fresh data.
   */
  private void resetList() {
    mLastId = 0;
    mChallengeList = null;
    mCachedData = null;
    Global.savedMap.remove(mCacheDataKey);
    loadData();
  }

  private void setChallengeList(JSONObject data) {
    JSONArray challengeList = data.getJSONArray("challengeList");
    Integer hasMore = data.getInteger("hasMore");
    Integer lastId = data.getInteger("lastId");
    // Both hasMore and lastId must be present; otherwise the parse-failure toast shows and the
    // cursor stays put. With them present but no list, the cursor still advances.
    if (hasMore != null && lastId != null) {
      mHasMore = hasMore;
      mLastId = lastId;
      if (challengeList != null) initList(challengeList);
      else new ToastHelper(mContext, "比赛列表不存在", 2000).show();
    } else {
      new ToastHelper(mContext, "数据解析失败", 2000).showInThread();
    }
  }

  /**
   * 隐藏键盘
   */
  private void hideKeyboard(View v) {
    InputUtils.hideKeyboard(mContext, v);
    // Clearing the tracked view stops onResume from showing the keyboard again.
    mKeyboardView = null;
  }

  /**
   * 显示键盘
   */
  private void showKeyboard(View v) {
    ViewUtils.focusView(v);
    InputUtils.showKeyboard(mContext, v);
    // Remembered so onPause can hide and onResume can show the keyboard for this view.
    mKeyboardView = v;
  }
}
