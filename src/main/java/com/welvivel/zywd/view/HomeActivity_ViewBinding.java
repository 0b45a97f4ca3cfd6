/*
 * Binds forty-one views of the HomeActivity layout into that activity's fields. By ID prefix they
 * form a root layout and several panels, each panel with its own root RelativeLayout plus texts,
 * buttons and progress bars. The constructor looks up each view under a source view and casts it
 * to the class given. unbind nulls the same fields once and refuses any further call.
 */
package com.welvivel.zywd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvivel.zywd.R;

/**
 * Implements Unbinder so the caller can release these views with unbind.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null and uses that to detect a repeated call.
   */
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searching from the decor view covers the whole window, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any source view, so the same lookups can run against a view other than the window as
   * long as it contains every ID.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Any failing lookup throws IllegalStateException with the quoted field name. Later lines then
    // do not run, while fields assigned before the failure stay set on the activity.
    target.mRootRl = Utils.findRequiredViewAsType(source, R.id.activity_home, "field 'mRootRl'", RelativeLayout.class);
    // Register-award panel: root layout, content text and a know button. With three fields it is
    // the smallest group.
    target.mHomeRegisterAwardRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_register_award_root, "field 'mHomeRegisterAwardRootRl'", RelativeLayout.class);
    target.mHomeRegisterAwardContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_register_award_content, "field 'mHomeRegisterAwardContentTv'", TextView.class);
    target.mHomeRegisterAwardKnowBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_register_award_know, "field 'mHomeRegisterAwardKnowBtn'", Button.class);
    // Update panel. mHomeUpdatePb is cast to ProgressBar, so the view under pb_home_update must be
    // a ProgressBar or a subclass of it.
    target.mHomeUpdateRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_update_root, "field 'mHomeUpdateRootRl'", RelativeLayout.class);
    target.mHomeUpdateVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_home_update_version, "field 'mHomeUpdateVersionTv'", TextView.class);
    target.mHomeUpdateContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_update_content, "field 'mHomeUpdateContentTv'", TextView.class);
    target.mHomeUpdateRemarkTv = Utils.findRequiredViewAsType(source, R.id.tv_home_update_remark, "field 'mHomeUpdateRemarkTv'", TextView.class);
    target.mHomeUpdateOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_update_ok, "field 'mHomeUpdateOkBtn'", Button.class);
    target.mHomeUpdatePb = Utils.findRequiredViewAsType(source, R.id.pb_home_update, "field 'mHomeUpdatePb'", ProgressBar.class);
    target.mHomeUpdateCloseBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_update_close, "field 'mHomeUpdateCloseBtn'", Button.class);
    // The guide panel and the novice-guide panel are separate groups with their own roots,
    // rl_home_guide_root and rl_home_novice_guide_root.
    target.mHomeGuideRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_guide_root, "field 'mHomeGuideRootRl'", RelativeLayout.class);
    target.mHomeGuideTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_title, "field 'mHomeGuideTitleTv'", TextView.class);
    target.mHomeGuideContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_guide_content, "field 'mHomeGuideContentTv'", TextView.class);
    target.mHomeGuideOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_guide_ok, "field 'mHomeGuideOkBtn'", Button.class);
    target.mHomeGuideCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_guide_cancel, "field 'mHomeGuideCancelBtn'", Button.class);
    // The novice-guide group holds a title, picture, question, answer and class button under its
    // root.
    target.mHomeNoviceGuideRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_novice_guide_root, "field 'mHomeNoviceGuideRootRl'", RelativeLayout.class);
    target.mHomeNoviceGuideTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_novice_guide_title, "field 'mHomeNoviceGuideTitleTv'", TextView.class);
    // This is the only ImageView binding here. The class argument sets the returned type, so the
    // field must accept ImageView.
    target.mHomeNoviceGuidePicIv = Utils.findRequiredViewAsType(source, R.id.iv_home_novice_guide_pic, "field 'mHomeNoviceGuidePicIv'", ImageView.class);
    target.mHomeNoviceGuideQuestionTv = Utils.findRequiredViewAsType(source, R.id.tv_home_novice_guide_question, "field 'mHomeNoviceGuideQuestionTv'", TextView.class);
    target.mHomeNoviceGuideAnswerTv = Utils.findRequiredViewAsType(source, R.id.tv_home_novice_guide_answer, "field 'mHomeNoviceGuideAnswerTv'", TextView.class);
    target.mHomeNoviceGuideClassBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_novice_guide_class, "field 'mHomeNoviceGuideClassBtn'", Button.class);
    // Notice panel: root, title, content and a single ok button, four fields in all.
    target.mHomeNoticeRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_notice_root, "field 'mHomeNoticeRootRl'", RelativeLayout.class);
    target.mHomeNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_title, "field 'mHomeNoticeTitleTv'", TextView.class);
    target.mHomeNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_notice_content, "field 'mHomeNoticeContentTv'", TextView.class);
    target.mHomeNoticeOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_notice_ok, "field 'mHomeNoticeOkBtn'", Button.class);
    // Field names spell Gyude while the IDs spell guide. The quoted string uses the field name, so
    // failure messages show Gyude.
    target.mHomeRecommendMissionGyudeRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_recommend_mission_guide_root, "field 'mHomeRecommendMissionGyudeRootRl'", RelativeLayout.class);
    target.mHomeRecommendMissionGyudeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_mission_guide_content, "field 'mHomeRecommendMissionGyudeContentTv'", TextView.class);
    target.mHomeRecommendMissionGyudeOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_mission_guide_ok, "field 'mHomeRecommendMissionGyudeOkBtn'", Button.class);
    target.mHomeRecommendMissionGyudeCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_mission_guide_cancel, "field 'mHomeRecommendMissionGyudeCancelBtn'", Button.class);
    // Install-recommend panel, the largest group with eleven fields, including an EditText and a
    // ProgressBar.
    target.mHomeRecommendInstallRootRl = Utils.findRequiredViewAsType(source, R.id.rl_home_recommend_install_root, "field 'mHomeRecommendInstallRootRl'", RelativeLayout.class);
    target.mHomeRecommendInstallTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_install_title, "field 'mHomeRecommendInstallTitleTv'", TextView.class);
    target.mHomeRecommendInstallTv = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_install, "field 'mHomeRecommendInstallTv'", TextView.class);
    // Open and submit are separate buttons, and close and close2 bind two IDs to two fields.
    target.mHomeRecommendOpenBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_open, "field 'mHomeRecommendOpenBtn'", Button.class);
    target.mHomeRecommendSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_submit, "field 'mHomeRecommendSubmitBtn'", Button.class);
    target.mHomeRecommendCloseBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_close, "field 'mHomeRecommendCloseBtn'", Button.class);
    target.mHomeRecommendClose2Btn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_close2, "field 'mHomeRecommendClose2Btn'", Button.class);
    target.mHomeRecommendInstallPb = Utils.findRequiredViewAsType(source, R.id.pb_home_recommend_install, "field 'mHomeRecommendInstallPb'", ProgressBar.class);
    target.mHomeRecommendTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_home_recommend_tips, "field 'mHomeRecommendTipsTv'", TextView.class);
    // mHomeRecommendIdEt is cast to EditText, so a plain TextView under et_home_recommend_id would
    // fail here.
    target.mHomeRecommendIdEt = Utils.findRequiredViewAsType(source, R.id.et_home_recommend_id, "field 'mHomeRecommendIdEt'", EditText.class);
    target.mHomeRecommendGiveUpBtn = Utils.findRequiredViewAsType(source, R.id.btn_home_recommend_give_up, "field 'mHomeRecommendGiveUpBtn'", Button.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Since target is set to null on the next line, a second unbind throws here instead of writing
    // into a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, one for one, so the activity no longer holds
    // these views. Each binding added above needs a matching null here.
    target.mRootRl = null;
    target.mHomeRegisterAwardRootRl = null;
    target.mHomeRegisterAwardContentTv = null;
    target.mHomeRegisterAwardKnowBtn = null;
    target.mHomeUpdateRootRl = null;
    target.mHomeUpdateVersionTv = null;
    target.mHomeUpdateContentTv = null;
    target.mHomeUpdateRemarkTv = null;
    target.mHomeUpdateOkBtn = null;
    target.mHomeUpdatePb = null;
    target.mHomeUpdateCloseBtn = null;
    target.mHomeGuideRootRl = null;
    target.mHomeGuideTitleTv = null;
    target.mHomeGuideContentTv = null;
    target.mHomeGuideOkBtn = null;
    target.mHomeGuideCancelBtn = null;
    // Fields are cleared in the same order they were bound, which keeps the two lists easy to
    // compare.
    target.mHomeNoviceGuideRootRl = null;
    target.mHomeNoviceGuideTitleTv = null;
    target.mHomeNoviceGuidePicIv = null;
    target.mHomeNoviceGuideQuestionTv = null;
    target.mHomeNoviceGuideAnswerTv = null;
    target.mHomeNoviceGuideClassBtn = null;
    target.mHomeNoticeRootRl = null;
    target.mHomeNoticeTitleTv = null;
    target.mHomeNoticeContentTv = null;
    target.mHomeNoticeOkBtn = null;
    target.mHomeRecommendMissionGyudeRootRl = null;
    target.mHomeRecommendMissionGyudeContentTv = null;
    target.mHomeRecommendMissionGyudeOkBtn = null;
    target.mHomeRecommendMissionGyudeCancelBtn = null;
    target.mHomeRecommendInstallRootRl = null;
    target.mHomeRecommendInstallTitleTv = null;
    target.mHomeRecommendInstallTv = null;
    target.mHomeRecommendOpenBtn = null;
    target.mHomeRecommendSubmitBtn = null;
    target.mHomeRecommendCloseBtn = null;
    target.mHomeRecommendClose2Btn = null;
    target.mHomeRecommendInstallPb = null;
    target.mHomeRecommendTipsTv = null;
    target.mHomeRecommendIdEt = null;
    target.mHomeRecommendGiveUpBtn = null;
  }
}
