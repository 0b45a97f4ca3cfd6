/*
 * Shows and edits the signed-in user's avatar, nickname, sex and signature, starting from the
 * values held in RuntimeCache and a local or remote avatar image. Nickname and signature are
 * edited in ItemEditActivity, which receives this activity and a callback method name through
 * Global.savedMap. A new avatar goes from a gallery pick, to a copy in an internal temp file, to a
 * system crop that writes back into that same file, and is then compressed and previewed.
 * saveUserInfo hands the fields and the temp file to UserInfoPresenter; onModifyUserInfo then
 * updates RuntimeCache and UserDao, moves the temp file into the avatar folder and posts EventBus
 * events. mUserAvatarTempFile doubles as the "new avatar pending" marker that isUserInfoModified
 * checks before back navigation is allowed without a discard dialog.
 */
package com.ellator.answer.view;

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
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.FileUtils;
import com.ellator.answer.common.util.ImageUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.helper.ToastHelper;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.interfa.IUserInfoView;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.presenter.UserInfoPresenter;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.MineInfoUpdateEvent;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.system.util.CommonUtils;
import com.ellator.answer.system.util.LogUtils;
import com.ellator.answer.system.util.UserUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity
    implements IUserInfoView, View.OnClickListener {
    /**
     * Used as the toast context and as the callback object stored in Global.savedMap for
     * ItemEditActivity.
     */
    private Context mContext = this;
    
    @BindView(R.id.activity_user_info) RelativeLayout mRootRl;
    
    @BindView(R.id.rl_user_info_avatar) RelativeLayout mUserInfoAvatarRl;
    @BindView(R.id.btn_user_info_avatar_file) Button mUserInfoAvatarFileBtn;
    @BindView(R.id.btn_user_info_avatar_cancel) Button mUserInfoAvatarCancelBtn;
    
    @BindView(R.id.rl_user_info_sex_items) RelativeLayout mUserInfoSexItemsRl;
    @BindView(R.id.btn_user_info_sex_male) Button mUserInfoSexMaleBtn;
    @BindView(R.id.btn_user_info_sex_female) Button mUserInfoSexFemaleBtn;
    @BindView(R.id.btn_user_info_sex_cancel) Button mUserInfoSexCancelBtn;
    
    @BindView(R.id.iv_user_info_avatar_outer) ImageView mUserInfoAvatarOuterIv;
    @BindView(R.id.iv_user_info_avatar) ImageView mUserInfoAvatarIv;
    @BindView(R.id.rl_user_info_nick) RelativeLayout mUserInfoNickRl;
    @BindView(R.id.tv_user_info_nicks) TextView mUserInfoNickTv;
    @BindView(R.id.rl_user_info_sex) RelativeLayout mUserInfoSexRl;
    @BindView(R.id.tv_user_info_sexs) TextView mUserInfoSexTv;
    @BindView(R.id.rl_user_info_signature) RelativeLayout mUserInfoSignatureRl;
    @BindView(R.id.tv_user_info_signatures) TextView mUserInfoSignatureTv;

    @BindView(R.id.tv_user_info_save) TextView mUserInfoSaveTv;
    @BindView(R.id.tv_user_info_skip) TextView mUserInfoSkipTv;
    @BindView(R.id.rl_user_info_save) RelativeLayout mUserInfoSaveRl;
    @BindView(R.id.btn_user_info_save) Button mUserInfoSaveBtn;
    
    /**
     * 1 is shown as male, 2 as female, anything else as unknown; loaded from RuntimeCache in
     * onCreate and changed only by the sex buttons.
     */
    private int mUserSex = 0;
    
    /**
     * Once true, onBackPressed closes the screen without asking; set after the discard dialog is
     * confirmed or after a successful save.
     */
    private boolean mModifyGiveUp = false;

    // 头像文件临时实例
    private File mUserAvatarTempFile = null;
    // 头像文件正式实例
    private File mUserAvatarFile = null;
    // 头像临时文件所在的应用内部相对路径
    private String mAvatarTempPath;
    // 头像文件指定Uri
    private Uri mFileUri;
    
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int CROP_PHOTO = 102;
    public static final int PICK_IMAGE = 103;
    
    /**
     * Constructed with this activity as its view, so server replies come back through
     * onModifyUserInfo or onDataError.
     */
    private UserInfoPresenter mUserInfoPresenter = new UserInfoPresenter(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration mode is on only when the stored value is the Integer 1; a missing key or
        // any other value gives the plain title.
        Integer registerFlag = (Integer) Global.savedMap.get("isRegister");
        Integer registerTrue = 1;
        if(registerFlag != null && registerFlag.equals(registerTrue)){
            setTitleInfo(R.id.fragment_user_info_titlebar, "请完善个人信息", true);
        }else{
            setTitleInfo(R.id.fragment_user_info_titlebar, "用户信息");
        }
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_user_info);
        // Must run after setContentView, because the binding looks the views up in the window's
        // decor view and every listener below needs those fields set.
        ButterKnife.bind(this);

        // In registration mode the skip text and the bottom save bar are shown, otherwise only the
        // save text; each of them leads to saveUserInfo.
        if(registerFlag != null && registerFlag.equals(registerTrue)){
            mUserInfoSkipTv.setVisibility(View.VISIBLE);
            mUserInfoSaveRl.setVisibility(View.VISIBLE);
        }else{
            mUserInfoSaveTv.setVisibility(View.VISIBLE);
        }
        
        // All views share onClick, which dispatches by id; the two overlay layouts are registered
        // too, so a tap on the overlay outside its buttons hides it.
        mUserInfoAvatarRl.setOnClickListener(this);
        mUserInfoAvatarFileBtn.setOnClickListener(this);
        mUserInfoAvatarCancelBtn.setOnClickListener(this);
        mUserInfoAvatarIv.setOnClickListener(this);
        mUserInfoNickRl.setOnClickListener(this);
        mUserInfoSexRl.setOnClickListener(this);
        mUserInfoSexItemsRl.setOnClickListener(this);
        mUserInfoSexMaleBtn.setOnClickListener(this);
        mUserInfoSexFemaleBtn.setOnClickListener(this);
        mUserInfoSexCancelBtn.setOnClickListener(this);
        mUserInfoSignatureRl.setOnClickListener(this);
        mUserInfoSaveTv.setOnClickListener(this);
        mUserInfoSkipTv.setOnClickListener(this);
        mUserInfoSaveBtn.setOnClickListener(this);

        // Relative to getFilesDir(), so the temp crop file lives under files/avatar_user/temp;
        // this folder is emptied before each new pick.
        mAvatarTempPath = "avatar_user" + File.separator + "temp";

        // 赋予图片基础效果
        CommonUtils.setCircleAvatarImageView(this, mUserInfoAvatarOuterIv, R.drawable.bk_f59827_256);
        // A local avatar file takes precedence; the server URL is used only when no such file
        // exists.
        File userAvatarFile = UserUtils.getUserAvatarFile();
        if(userAvatarFile != null && userAvatarFile.exists()){
            LogHelper.info("本地头像");
            CommonUtils.setCircleAvatarImageView(this, mUserInfoAvatarIv, userAvatarFile);
        }else{
            LogHelper.info("服务器头像");
            CommonUtils.setCircleAvatarImageView(this, mUserInfoAvatarIv, UserUtils.getUserAvatarUrl());
        }

        // The fields start from the same cache that isUserInfoModified compares against, so an
        // untouched screen counts as unmodified.
        mUserInfoNickTv.setText(RuntimeCache.getUserNick());
        mUserInfoSignatureTv.setText(RuntimeCache.getUserSignature());
        mUserSex = RuntimeCache.getUserSex();
        setSexText(mUserSex);
        
    }

    @Override
    public void onBackPressed() {
        // The dialog's positive action is named as a string, so renaming onModifyGiveUpPositive
        // requires changing this argument too.
        if (isUserInfoModified() && !mModifyGiveUp) {
            DialogUtils.showDialog(mContext, 0, false, "子曰问答", "是否放弃当前修改？", "放弃", "onModifyGiveUpPositive", "取消", "");
        } else {
            // Both overlays are hidden before the activity is closed.
            mUserInfoAvatarRl.setVisibility(View.GONE);
            mUserInfoSexItemsRl.setVisibility(View.GONE);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // When the shared "userInfoClick" key reports a repeated click, the click is dropped
        // before any branch runs.
        if (Global.clickShake("userInfoClick")){
            return;
        }
        switch (view.getId()){
        case R.id.btn_user_info_avatar_cancel:
            mUserInfoAvatarRl.setVisibility(View.GONE);
            break;
        case R.id.btn_user_info_avatar_file:
            mUserInfoAvatarRl.setVisibility(View.GONE);
            // 图库操作
            pickImage();
            break;
        case R.id.iv_user_info_avatar:
            mUserInfoAvatarRl.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_user_info_avatar:
            mUserInfoAvatarRl.setVisibility(View.GONE);
            break;
        case R.id.rl_user_info_nick:
            // ItemEditActivity reads these four keys; the method name is a string, so renaming
            // onNickModified breaks the hand-off.
            Global.savedMap.put("itemEditTitle", "昵称");
            Global.savedMap.put("itemEditOldContent", mUserInfoNickTv.getText());
            Global.savedMap.put("itemEditCallBackContext", mContext);
            Global.savedMap.put("itemEditCallBackMethodName", "onNickModified");
            CommonUtils.toPageWithoutFinish(this, ItemEditActivity.class);
            break;
        case R.id.rl_user_info_sex:
            mUserInfoSexItemsRl.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_user_info_sex_items:
            mUserInfoSexItemsRl.setVisibility(View.GONE);
            break;
        case R.id.btn_user_info_sex_male:
            // 1 is the male code read by setSexText and sent to the presenter.
            mUserSex = 1;
            setSexText(mUserSex);
            mUserInfoSexItemsRl.setVisibility(View.GONE);
            break;
        case R.id.btn_user_info_sex_female:
            // 2 is the female code.
            mUserSex = 2;
            setSexText(mUserSex);
            mUserInfoSexItemsRl.setVisibility(View.GONE);
            break;
        case R.id.btn_user_info_sex_cancel:
            mUserInfoSexItemsRl.setVisibility(View.GONE);
            break;
        case R.id.rl_user_info_signature:
            // The same hand-off as for the nickname, with onSignatureModified as the callback.
            Global.savedMap.put("itemEditTitle", "个性签名");
            Global.savedMap.put("itemEditOldContent", mUserInfoSignatureTv.getText());
            Global.savedMap.put("itemEditCallBackContext", mContext);
            Global.savedMap.put("itemEditCallBackMethodName", "onSignatureModified");
            CommonUtils.toPageWithoutFinish(this, ItemEditActivity.class);
            break;
        case R.id.tv_user_info_save:
            saveUserInfo();
            break;
        case R.id.btn_user_info_save:
            saveUserInfo();
            break;
        case R.id.tv_user_info_skip:
            // Skipping moves to HomeActivity and sends nothing to the server.
            CommonUtils.toPage(this, HomeActivity.class);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // 选图 -> 裁剪
        if(resultCode != RESULT_OK){
            // A cancelled crop drops the pending temp file, so the avatar no longer counts as
            // modified; a cancelled pick leaves the earlier state unchanged.
            if(requestCode == CROP_PHOTO){
                mUserAvatarTempFile = null;
            }
            return;
        }
        
        switch(requestCode){
        // 裁剪后的操作
        case CROP_PHOTO:
            // The crop wrote its result into the temp file itself, so the file is compressed in
            // place as JPEG at quality 68 and only then shown; on failure the error is logged and
            // the temp file stays pending.
            if(mUserAvatarTempFile != null){
                try{
                    ImageUtils.compressByQuality(mUserAvatarTempFile, mUserAvatarTempFile, Bitmap.CompressFormat.JPEG, 68);
                    replaceUserAvatar();
                }catch(Exception e){
                    LogHelper.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
            break;
        // 选图后的操作
        case PICK_IMAGE:
            // 获取选中图片的路径
            if(data != null){
                try{
                    Uri imageUri = data.getData();
                    // The picked Uri is queried for its "_data" column, and the value is used as
                    // an absolute file path; a missing file throws and ends in the failure toast.
                    String _data = "_data";
                    ContentResolver resolver = getContentResolver();
                    String projection[] = new String[]{_data};
                    Cursor cursor = resolver.query(imageUri, projection, null, null, null);
                    cursor.moveToFirst();
                    String sourceImagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                    
                    File sourceImageFile = new File(sourceImagePath);
                    if(!sourceImageFile.exists()){
                        throw new Exception("选中的图片不存在:" + sourceImagePath);
                    }
                    
                    // 先将此前用户裁剪的图片删除
                    FileUtils.deleteFilesInDirectory(new File(getFilesDir() + File.separator + mAvatarTempPath));
                    // 创建裁剪目标文件
                    mUserAvatarTempFile = FileUtils.createInnerFile(mContext, mAvatarTempPath, UserUtils.createUserAvatarFileName());
                    // 复制后续会被裁剪的图片
                    FileUtils.copyFile(sourceImageFile, mUserAvatarTempFile);
                    // 获取裁剪目标文件Uri（FileProvider方式）
                    mFileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileProvider", mUserAvatarTempFile);
                    openImageCrop(mFileUri);
                }catch(Exception e){
                    (new ToastHelper(this, "图片处理失败", 2000)).show();
                    LogUtils.error(ExceptionUtils.getStackTraceStr(e));
                }
            }
        }
    }

    @Override
    public void onModifyUserInfo(JSONObject data){
        // Success callback; a non-empty "avatar" value in the reply means the server stored a new
        // avatar.
        LogUtils.info("data:" + data.toJSONString());
        hideLoading(mRootRl);
        // UserBase carries the sex in every case and the other fields only when they changed, so
        // the DAO update receives just those values.
        UserBase userBase = new UserBase();
        userBase.setSex(mUserSex);
        RuntimeCache.setUserSex(mUserSex);

        boolean avatarChanged = false;
        String newAvatarFileName = data.getString("avatar");
        if(StringUtils.notEmpty(newAvatarFileName)){
            avatarChanged = true;
            userBase.setAvatar(newAvatarFileName);
            // A new file name is made in avatar_user, the folder's old files are cleared, and the
            // temp file is renamed into the new path; errors are only logged.
            try{
                // 创建文件实例
                mUserAvatarFile = FileUtils.createInnerFile(mContext, "avatar_user", UserUtils.createUserAvatarFileName());
                // 清空头像目录中的旧文件
                FileUtils.deleteFilesInDirectory(mUserAvatarFile.getParentFile());
                // 把应用内部的temp图片文件移动到新文件
                mUserAvatarTempFile.renameTo(mUserAvatarFile);
            }catch(Exception e){
                LogHelper.error(ExceptionUtils.getStackTraceStr(e));
            }
            userBase.setAvatarFile(mUserAvatarFile.getAbsolutePath());
            RuntimeCache.setUserAvatarFile(mUserAvatarFile.getAbsolutePath());
            RuntimeCache.setUserAvatar(newAvatarFileName);
        }

        boolean nickChanged = false;
        String newNick = mUserInfoNickTv.getText().toString();
        // Compared with the cache before the cache is overwritten, so the change flags reflect
        // real edits.
        if(!RuntimeCache.isSameUserNick(newNick)){
            nickChanged = true;
            userBase.setNick(newNick);
            RuntimeCache.setUserNick(newNick);
        }

        boolean signatureChanged = false;
        String newSignature = mUserInfoSignatureTv.getText().toString();
        if(!RuntimeCache.isSameUserSignature(newSignature)){
            signatureChanged = true;
            userBase.setSignature(newSignature);
            RuntimeCache.setUserSignature(newSignature);
        }

        // 回写数据库，并通过EventBus通知界面刷新
        UserDao.updateUserBase(RuntimeCache.getUserUid(), userBase);
        // 通知我的界面
        EventBus.getDefault().post(new MineInfoUpdateEvent(false, avatarChanged, nickChanged, signatureChanged));
        // 通知首页界面
        EventBus.getDefault().post(new UserInfoUpdateEvent(avatarChanged, nickChanged, false, false));

        (new ToastHelper(mContext, "保存成功", 2000)).show();
        // mUserAvatarTempFile is still set at this point, so without this flag isUserInfoModified
        // would report a change and the back press would show the discard dialog.
        mModifyGiveUp = true;
        onBackPressed();
    }

    @Override
    public void onDataError(RequestAPI requestAPI, ResponseCheckResult checkResult){
        // The server message is shown as a toast, the loading view is hidden, and the result is
        // passed to the shared error handler.
        LogUtils.info(requestAPI + ":" + checkResult.getResultMsg());
        (new ToastHelper(mContext, checkResult.getResultMsg(), 2000)).show();
        hideLoading(mRootRl);
        CommonUtils.onDataErrorUnionHandle(this, checkResult);
    }

    /**
     * 放弃更新信息回调函数，判定为true
     */
    public void onModifyGiveUpPositive(){
        // Set before calling onBackPressed so that the check there skips the dialog and closes the
        // screen.
        mModifyGiveUp = true;
        onBackPressed();
    }

    /**
     * 被更新后的昵称校验处理回调函数
     */
    public Boolean onNickModified(String nick){
        // Returns true after applying the nickname, or false after a toast with the text left
        // unchanged, so the caller can tell the two apart.
        if(UserUtils.isNormNick(nick)){
            mUserInfoNickTv.setText(nick);
            return true;
        }else{
            (new ToastHelper(mContext, "昵称长度不能超过6个汉字或12个字符", 3000)).show();
            return false;
        }
    }

    /**
     * 被更新后的签名的校验处理回调处理函数
     */
    public Boolean onSignatureModified(String signature){
        // Length counts UTF-16 chars, so 16 is accepted and 17 is rejected; an empty signature
        // passes here but is refused later by saveUserInfo.
        if(signature.length() > 16){
            (new ToastHelper(mContext, "签名长度不能超过" + 16, 3000)).show();
            return false;
        }else{
            mUserInfoSignatureTv.setText(signature);
            return true;
        }
    }

    /**
     * 判定本界面,用户修改是否有效
     */
    public boolean isUserInfoModified(){
        // 昵称 | 性别 | 签名 | 裁剪的头像File
        if(!RuntimeCache.isSameUserNick(mUserInfoNickTv.getText().toString())){
            // Any one differing field is enough: nickname, then sex, then signature, then a
            // pending cropped avatar.
            return true;
        }
        if(!RuntimeCache.isSameUserSex(mUserSex)){
            return true;
        }
        if(!RuntimeCache.isSameUserSignature(mUserInfoSignatureTv.getText().toString())){
            return true;
        }
        if (mUserAvatarTempFile != null){
            return true;
        }

        return false;
    }
    
    /**
     * 打开裁剪页面，结果在onActivityResult中处理
     */
    private void openImageCrop(Uri sourceUri){
        // The output extra points at the source Uri, so the cropped 150x150 image overwrites the
        // temp file; the read and write grants let the crop app use the FileProvider Uri.
        Intent toCropIntent = new Intent("com.android.camera.action.CROP");
        toCropIntent.setDataAndType(sourceUri, "image/*");
        // 注意Permission不能乱授予！
        toCropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        toCropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        toCropIntent.putExtra("aspectX", 998);
        toCropIntent.putExtra("aspectY", 999);
        toCropIntent.putExtra("outputX", 150);
        toCropIntent.putExtra("outputY", 150);
        toCropIntent.putExtra("scale", true);
        // 裁剪结果写回源文件
        toCropIntent.putExtra("output", sourceUri);
        startActivityForResult(toCropIntent, CROP_PHOTO);
    }

    /**
     * 打开图库
     */
    private void pickImage(){
        // Picks from the shared external image store; the result arrives in onActivityResult under
        // PICK_IMAGE.
        Intent toPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(toPickIntent, PICK_IMAGE);
    }
    
    /**
     * 整体封装的更新用户头像（文件）的函数
     */
    private void replaceUserAvatar(){
        // Updates only the preview; nothing is uploaded until saveUserInfo runs.
        CommonUtils.setCircleAvatarImageView(this, mUserInfoAvatarIv, mUserAvatarTempFile);
    }

    public void saveUserInfo(){
        // 先检查有没有修改提交过信息
        if(!isUserInfoModified()){
            (new ToastHelper(mContext, "未修改", 2000)).show();
            onBackPressed();
        }else{
            String _nick = mUserInfoNickTv.getText().toString();
            // An empty nickname or signature stops the save before any request is made.
            if(StringUtils.isEmpty(_nick)){
                (new ToastHelper(this, "昵称不能为空", 2000)).showInThread();
                return;
            }

            String _signature = mUserInfoSignatureTv.getText().toString();
            if(StringUtils.isEmpty(_signature)){
                (new ToastHelper(this, "个性签名不能为空", 2000)).showInThread();
                return;
            }

            // 提交网络请求
            mUserInfoPresenter.modifyUserInfo(mUserSex, _nick, _signature, mUserAvatarTempFile);
        }
    }
    
    // 设置性别行文字
    private void setSexText(int mUserSex){
        // The parameter has the same name as the field, so the argument value is the one shown.
        if(mUserSex == 1){
            mUserInfoSexTv.setText("男");
        }else if(mUserSex == 2){
            mUserInfoSexTv.setText( "女");
        }else{
            mUserInfoSexTv.setText("未知");
        }
    }
}
