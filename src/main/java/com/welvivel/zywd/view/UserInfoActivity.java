/*
 * Shows and edits the current user's avatar, nickname, sex and signature, either as a settings
 * page or as a post-registration step signalled through the "isRegister" entry of Global.savedMap.
 * Pending edits live in the bound views and in mUserSex and mUserAvatarTempFile, and are compared
 * against RuntimeCache to decide whether anything changed. Nickname and signature are edited on
 * ItemEditActivity, which receives its title, old text, context and callback method name through
 * Global.savedMap. An avatar goes from the gallery picker into an internal temp file, then through
 * the system cropper and JPEG compression, before it is previewed. saveUserInfo hands everything
 * to UserInfoPresenter, whose success callback onModifyUserInfo updates RuntimeCache, UserDao and
 * EventBus listeners, while onDataError reports the failure.
 */
package com.welvivel.zywd.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.FileUtils;
import com.welvivel.zywd.common.util.ImageUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.helper.ToastHelper;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.interfa.IUserInfoView;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.presenter.UserInfoPresenter;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.MineInfoUpdateEvent;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.system.util.CommonUtils;
import com.welvivel.zywd.system.util.LogUtils;
import com.welvivel.zywd.system.util.UserUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view that UserInfoPresenter calls back into, and as the single click listener for
 * every interactive view; onClick tells them apart by view id.
 */
public class UserInfoActivity extends BaseActivity implements IUserInfoView, View.OnClickListener {

    @BindView(R.id.activity_user_info)
    RelativeLayout mRootRl;

    @BindView(R.id.tv_user_info_skip)
    TextView mUserInfoSkipTv;

    @BindView(R.id.rl_user_info_save)
    RelativeLayout mUserInfoSaveRl;
    @BindView(R.id.tv_user_info_save)
    TextView mUserInfoSaveTv;

    @BindView(R.id.rl_user_info_avatar)
    RelativeLayout mUserInfoAvatarRl;
    @BindView(R.id.btn_user_info_avatar_file)
    Button mUserInfoAvatarFileBtn;
    @BindView(R.id.btn_user_info_avatar_cancel)
    Button mUserInfoAvatarCancelBtn;

    @BindView(R.id.rl_user_info_sex_items)
    RelativeLayout mUserInfoSexItemsRl;
    @BindView(R.id.btn_user_info_sex_male)
    Button mUserInfoSexMaleBtn;
    @BindView(R.id.btn_user_info_sex_female)
    Button mUserInfoSexFemaleBtn;
    @BindView(R.id.btn_user_info_sex_cancel)
    Button mUserInfoSexCancelBtn;

    @BindView(R.id.iv_user_info_avatar_outer)
    ImageView mUserInfoAvatarOuterIv;
    @BindView(R.id.iv_user_info_avatar)
    ImageView mUserInfoAvatarIv;
    @BindView(R.id.rl_user_info_nick)
    RelativeLayout mUserInfoNickRl;
    @BindView(R.id.tv_user_info_nicks)
    TextView mUserInfoNickTv;
    @BindView(R.id.rl_user_info_sex)
    RelativeLayout mUserInfoSexRl;
    @BindView(R.id.tv_user_info_sexs)
    TextView mUserInfoSexTv;
    @BindView(R.id.rl_user_info_signature)
    RelativeLayout mUserInfoSignatureRl;
    @BindView(R.id.tv_user_info_signatures)
    TextView mUserInfoSignatureTv;
    @BindView(R.id.btn_user_info_save)
    Button mUserInfoSaveBtn;


    /**
     * True only when the page was opened in registration mode; it makes doReturn go to
     * HomeActivity instead of going back.
     */
    private boolean mRegister;

    private Context mContext;

    /**
     * Pending sex, where 1 means male, 2 means female and anything else shows as unknown (see
     * setSexText); RuntimeCache receives it only after a successful save.
     */
    private int mUserSex;

    /**
     * Once true, onBackPressed skips the discard prompt, so the onBackPressed call inside doReturn
     * after a save or a confirmed discard really leaves the page.
     */
    private boolean mModifyGiveUp;

    /**
     * Directory relative to getFilesDir() that holds the copy of a picked image; it is emptied
     * before each new pick.
     */
    private String mAvatarTempPath;

    /**
     * Non-null means a new avatar is pending: isUserInfoModified then reports a change, and the
     * file is passed to the presenter on save.
     */
    private File mUserAvatarTempFile;

    private File mUserAvatarFile;

    /**
     * FileProvider URI of the temp avatar, used as both the crop input and the crop's
     * EXTRA_OUTPUT, so the cropped result overwrites the copy.
     */
    private Uri mFileUri;

    /**
     * Request codes that let onActivityResult tell the cropper's result from the picker's.
     */
    public static final int CROP_PHOTO = 102;

    public static final int PICK_IMAGE = 103;

    private UserInfoPresenter mUserInfoPresenter;


    /**
     * mContext is the activity itself, and the presenter is built with this activity as its view
     * before onCreate runs.
     */
    public UserInfoActivity() {
        super();
        mRegister = false;
        mContext = UserInfoActivity.this;
        mUserSex = 0;
        mModifyGiveUp = false;
        mUserAvatarTempFile = null;
        mUserAvatarFile = null;
        mUserInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The registration flag is one-shot: it is reset to 0 in the map, so a later opening shows
        // the plain title, while the local isRegister still drives the button setup below.
        Integer isRegister = Global.savedMapGet("isRegister");
        if(isRegister != null && isRegister.equals(1)) {
            Global.savedMap.put("isRegister", 0);
            mRegister = true;
            setTitleInfo(R.id.fragment_user_info_titlebar, "请完善个人信息", true);
        } else {
            setTitleInfo(R.id.fragment_user_info_titlebar, "用户信息");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Registration mode shows the skip text and the bottom save bar; otherwise only the save
        // text is shown.
        if(isRegister != null && isRegister.equals(1)) {
            mUserInfoSkipTv.setVisibility(View.VISIBLE);
            mUserInfoSaveRl.setVisibility(View.VISIBLE);
        } else {
            mUserInfoSaveTv.setVisibility(View.VISIBLE);
        }
        mUserInfoAvatarRl.setOnClickListener(UserInfoActivity.this);
        mUserInfoAvatarFileBtn.setOnClickListener(UserInfoActivity.this);
        mUserInfoAvatarCancelBtn.setOnClickListener(UserInfoActivity.this);
        mUserInfoAvatarIv.setOnClickListener(UserInfoActivity.this);
        mUserInfoNickRl.setOnClickListener(UserInfoActivity.this);
        mUserInfoSexRl.setOnClickListener(UserInfoActivity.this);
        mUserInfoSexItemsRl.setOnClickListener(UserInfoActivity.this);
        mUserInfoSexMaleBtn.setOnClickListener(UserInfoActivity.this);
        mUserInfoSexFemaleBtn.setOnClickListener(UserInfoActivity.this);
        mUserInfoSexCancelBtn.setOnClickListener(UserInfoActivity.this);
        mUserInfoSignatureRl.setOnClickListener(UserInfoActivity.this);
        mUserInfoSaveTv.setOnClickListener(UserInfoActivity.this);
        mUserInfoSkipTv.setOnClickListener(UserInfoActivity.this);
        mUserInfoSaveBtn.setOnClickListener(UserInfoActivity.this);
        mAvatarTempPath = "avatar_user" + File.separator + "temp";
        // The outer image gets a circular background drawable, and the inner one gets the avatar.
        CommonUtils.setCircleAvatarImageView(UserInfoActivity.this, mUserInfoAvatarOuterIv, R.drawable.bk_f59827_256);
        // A local avatar file is preferred when it exists; otherwise the avatar is loaded from the
        // URL held by UserUtils.
        File avatarFile = UserUtils.getUserAvatarFile();
        if(avatarFile != null && avatarFile.exists()) {
            LogHelper.info("本地头像");
            CommonUtils.setCircleAvatarImageView(UserInfoActivity.this, mUserInfoAvatarIv, avatarFile);
        } else {
            LogHelper.info("服务器头像");
            CommonUtils.setCircleAvatarImageView(UserInfoActivity.this, mUserInfoAvatarIv, UserUtils.getUserAvatarUrl());
        }
        mUserInfoNickTv.setText(RuntimeCache.getUserNick());
        mUserInfoSignatureTv.setText(RuntimeCache.getUserSignature());
        // Starting mUserSex from the cache makes isUserInfoModified report no change until the
        // user picks a different value.
        mUserSex = RuntimeCache.getUserSex();
        setSexText(mUserSex);
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, a dialog appears whose positive button invokes
        // onModifyGiveUpPositive by name; cancelling leaves the page open. Otherwise both overlay
        // panels are hidden before the normal back handling runs.
        if(isUserInfoModified() && ! mModifyGiveUp) {
            DialogUtils.showDialog(mContext, 0, false,
                    "子曰问答", "是否放弃当前修改？",
                    "放弃", "onModifyGiveUpPositive",
                    "取消", "");
        } else {
            mUserInfoAvatarRl.setVisibility(View.GONE);
            mUserInfoSexItemsRl.setVisibility(View.GONE);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // When Global.clickShake returns true for this key, the click is dropped before any branch
        // runs.
        if(Global.clickShake("userInfoClick")) {
            return;
        }
        switch (v.getId()) {
            // Tapping the avatar overlay's own background closes it, just as the cancel button
            // does.
            case R.id.rl_user_info_avatar:
                mUserInfoAvatarRl.setVisibility(View.GONE);
                break;
            case R.id.btn_user_info_avatar_file:
                mUserInfoAvatarRl.setVisibility(View.GONE);
                pickImage();
                break;
            case R.id.btn_user_info_avatar_cancel:
                mUserInfoAvatarRl.setVisibility(View.GONE);
                break;
            case R.id.iv_user_info_avatar:
                mUserInfoAvatarRl.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_user_info_nick:
                // ItemEditActivity reads these four entries; onNickModified returns false to
                // reject an entry, and the nickname view changes only when it returns true.
                Global.savedMap.put("itemEditTitle", "昵称");
                Global.savedMap.put("itemEditOldContent", mUserInfoNickTv.getText());
                Global.savedMap.put("itemEditCallBackContext", mContext);
                Global.savedMap.put("itemEditCallBackMethodName", "onNickModified");
                CommonUtils.toPageWithoutFinish(UserInfoActivity.this, ItemEditActivity.class);
                break;
            case R.id.rl_user_info_sex:
                mUserInfoSexItemsRl.setVisibility(View.VISIBLE);
                break;
            // Tapping the sex chooser's background closes it without changing the selection.
            case R.id.rl_user_info_sex_items:
                mUserInfoSexItemsRl.setVisibility(View.GONE);
                break;
            case R.id.btn_user_info_sex_male:
                // Picking a sex only updates the local state and its label; RuntimeCache changes
                // after a successful save.
                mUserSex = 1;
                setSexText(1);
                mUserInfoSexItemsRl.setVisibility(View.GONE);
                break;
            case R.id.btn_user_info_sex_female:
                mUserSex = 2;
                setSexText(2);
                mUserInfoSexItemsRl.setVisibility(View.GONE);
                break;
            case R.id.btn_user_info_sex_cancel:
                mUserInfoSexItemsRl.setVisibility(View.GONE);
                break;
            case R.id.rl_user_info_signature:
                Global.savedMap.put("itemEditTitle", "个性签名");
                Global.savedMap.put("itemEditOldContent", mUserInfoSignatureTv.getText());
                Global.savedMap.put("itemEditCallBackContext", mContext);
                Global.savedMap.put("itemEditCallBackMethodName", "onSignatureModified");
                CommonUtils.toPageWithoutFinish(UserInfoActivity.this, ItemEditActivity.class);
                break;
            // The title-bar save text and the bottom save button both lead to the same save path.
            case R.id.tv_user_info_save:
            case R.id.btn_user_info_save:
                saveUserInfo();
                break;
            // Skipping leaves for HomeActivity without saving any edits.
            case R.id.tv_user_info_skip:
                CommonUtils.toPage(UserInfoActivity.this, HomeActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early; a cancelled cropper also drops the uncropped temp
        // avatar, so it is not saved.
        if(resultCode != RESULT_OK) {
            if(requestCode == CROP_PHOTO) {
                mUserAvatarTempFile = null;
            }
            return;
        }
        switch (requestCode) {
            // The cropper has already written into mUserAvatarTempFile through EXTRA_OUTPUT; that
            // file is recompressed in place as JPEG at quality 68 and then previewed. If this
            // fails, only a log entry is written and the temp file stays pending.
            case CROP_PHOTO:
                if(mUserAvatarTempFile != null) {
                    try {
                        ImageUtils.compressByQuality(mUserAvatarTempFile, mUserAvatarTempFile,
                                Bitmap.CompressFormat.JPEG, 68);
                        replaceUserAvatar();
                    } catch (Exception e) {
                        LogHelper.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
                break;
            case PICK_IMAGE:
                if(data != null) {
                    try {
                        // The picked content URI is resolved to a file path through the MediaStore
                        // DATA column. A null cursor or an empty result throws inside the try
                        // block and ends in the same failure toast.
                        Uri selectedPicUri = data.getData();
                        String[] fileTokens = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedPicUri, fileTokens,
                                null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(fileTokens[0]);
                        String pictureFilePath = cursor.getString(columnIndex);
                        File pictureFile = new File(pictureFilePath);
                        if (pictureFile.exists()) {
                            // The temp directory is cleared, a fresh file is created there, and
                            // the picture is copied into it, so the cropper edits the copy and
                            // never the gallery original.
                            FileUtils.deleteFilesInDirectory(new File(getFilesDir() + File.separator + mAvatarTempPath));
                            mUserAvatarTempFile = FileUtils.createInnerFile(mContext, mAvatarTempPath, UserUtils.createUserAvatarFileName());
                            FileUtils.copyFile(pictureFile, mUserAvatarTempFile);
                            mFileUri = FileProvider.getUriForFile(mContext, "com.welvivel.zywd.common.fileProvider", mUserAvatarTempFile);
                            openImageCrop(mFileUri);
                        } else {
                            // A path that no longer exists is turned into an exception so that it
                            // takes the shared toast-and-log path.
                            throw new Exception("选中的图片不存在:" + pictureFilePath);
                        }
                    } catch (Exception e) {
                        new ToastHelper(UserInfoActivity.this, "图片处理失败", 2000).show();
                        LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                    }
                }
                break;
        }
    }

    @Override
    public void onModifyUserInfo(JSONObject data) {
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        UserBase userBase = new UserBase();
        userBase.setSex(mUserSex);
        RuntimeCache.setUserSex(mUserSex);
        String avatarUrl = data.getString("avatar");
        boolean avatarModified = StringUtils.notEmpty(avatarUrl);
        if(avatarModified) {
            userBase.setAvatar(avatarUrl);
            try {
                // The final file is created under "avatar_user", deleteFilesInDirectory is called
                // on its parent directory, and then the cropped temp file is renamed onto the
                // final path.
                mUserAvatarFile = FileUtils.createInnerFile(mContext, "avatar_user", UserUtils.createUserAvatarFileName());
                FileUtils.deleteFilesInDirectory(mUserAvatarFile.getParentFile());
                mUserAvatarTempFile.renameTo(mUserAvatarFile);
            } catch (Exception e) {
                LogHelper.error(ExceptionUtils.getStackTraceStr(e));
            }
            userBase.setAvatarFile(mUserAvatarFile.getAbsolutePath());
            RuntimeCache.setUserAvatarFile(mUserAvatarFile.getAbsolutePath());
            RuntimeCache.setUserAvatar(avatarUrl);
        }
        String userNick = mUserInfoNickTv.getText().toString();
        boolean nickModified = ! RuntimeCache.isSameUserNick(userNick);
        if(nickModified) {
            userBase.setNick(userNick);
            RuntimeCache.setUserNick(userNick);
        }
        String userSignature = mUserInfoSignatureTv.getText().toString();
        boolean signatureModified = ! RuntimeCache.isSameUserSignature(userSignature);
        if(signatureModified) {
            userBase.setSignature(userSignature);
            RuntimeCache.setUserSignature(userSignature);
        }
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
        // Both events carry the avatar, nickname and signature change flags, so listeners can
        // refresh only what changed.
        EventBus.getDefault().post(new MineInfoUpdateEvent(false, avatarModified, nickModified, signatureModified));
        EventBus.getDefault().post(new UserInfoUpdateEvent(avatarModified, nickModified, false, false));
        new ToastHelper(mContext, "保存成功", 2000).show();
        mModifyGiveUp = true;
        doReturn();
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult result) {
        LogUtils.info(requestAPI + ":" + result.getResultMsg());
        new ToastHelper(mContext, result.getResultMsg(), 2000).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(UserInfoActivity.this, result);
    }

    /**
     * Invoked by name from the discard dialog.
     */
    public void onModifyGiveUpPositive() {
        mModifyGiveUp = true;
        doReturn();
    }

    /**
     * Called back by ItemEditActivity. Returning false rejects the entry and keeps the old
     * nickname; the rule itself lives in UserUtils.isNormNick.
     */
    public Boolean onNickModified(String nick) {
        if(! UserUtils.isNormNick(nick)) {
            new ToastHelper(mContext, "昵称长度不能超过6个汉字或12个字符", 3000).show();
            return false;
        }
        mUserInfoNickTv.setText(nick);
        return true;
    }

    public Boolean onSignatureModified(String signature) {
        // The limit is 16 chars as counted by String.length(): a 16-char signature is accepted and
        // a 17-char one is rejected.
        if(signature.length() > 16) {
            new ToastHelper(mContext, "签名长度不能超过" + 16, 3000).show();
            return false;
        }
        mUserInfoSignatureTv.setText(signature);
        return true;
    }

    /**
     * Reports true as soon as any one of nickname, sex, signature or a pending avatar differs from
     * the saved state; the checks run in that order.
     */
    public boolean isUserInfoModified() {
        if( ! RuntimeCache.isSameUserNick(mUserInfoNickTv.getText().toString())) {
            return true;
        }
        if( ! RuntimeCache.isSameUserSex(mUserSex)) {
            return true;
        }
        if( ! RuntimeCache.isSameUserSignature(mUserInfoSignatureTv.getText().toString())) {
            return true;
        }
        if(mUserAvatarTempFile != null) {
             return true;
        }
        return false;
    }

    private void openImageCrop(Uri fileUri) {
        // The crop intent reads from and writes to the same FileProvider URI, so it needs both the
        // read and the write grant. The result is requested at 150x150 and arrives under
        // CROP_PHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        //设置宽高比例
        intent.putExtra("aspectX", 998);
        intent.putExtra("aspectY", 999);

        //设置图片输出高宽
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CROP_PHOTO);
    }

    private void pickImage() {
        // Opens the system picker over external image media; the chosen URI arrives in
        // onActivityResult under PICK_IMAGE.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    private void replaceUserAvatar() {
        CommonUtils.setCircleAvatarImageView(UserInfoActivity.this, mUserInfoAvatarIv, mUserAvatarTempFile);
    }

    /**
     * With nothing changed, the page simply shows a toast and returns. An empty nickname or
     * signature blocks the request. Otherwise the presenter receives the sex, the texts and the
     * temp avatar, which may be null when the avatar is unchanged.
     */
    public void saveUserInfo() {
        if(! isUserInfoModified()) {
            new ToastHelper(mContext, "未修改", 2000).show();
            doReturn();
            return;
        }
        String nick = mUserInfoNickTv.getText().toString();
        if(StringUtils.isEmpty(nick)) {
            new ToastHelper(UserInfoActivity.this, "昵称不能为空", 2000).showInThread();
            return;
        }
        String signature = mUserInfoSignatureTv.getText().toString();
        if(StringUtils.isEmpty(signature)) {
            new ToastHelper(UserInfoActivity.this, "个性签名不能为空", 2000).showInThread();
            return;
        }
        mUserInfoPresenter.modifyUserInfo(mUserSex, nick, signature, mUserAvatarTempFile);
    }

    /**
     * Maps 1 to the label for male, 2 to the label for female, and any other value, including the
     * initial 0, to the label for unknown.
     */
    private void setSexText(int sex) {
        if(sex == 1) {
            mUserInfoSexTv.setText("男");
        } else if(sex == 2) {
            mUserInfoSexTv.setText("女");
        } else {
            mUserInfoSexTv.setText("未知");
        }
    }

    /**
     * In registration mode the user is sent on to HomeActivity. Otherwise the page runs back
     * handling, which closes it once mModifyGiveUp is set or no edits are pending.
     */
    private void doReturn() {
        if(mRegister) {
            CommonUtils.toPage(UserInfoActivity.this, HomeActivity.class);
        } else {
            onBackPressed();
        }
    }
}
