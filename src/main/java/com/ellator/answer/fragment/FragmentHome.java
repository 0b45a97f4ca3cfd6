/*
 * Home screen fragment showing the signed-in user's avatar, nickname and balances, the tower's
 * next diamond amount and a scrolling text banner, and opening other screens from its buttons.
 * onCreateView binds the views, fills them from RuntimeCache and UserUtils, then registers with
 * EventBus, and onDestroyView unregisters. Later changes arrive as UserInfoUpdateEvent and
 * TowerInfoUpdateEvent and refresh only the affected views. When no local avatar file exists, the
 * avatar is shown from its URL and downloaded, and onFileDwonSuccess records the saved path.
 */
package com.ellator.answer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellator.answer.R;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.DisplayHelper;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.TowerInfoUpdateEvent;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.SysDeviceUtils;
import com.ellator.answer.system.util.UserUtils;
import com.ellator.answer.view.CashoutSetActivity;
import com.ellator.answer.view.ChallengeActivity;
import com.ellator.answer.view.ChallengeMyActivity;
import com.ellator.answer.view.CompetitionActivity;
import com.ellator.answer.view.CompetitionRankActivity;
import com.ellator.answer.view.DailyActivity;
import com.ellator.answer.view.DailyHuntActivity;
import com.ellator.answer.view.FightHallActivity;
import com.ellator.answer.view.MineActivity;
import com.ellator.answer.view.RecommendActivity;
import com.ellator.answer.view.TowerActivity;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHome extends Fragment implements View.OnClickListener {

    @BindView(R.id.rl_frag_home_user_info)
    RelativeLayout mFragHomeUserInfoRl;
    @BindView(R.id.iv_frag_home_user_avatar)
    ImageView mFragHomeUserAvatarIv;
    @BindView(R.id.tv_frag_home_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_frag_home_diamond)
    TextView mHomeDiamondTv;
    @BindView(R.id.tv_frag_home_red)
    TextView mHomeRedTv;
    @BindView(R.id.tv_frag_home_cashout)
    TextView mHomeCashoutTv;
    /**
     * Despite the name, this is a TextBannerView that scrolls Global.homeBannerList, and its
     * animation runs only between onResume and onStop.
     */
    @BindView(R.id.tv_frag_home_manual)
    TextBannerView mHomeManualTv;
    @BindView(R.id.tv_frag_home_tower_diam)
    TextView mHomeTowerDiamTv;
    @BindView(R.id.btn_frag_home_challenge)
    Button mHomeChallengeBtn;
    @BindView(R.id.btn_frag_home_challenge_my)
    Button mHomeChallengeMyBtn;
    @BindView(R.id.btn_frag_home_tower)
    Button mHomeTowerBtn;
    @BindView(R.id.btn_frag_home_competition)
    Button mHomeCompetitionBtn;
    @BindView(R.id.btn_frag_home_competition_rank)
    Button mHomeCompetitionRankBtn;
    @BindView(R.id.btn_frag_home_fight)
    Button mHomeFightBtn;
    @BindView(R.id.btn_frag_home_daily_award)
    Button mHomeDailyAwardBtn;
    @BindView(R.id.btn_frag_home_daily_hunt)
    Button mHomeGameBtn;
    @BindView(R.id.btn_frag_home_recommend)
    Button mRecommendBtn;
    @BindView(R.id.btn_frag_home_mine)
    Button mHomeMineBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Fills every @BindView field from the inflated layout, so it must run before any field is
        // used below, as they are null until then.
        ButterKnife.bind(this, view);

        //  init
        mFragHomeUserInfoRl.setOnClickListener(this);
        mHomeCashoutTv.setOnClickListener(this);
        mHomeManualTv.setOnClickListener(this);
        mHomeChallengeBtn.setOnClickListener(this);
        mHomeChallengeMyBtn.setOnClickListener(this);
        mHomeTowerBtn.setOnClickListener(this);
        mHomeCompetitionBtn.setOnClickListener(this);
        mHomeCompetitionRankBtn.setOnClickListener(this);
        mHomeFightBtn.setOnClickListener(this);
        mHomeDailyAwardBtn.setOnClickListener(this);
        mHomeGameBtn.setOnClickListener(this);
        mRecommendBtn.setOnClickListener(this);
        mHomeMineBtn.setOnClickListener(this);

        //  set views
        setHomeBannerList();
        setUserAvatarFile();
        setUserNameText(RuntimeCache.getUserNick());
        UserUtils.setDiamondText(mHomeDiamondTv);
        UserUtils.setRedText(mHomeRedTv);
        // The tower text is the literal prefix followed by RuntimeCache.getTowerInfoNextDiamNum(),
        // and onTowerInfoUpdateEvent rebuilds it the same way, so change both together.
        mHomeTowerDiamTv.setText("钻石: " + RuntimeCache.getTowerInfoNextDiamNum());

        //  register eventbus
        EventBus.getDefault().register(this);
        // EventBus registration comes last, after every view is bound and filled, so the event
        // handlers always find bound views, and it is paired with the unregister in onDestroyView.
        return view;
    }

    @Override
    public void onClick(View v) {
        // A true result from Global.clickShake under the key "homeClick" drops the click before
        // any navigation, and every click on this screen shares that one key.
        if (Global.clickShake("homeClick")) return;

        // Each case opens an activity with CommonUtils.toPageWithoutFinish, leaving the host
        // activity in place; both the user info row and the mine button open MineActivity.
        switch (v.getId()) {
            case R.id.rl_frag_home_user_info:
                CommonUtils.toPageWithoutFinish(getActivity(), MineActivity.class);
                break;
            case R.id.tv_frag_home_cashout:
                CommonUtils.toPageWithoutFinish(getActivity(), CashoutSetActivity.class);
                break;
            case R.id.btn_frag_home_challenge:
                CommonUtils.toPageWithoutFinish(getActivity(), ChallengeActivity.class);
                break;
            case R.id.btn_frag_home_challenge_my:
                CommonUtils.toPageWithoutFinish(getActivity(), ChallengeMyActivity.class);
                break;
            case R.id.btn_frag_home_tower:
                CommonUtils.toPageWithoutFinish(getActivity(), TowerActivity.class);
                break;
            case R.id.btn_frag_home_competition:
                CommonUtils.toPageWithoutFinish(getActivity(), CompetitionActivity.class);
                break;
            case R.id.btn_frag_home_competition_rank:
                CommonUtils.toPageWithoutFinish(getActivity(), CompetitionRankActivity.class);
                break;
            case R.id.btn_frag_home_fight:
                CommonUtils.toPageWithoutFinish(getActivity(), FightHallActivity.class);
                break;
            case R.id.btn_frag_home_daily_award:
                // When SysDeviceUtils.isSimulator() reports a simulator, DailyActivity is not
                // opened and a toast is shown instead.
                if (SysDeviceUtils.isSimulator()) {
                    //  模拟器提示
                    new ToastHelper(getContext(), "模拟器环境不支持此功能 ", 2000).showInThread();
                } else {
                    CommonUtils.toPageWithoutFinish(getActivity(), DailyActivity.class);
                }
                break;
            case R.id.btn_frag_home_daily_hunt:
                CommonUtils.toPageWithoutFinish(getActivity(), DailyHuntActivity.class);
                break;
            case R.id.btn_frag_home_recommend:
                CommonUtils.toPageWithoutFinish(getActivity(), RecommendActivity.class);
                break;
            case R.id.btn_frag_home_mine:
                CommonUtils.toPageWithoutFinish(getActivity(), MineActivity.class);
                break;
        }
    }

    /*----------------[Basic]-----------------*/

    @Override
    public void onResume() {
        super.onResume();
        // The banner animates only while the fragment is resumed, and onStop stops it until the
        // next onResume.
        mHomeManualTv.startViewAnimator();
    }

    @Override
    public void onStop() {
        super.onStop();
        mHomeManualTv.stopViewAnimator();
    }

    @Override
    public void onDestroyView() {
        // This matches the register call in onCreateView, so a recreated view can register again
        // without a duplicate registration.
        super.onDestroyView();
        //  unregister eventbus
        EventBus.getDefault().unregister(this);
    }

    /*----------------[EventBus]-----------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(UserInfoUpdateEvent event) {
        // Returns early, logging a serious error, when the cached user is missing, before any view
        // is refreshed.
        if (RuntimeCache.userBase == null) {
            LogUtils.errorSerious("用户缓存为空！");
            return;
        }
        // Each flag on the event refreshes only its own view, so an event with just
        // getDiamModified() true updates the diamond text alone.
        if (event.getAvatarModified()) {
            setUserAvatarFile();
        }
        if (event.getNickModified()) {
            UserUtils.setUserNameText(mUserNameTv);
        }
        if (event.getDiamModified()) {
            UserUtils.setDiamondText(mHomeDiamondTv);
        }
        if (event.getRedModified()) {
            UserUtils.setRedText(mHomeRedTv);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTowerInfoUpdateEvent(TowerInfoUpdateEvent event) {
        // The event's contents are ignored, and the value is reread from RuntimeCache.
        mHomeTowerDiamTv.setText("钻石: " + RuntimeCache.getTowerInfoNextDiamNum());
    }

    /*----------------[Pub]-----------------*/

    //  头像文件下载回调
    public void onFileDwonSuccess(String fileParent, String fileName) {
        // Called with the folder and file name once an avatar download finishes. Its name is
        // passed as a string to CommonUtils.fileDownload in setUserAvatarFile, so the two must
        // match. Only the avatar path is set on the fresh UserBase passed to
        // UserDao.updateUserBase for the current uid.
        UserBase userBase = new UserBase();
        // For a folder "/data/av" and name "u.jpg" the stored path is "/data/av/u.jpg", written
        // both through UserDao and into RuntimeCache.
        userBase.setAvatarFile(fileParent + File.separator + fileName);
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
        RuntimeCache.setUserAvatarFile(fileParent + File.separator + fileName);
    }

    private void setHomeBannerList() {
        mHomeManualTv.setDatas(Global.homeBannerList);
        mHomeManualTv.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                // Positions are zero-based, so the first banner item looks up the URL key
                // "homeBanner1" and the second "homeBanner2", falling back to the plain
                // "homeBanner" key when that entry is empty.
                String bannerLink = RuntimeCache.getUrl("homeBanner" + (position + 1));
                if (StringUtils.isEmpty(bannerLink)) {
                    bannerLink = RuntimeCache.getUrl("homeBanner");
                }
                if (StringUtils.notEmpty(bannerLink)) {
                    // The link is a comma-separated value whose first two parts go to
                    // CommonUtils.showWebview, so "a,b" opens with "a" and "b", while a value with
                    // no comma opens nothing.
                    String[] urlParts = bannerLink.split(",");
                    if (urlParts.length > 1) {
                        CommonUtils.showWebview(getActivity(), urlParts[0], urlParts[1]);
                    }
                }
            }
        });
    }

    private void setUserAvatarFile() {
        File file = UserUtils.getUserAvatarFile();
        // A local file is used when it is present. Otherwise the avatar is loaded from its URL
        // and, if that URL is not empty, also downloaded into the inner avatar folder under a
        // newly created file name.
        if ((file != null) && file.exists()) {
            LogHelper.info("本地头像");
            // Both branches draw a circular avatar with a white border of 0.8 dp converted to
            // pixels.
            CommonUtils.setCircleAvatarImageViewWithBorder(getActivity(), mFragHomeUserAvatarIv, file, DisplayHelper.dp2px((float) 0.8), Color.WHITE);
        } else {
            LogHelper.info("服务器头像");
            CommonUtils.setCircleAvatarImageViewWithBorder(getActivity(), mFragHomeUserAvatarIv, UserUtils.getUserAvatarUrl(), DisplayHelper.dp2px((float) 0.8), Color.WHITE);
            //  文件下载
            if (StringUtils.notEmpty(UserUtils.getUserAvatarUrl())) {
                String fileParentDir = UserUtils.getAvatarDirInner(getContext());
                String fileName = UserUtils.createUserAvatarFileName();
                CommonUtils.fileDownload(getActivity(), UserUtils.getUserAvatarUrl(), fileParentDir, fileName, "onFileDwonSuccess", "");
            }
        }
    }

    private void setUserNameText(String nick) {
        mUserNameTv.setText(nick);
    }
}
