/*
 * Shows the user's promotion page: at start it asks RecommendChannelPresenter whether a channel
 * file exists, and the presenter answers through onHasRecommendApk, onCreateRecommendApk or
 * onDataError. A non-empty fileName swaps the init panel for the outer panel. That panel's link is
 * the "channelDownload" url plus the file name, and its image file is kept in Global so later
 * instances can reuse it. Global.channelEwmFileName and Global.channelDownloadUrlEwmFile are that
 * shared state: the image is rebuilt only when the name changes or no file is cached. Click
 * listeners are attached only when a panel is shown, so no button reacts before the presenter
 * answers.
 */
package com.welvivel.zywd.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DeviceUtils;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.FileUtils;
import com.welvivel.zywd.common.util.QRCodeUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.common.util.time.TimeUtils;
import com.welvivel.zywd.interfa.IRecommendChannelView;
import com.welvivel.zywd.presenter.RecommendChannelPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;

import java.io.File;
import java.util.Date;

public class RecommendChannelActivity extends BaseActivity implements View.OnClickListener, IRecommendChannelView {
    /**
     * Both refer to this activity itself, typed as Activity and as Context for the helpers that
     * take each.
     */
    private Activity mActivity = this;
    private Context mContext = this;

    @BindView(R.id.activity_recommend_channel)
    RelativeLayout  mRootRl; //根布局

    @BindView(R.id.rl_recommend_channel_init)
    RelativeLayout      mRecommendChannelInitRl; //渠道推广页

    @BindView(R.id.tv_recommend_channel_init_rec_id)
    TextView            mRecommendChannelInitRecIdTv;
    @BindView(R.id.btn_recommend_channel_init_create_url)
    Button              mRecommendChannelInitCreateUrlBtn;
    @BindView(R.id.btn_recommend_channel_goto_recommend)
    Button              mRecommendChannelGotoRecommendBtn;

    @BindView(R.id.rl_recommend_channel_outer)
    RelativeLayout      mRecommendChannelOuterRl; //渠道推广页

    @BindView(R.id.iv_recommend_channel_rec_ewm)
    ImageView           mRecommendChannelRecEwmIv;
    @BindView(R.id.tv_recommend_channel_rec_id)
    TextView            mRecommendChannelRecIdTv;
    @BindView(R.id.tv_recommend_channel_rec_url)
    TextView            mRecommendChannelRecUrlTv;
    @BindView(R.id.btn_recommend_channel_rec_url)
    Button              mRecommendChannelRecUrlBtn;
    @BindView(R.id.btn_recommend_channel_goto_recommend_bottom)
    Button              mRecommendChannelGotoRecommendBottomBtn;

    //应用下载页
    private String                   mChannelDownloadUrl      = null;
    //推广设置业务逻辑类
    private RecommendChannelPresenter mRecommendSetPresenter   = new RecommendChannelPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_recommend_channel_titlebar, "我的推广页");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_channel);
        // Must follow setContentView, since the binding searches the decor view; without this call
        // every @BindView field stays null.
        ButterKnife.bind(this);

        //推广页
        mRecommendSetPresenter.hasRecommendApk();
        // The loading view stays up until one of the presenter callbacks calls hideLoading.
        showLoading(mRootRl);
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever Global.clickShake returns true. All cases below share the one key
        // "recommendChannelClick".
        if (Global.clickShake("recommendChannelClick")) return;

        switch (v.getId()) {
            case R.id.iv_recommend_channel_rec_ewm:
                // The string "onChannelDownloadEwmSavePositive" matches the name of the public
                // method below that saves the image; rename both together. The negative button
                // passes an empty name.
                DialogUtils.showDialog(mContext, 0, false, "子曰问答", "是否保存二维码图片。", "确定", "onChannelDownloadEwmSavePositive", "不了", "");
                break;
            case R.id.btn_recommend_channel_init_create_url:
                // Shows loading again; onCreateRecommendApk or onDataError clears it.
                mRecommendSetPresenter.createRecommendApk();
                showLoading(mRootRl);
                break;
            case R.id.btn_recommend_channel_goto_recommend:
            case R.id.btn_recommend_channel_goto_recommend_bottom:
                CommonUtils.toPage(mActivity, RecommendActivity.class);
                break;
            case R.id.btn_recommend_channel_rec_url:
                // mChannelDownloadUrl is set in showChannelPage, the only place this button gets
                // its listener, so it has been set before any click reaches here.
                DeviceUtils.saveTextToClipboard(mContext, mChannelDownloadUrl);
                new ToastHelper(mContext, "复制成功", 2000).show();
                break;
        }
    }

    /**
     * Answers createRecommendApk. A non-empty fileName shows and fills the outer panel with a
     * success toast; an empty or missing one shows only a failure toast and leaves the init panel
     * in place.
     */
    @Override
    public void onCreateRecommendApk(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        String fileName = data.getString("fileName");
        if (StringUtils.notEmpty(fileName)) {
            mRecommendChannelOuterRl.setVisibility(View.VISIBLE);
            mRecommendChannelInitRl.setVisibility(View.GONE);
            showChannelPage(fileName);
            new ToastHelper(mContext, "推广链接创建成功", 2000).show();
        } else {
            new ToastHelper(mContext, "推广链接创建失败", 2000).show();
        }
    }

    /**
     * Answers the startup hasRecommendApk call. Unlike onCreateRecommendApk it shows no toast on
     * success, and an empty name opens the init panel so a link can be created.
     */
    @Override
    public void onHasRecommendApk(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);

        String fileName = data.getString("fileName");
        if (StringUtils.notEmpty(fileName)) {
            mRecommendChannelOuterRl.setVisibility(View.VISIBLE);
            mRecommendChannelInitRl.setVisibility(View.GONE);
            showChannelPage(fileName);
        } else {
            showChannelInitPage();
        }
    }

    /**
     * Shows the server message, clears loading and passes the result to
     * CommonUtils.onDataErrorUnionHandle. Neither panel is made visible here.
     */
    @Override
    public void onDataError(RequestAPI api, ResponseCheckResult resultCheck) {
        LogUtils.info(api + ":" + resultCheck.getResultMsg());
        new ToastHelper(mContext, resultCheck.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, resultCheck);
    }

    /**
     * Does nothing unless an image is cached in Global. Otherwise it copies that image to an imgs
     * folder under the external app root, named ewm_ plus a yyyyMMddHHmmss stamp and .jpg.
     */
    public void onChannelDownloadEwmSavePositive() {
        if (Global.channelDownloadUrlEwmFile != null) {
            try {
                String ewmSavePath = RuntimeCache.getAppExternalRoot() + File.separator + "imgs" + File.separator;
                File ewmSaveDir = new File(ewmSavePath);
                // Creates the imgs folder on the first save.
                if (!ewmSaveDir.exists()) ewmSaveDir.mkdirs();
                String fileName = "ewm_" + TimeUtils.formatTime(new Date(), "yyyyMMddHHmmss") + ".jpg";
                File ewmFile = new File(ewmSavePath + fileName);
                // Names are stamped to the second, so two saves within the same second write to
                // the same file.
                if (!ewmFile.exists()) ewmFile.createNewFile();
                FileUtils.copyFile(Global.channelDownloadUrlEwmFile, ewmFile);

                //刷新相册
                DeviceUtils.scanFile(mActivity, ewmFile.getAbsolutePath());
                new ToastHelper(mContext, "文件已保存到:" + ewmSavePath, 3500).show();
            } catch (Exception e) {
                // Any failure is only logged; the user sees no toast in that case.
                LogHelper.error(ExceptionUtils.getStackTraceStr(e));
            }
        }
    }

    /**
     * Fills the init panel. Only the create button and the go-to button get listeners here.
     */
    private void showChannelInitPage() {
        mRecommendChannelInitCreateUrlBtn.setOnClickListener(this);
        mRecommendChannelGotoRecommendBtn.setOnClickListener(this);

        mRecommendChannelInitRecIdTv.setText("我的邀请码：" + RuntimeCache.getUserRecId());
    }

    /**
     * Builds the outer panel from the channel file name and returns at once on an empty name.
     */
    private void showChannelPage(String channelEwmFileName) {
        if (StringUtils.isEmpty(channelEwmFileName)) {
            return;
        }

        // Must be compared before the next line overwrites the global; in the other order
        // channelChanged would always be false.
        boolean channelChanged = !channelEwmFileName.equals(Global.channelEwmFileName);
        Global.channelEwmFileName = channelEwmFileName;

        //点击事件
        mRecommendChannelRecEwmIv.setOnClickListener(this);
        mRecommendChannelRecUrlBtn.setOnClickListener(this);
        mRecommendChannelGotoRecommendBottomBtn.setOnClickListener(this);

        //推荐信息
        mRecommendChannelRecIdTv.setText("我的邀请码：" + RuntimeCache.getUserRecId());

        //推荐链接
        mChannelDownloadUrl = RuntimeCache.getUrl("channelDownload") + channelEwmFileName;
        // The link is the stored base and the file name joined with no separator added.
        mRecommendChannelRecUrlTv.setText("推广链接：" + mChannelDownloadUrl);
        //本地图像优先
        if (Global.channelDownloadUrlEwmFile != null && !channelChanged) {
            // Reuse branch: the name is unchanged since the last call and an image file is cached
            // in Global.
            LogUtils.info("本地二维码");
            CommonUtils.setImageViewSimple(mActivity, mRecommendChannelRecEwmIv, Global.channelDownloadUrlEwmFile, R.drawable.avatar_def_1);
        } else {
            // Before rebuilding, the whole "common" inner directory is deleted, which drops any
            // older image; createEwmFile then makes the directory again.
            LogUtils.info("创建二维码");
            //如果通道发生变化或者没有应用内缓存则重建缓存
            FileUtils.deleteDirectory(new File(CommonUtils.getInnerFileDir(mContext, "common")));
            File channelDownloadEwmFile = createEwmFile(mChannelDownloadUrl);
            // When createEwmFile returns null, Global and the ImageView keep their previous
            // values.
            if (channelDownloadEwmFile != null) {
                Global.channelDownloadUrlEwmFile = channelDownloadEwmFile;
                CommonUtils.setImageViewSimple(mActivity, mRecommendChannelRecEwmIv, Global.channelDownloadUrlEwmFile, R.drawable.avatar_def_1);
            }
        }
    }

    /**
     * Builds a path from the "common" inner dir plus a name stamped to the second, creates an
     * empty file, then has QRCodeUtils.createQRImage write a 500 by 500 image of fileContent to
     * that path.
     */
    private File createEwmFile(String fileContent) {
        String basePath = CommonUtils.getInnerFileDir(mContext, "common");
        File baseDir = new File(basePath);
        if (!baseDir.exists()) baseDir.mkdirs();
        String filePathName = basePath + "ewm_channeldownloadurl" + TimeUtils.formatTime(new Date(), "yyyyMMddHHmmss") + ".jpg";
        File ewmFile = null;
        try {
            ewmFile = new File(filePathName);
            //若已经存在直接返回
            if (ewmFile.exists()) {
                // Only two calls within the same second reach this; the existing file is returned
                // and no new image is written.
                return ewmFile;
            }
            ewmFile.createNewFile();
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }

        // Only shows a toast; the image write below still runs.
        if (!ewmFile.exists()) {
            new ToastHelper(mContext, "二维码文件不存在", 2000).show();
        }
        // Writes by path, so the File returned below refers to the same file on disk.
        QRCodeUtils.createQRImage(fileContent, 500, 500, null, filePathName);
        return ewmFile;
    }
}
