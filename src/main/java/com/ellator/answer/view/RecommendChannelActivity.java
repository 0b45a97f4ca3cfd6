/*
 * Shows the user's promotion page. On create it asks the presenter whether a promotion package
 * exists. The presenter answers through onHasRecommendApk or onCreateRecommendApk with a JSON
 * object holding fileName, or through onDataError. A non-empty fileName switches to the outer
 * panel, builds the download link from the cached channelDownload base URL and shows a QR image of
 * it, while an empty one fills the init panel with its create button. The QR file is kept in
 * Global.channelDownloadUrlEwmFile, shared state that later visits reuse and that the save dialog
 * copies to external storage.
 */
package com.ellator.answer.view;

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
import com.ellator.answer.R;
import com.ellator.answer.common.util.DeviceUtils;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.FileUtils;
import com.ellator.answer.common.util.QRCodeUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.common.util.time.TimeUtils;
import com.ellator.answer.interfa.IRecommendChannelView;
import com.ellator.answer.presenter.RecommendChannelPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;

import java.io.File;
import java.util.Date;

public class RecommendChannelActivity extends BaseActivity implements View.OnClickListener, IRecommendChannelView {

    /**
     * Both fields hold this activity, typed as the Activity or Context that the helper calls below
     * take.
     */
    private Activity mActivity = this;
    private Context mContext = this;

    @BindView(R.id.activity_recommend_channel)
    RelativeLayout mRootRl;

    //如果没有创建推广文件===start
    @BindView(R.id.rl_recommend_channel_init)
    RelativeLayout mRecommendChannelInitRl;

        /**
         * Filled in showChannelInitPage with the value of RuntimeCache.getUserRecId().
         */
        @BindView(R.id.tv_recommend_channel_init_rec_id)
        TextView mRecommendChannelInitRecIdTv;

        @BindView(R.id.btn_recommend_channel_init_create_url)
        Button mRecommendChannelInitCreateUrlBtn;

        @BindView(R.id.btn_recommend_channel_goto_recommend)
        Button mRecommendChannelGotoRecommendBtn;
    //=======================end

    //如果已经创建推广文件===start
    @BindView(R.id.rl_recommend_channel_outer)
    RelativeLayout mRecommendChannelOuterRl;

        @BindView(R.id.tv_recommend_channel_rec_id)
        TextView mRecommendChannelRecIdTv;

        @BindView(R.id.btn_recommend_channel_rec_url)
        Button mRecommendChannelRecUrlBtn;

        @BindView(R.id.tv_recommend_channel_rec_url)
        TextView mRecommendChannelRecUrlTv;

        @BindView(R.id.iv_recommend_channel_rec_ewm)
        ImageView mRecommendChannelRecEwmIv;

        @BindView(R.id.btn_recommend_channel_goto_recommend_bottom)
        Button mRecommendChannelGotoRecommendBottomBtn;
    //=======================end

    private String mChannelDownloadUrl = null;

    /**
     * The presenter gets this activity as its view, so its results arrive in the
     * onHasRecommendApk, onCreateRecommendApk and onDataError methods below.
     */
    private RecommendChannelPresenter mRecommendSetPresenter = new RecommendChannelPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleInfo(R.id.fragment_recommend_channel_titlebar,"我的推广页");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommend_channel);

        ButterKnife.bind(this);

        // Every callback, including onDataError, hides the loading overlay shown next.
        mRecommendSetPresenter.hasRecommendApk();

        showLoading(mRootRl);
    }

    @Override
    public void onClick(View view) {
        // When Global.clickShake reports true for this key, the click is dropped, whichever button
        // was pressed.
        if (Global.clickShake("recommendChannelClick"))
        {
            return;
        }

        switch (view.getId())
        {
            case R.id.btn_recommend_channel_init_create_url:
                // The result comes back through onCreateRecommendApk, which hides the overlay
                // again.
                mRecommendSetPresenter.createRecommendApk();
                showLoading(mRootRl);
                break;
            case R.id.btn_recommend_channel_goto_recommend:
            case R.id.btn_recommend_channel_goto_recommend_bottom:
                CommonUtils.toPage(mActivity,RecommendActivity.class);
                break;
            case R.id.btn_recommend_channel_rec_url:
                // This button only gets its listener in showChannelPage, right where
                // mChannelDownloadUrl is set, so the copied text is the full link.
                DeviceUtils.saveTextToClipboard(mContext,mChannelDownloadUrl);
                new ToastHelper(mContext,"复制成功",2000).show();
                break;
            case R.id.iv_recommend_channel_rec_ewm:
                // The confirm choice names onChannelDownloadEwmSavePositive as a string, and the
                // cancel choice passes an empty name.
                DialogUtils.showDialog(mContext, 0,false
                        ,"子曰问答"
                        ,"是否保存二维码图片。"
                        ,"确定","onChannelDownloadEwmSavePositive"
                        ,"不了","");
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreateRecommendApk(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        hideLoading(mRootRl);

        // An empty or missing fileName counts as failure: the panels stay as they are and only a
        // toast is shown.
        String fileName = data.getString("fileName");

        if (StringUtils.notEmpty(fileName))
        {
            mRecommendChannelOuterRl.setVisibility(View.VISIBLE);
            mRecommendChannelInitRl.setVisibility(View.GONE);

            showChannelPage(fileName);

            new ToastHelper(mContext,"推广链接创建成功",2000).show();
        } else {
            new ToastHelper(mContext,"推广链接创建失败",2000).show();
        }
    }

    @Override
    public void onHasRecommendApk(JSONObject data) {
        LogUtils.info("data:"+data.toJSONString());
        hideLoading(mRootRl);

        String fileName = data.getString("fileName");

        // Unlike in onCreateRecommendApk, an empty fileName here is the normal not-yet-created
        // case, so it fills the init panel instead of reporting an error.
        if (StringUtils.notEmpty(fileName))
        {
            mRecommendChannelOuterRl.setVisibility(View.VISIBLE);
            mRecommendChannelInitRl.setVisibility(View.GONE);

            showChannelPage(fileName);
        } else {
            showChannelInitPage();
        }
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult responseCheckResult) {
        LogUtils.info(requestAPI+":"+responseCheckResult.getResultMsg());

        new ToastHelper(mContext,responseCheckResult.getResultMsg(),2000).show();

        hideLoading(mRootRl);
        // Runs after the overlay is hidden and passes the result on to the shared CommonUtils
        // handler.
        CommonUtils.onDataErrorUnionHandle(this,responseCheckResult);
    }

    /**
     * Copies the cached QR file into an imgs folder under the app's external root, named ewm_ plus
     * a 14-digit yyyyMMddHHmmss stamp, then asks DeviceUtils to scan the new path. Its name is
     * written as a string in the dialog call in onClick, so the two must stay in step. With no
     * cached file it does nothing, and any exception is only logged, with no toast.
     */
    public void onChannelDownloadEwmSavePositive(){
        if (Global.channelDownloadUrlEwmFile != null)
        {
            try
            {
                String newPath = RuntimeCache.getAppExternalRoot()+ File.separator +"imgs"+File.separator;
                File dir = new File(newPath);
                // mkdirs also creates any missing parent folders of imgs.
                if (!dir.exists())
                {
                    dir.mkdirs();
                }

                String copyFileName = "ewm_"+ TimeUtils.formatTime(new Date(),"yyyyMMddHHmmss") +".jpg";

                File newFile = new File(newPath+copyFileName);
                if (!newFile.exists())
                {
                    newFile.createNewFile();
                }

                // The name is stamped to the second, so two saves in the same second target the
                // same file.
                FileUtils.copyFile(Global.channelDownloadUrlEwmFile,newFile);

                DeviceUtils.scanFile(mActivity,newFile.getAbsolutePath());

                new ToastHelper(mContext,"文件已保存到:"+newPath,3500).show();
            }catch (Exception e){
                LogHelper.error(ExceptionUtils.getStackTraceStr(e));
            }
        }
    }

    /**
     * Only sets the text and attaches the two buttons' listeners; it does not change which panel
     * is visible.
     */
    private void showChannelInitPage(){
        mRecommendChannelInitCreateUrlBtn.setOnClickListener(this);
        mRecommendChannelGotoRecommendBtn.setOnClickListener(this);

        mRecommendChannelInitRecIdTv.setText("我的邀请码："+ RuntimeCache.getUserRecId());
    }

    /**
     * Builds the link by appending fileName to the base URL cached under channelDownload; for
     * example, a base ending in /dl/ and fileName a.apk give …/dl/a.apk. The QR image comes from
     * Global when one is cached, and is drawn only when that cache is empty.
     */
    private void showChannelPage(String fileName){
        mRecommendChannelRecEwmIv.setOnClickListener(this);
        mRecommendChannelRecUrlBtn.setOnClickListener(this);
        mRecommendChannelGotoRecommendBottomBtn.setOnClickListener(this);

        //显示用户邀请码
        mRecommendChannelRecIdTv.setText("我的邀请码："+ RuntimeCache.getUserRecId());
        mChannelDownloadUrl = RuntimeCache.getUrl("channelDownload")+fileName;
        mRecommendChannelRecUrlTv.setText("推广链接："+ mChannelDownloadUrl);

        if (Global.channelDownloadUrlEwmFile != null)
        {
            LogUtils.info("本地二维码");
            CommonUtils.setImageViewSimple(mActivity,mRecommendChannelRecEwmIv, Global.channelDownloadUrlEwmFile,R.drawable.avatar_def_1);
        } else {
            LogUtils.info("创建二维码");
            //删除文件夹下所有文件
            FileUtils.deleteDirectory(new File(CommonUtils.getInnerFileDir(mContext,"common")));

            File newFile = createEwmFile(mChannelDownloadUrl);
            if (newFile != null)
            {
                Global.channelDownloadUrlEwmFile = newFile;
                CommonUtils.setImageViewSimple(mActivity,mRecommendChannelRecEwmIv, Global.channelDownloadUrlEwmFile,R.drawable.avatar_def_1);
            }
        }
    }

    /**
     * Writes a 500 by 500 QR image of url into the common folder and returns its File. The folder
     * path and the file name are joined directly, with no separator added between them. The name
     * ends in a yyyyMMddHHmmss stamp, so a call in the same second as an earlier one finds the
     * existing file and returns it without drawing again.
     */
    private File createEwmFile(String url){
        String newPath = CommonUtils.getInnerFileDir(mContext,"common");

        File dir = new File(newPath);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        String filePath = newPath + "ewm_channeldownloadurl"+ TimeUtils.formatTime(new Date(),"yyyyMMddHHmmss")+".jpg";
        File ewmFile = null;
        try
        {
            ewmFile = new File(filePath);

            if (ewmFile.exists())
            {
                return ewmFile;
            }

            ewmFile.createNewFile();
        }catch (Exception e){
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }

        // If the file could not be created, only a toast is shown, and createQRImage is still
        // called with the same path.
        if (!ewmFile.exists())
        {
            new ToastHelper(mContext,"二维码文件不存在",2000).show();
        }

        QRCodeUtils.createQRImage(url,500,500,null,filePath);
        return ewmFile;
    }
}
