/*
 * Static helpers shared by pages and the network layer: duration text, request signing, handing
 * replies to a Handler, Glide image loading, page moves and reply checking. A reply usually goes
 * to toWebReturn, then checkResponse, then onDataErrorUnionHandle on failure or an update method
 * for balances. Page arguments travel in the static Global.savedMap, so showWebview and
 * toRecordListPage share the "title" key and the later call wins. Balance updates write to UserDao
 * and RuntimeCache before posting an EventBus event.
 */
package com.ellator.answer.system.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ellator.answer.R;
import com.ellator.answer.common.util.DialogUtils;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.HandlerUtils;
import com.ellator.answer.common.util.ObjectUtils;
import com.ellator.answer.common.util.StringUtils;
import com.ellator.answer.common.util.glide.GlideCircleTransformation;
import com.ellator.answer.common.util.log.LogHelper;
import com.ellator.answer.model.doo.UserBase;
import com.ellator.answer.service.imagedownload.FileDownloadCallBack;
import com.ellator.answer.service.imagedownload.FileDownloadService;
import com.ellator.answer.system.Constant;
import com.ellator.answer.system.Global;
import com.ellator.answer.system.RequestHeader;
import com.ellator.answer.system.RuntimeCache;
import com.ellator.answer.system.WebReturn;
import com.ellator.answer.system.WechatUtils;
import com.ellator.answer.system.customenum.ResponseResultType;
import com.ellator.answer.system.dao.UserDao;
import com.ellator.answer.system.event.KeyNumUpdateEvent;
import com.ellator.answer.system.event.UserInfoUpdateEvent;
import com.ellator.answer.system.model.ResponseCheckResult;
import com.ellator.answer.system.systemenum.RequestAPI;
import com.ellator.answer.view.LoginActivity;
import com.ellator.answer.view.RecordActivity;
import com.ellator.answer.view.ViolationActivity;
import com.ellator.answer.view.WebviewActivity;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class CommonUtils {

	/**
	 * Truncates to whole seconds: 125900 ms gives 125 s, shown as "2 分 5 秒"; under a minute only
	 * the seconds appear.
	 */
	public static String getMinuteSecondStr(Long ms){
		if(ms == null){
			return "0 秒";
		}
		
		Long s = ms / 1000;
		long minute = s / 60;
		long second = s % 60;
		if(minute > 0){
			return minute + " 分 " + second + " 秒" ;
		}else{
			return second + " 秒" ;
		}
	}
	
	/**
	 * Truncates to whole minutes: 3900000 ms gives 65, shown as "1 小时 5 分"; under an hour only the
	 * minutes appear.
	 */
	public static String getHourMinuteStr(Long ms){
		if(ms == null){
			return " 0 分";
		}
		
		Long m = ms / (60 * 1000);
		long hour = m / 60;
		long minute = m % 60;
		if(hour > 0){
			return hour + " 小时 " + minute + " 分" ;
		}else{
			return minute + " 分种" ;
		}
	}
	
	/**
	 * The TreeMap sorts its keys, so the signature does not depend on the order in which keys are
	 * passed.
	 */
	public static String getRequestParametersSign(String[] keys, Object...values) throws Exception {
		
		SortedMap<Object, Object> signParams = new TreeMap<Object, Object>();
		
		//头部参数
		String[] headerVals = RequestHeader.headerVals("");
		// Header values pair with KEYS_HEADER_SIGN by position; a sign key with no value at its
		// index is left out.
		for (int i = 0; i < Constant.HttpConsts.KEYS_HEADER_SIGN.length; i++) {
			String headerKey = Constant.HttpConsts.KEYS_HEADER_SIGN[i];
			if(headerVals.length > i){
				signParams.put(headerKey, headerVals[i]); 
			}
		}
		//参数
		if(keys != null && keys.length >= values.length){
			for (int i = 0; i < keys.length; i++) {
				String keyName = keys[i];
				if(values.length > i){
					signParams.put(keyName, values[i].toString()); 
				}
			}
		}
		return WechatUtils.createWechatSignMD5(signParams, "YOUR_SIGN_KEY");
	}
	
	/**
	 * 发送结果
	 * @param handler
	 * @param requestType - 发起请求的标识
	 * @param resultObj
	 */
	public static void sendResultHandlerMessage(Handler handler, RequestAPI requestType, WebReturn resultObj){
		// Serialises with fastjson, so both overloads deliver the same string form.
		sendResultHandlerMessage(handler, requestType, JSON.toJSONString(resultObj));
	}
	
	/**
	 * 发送结果
	 * @param handler
	 * @param requestType - 发起请求的标识
	 * @param resultStr
	 */
	public static void sendResultHandlerMessage(Handler handler, RequestAPI requestType, String resultStr){
		
		if(handler == null){
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("result", resultStr);
		// The message what is requestType.value() and the JSON sits in the bundle under "result";
		// with a null handler the result is dropped.
		HandlerUtils.sendMessage(handler, requestType.value(), bundle);
	}
	
	/**
	 * 带边框
	 * @param activity
	 * @param imageView
	 * @param url
	 * @param borderWidth - 边宽
	 * @param borderColor - 边框颜色
	 */
	public static void setCircleAvatarImageViewWithBorder(Activity activity, 
			ImageView imageView, Object url, int borderWidth, int borderColor){
		setImageView(activity, imageView, url, R.drawable.avatar_def_1, new GlideCircleTransformation(activity, borderWidth, borderColor));
	}
	
	/**
	 * 头像设置
	 * @param activity
	 * @param imageView
	 * @param url
	 */
	public static void setCircleAvatarImageView(Activity activity, ImageView imageView, Object url){
		setImageView(activity, imageView, url, R.drawable.avatar_def_1, new GlideCircleTransformation(activity));
	}
	
	/**
	 * 加载图片
	 * @param activity
	 * @param imageView
	 * @param imageUrl
	 * @param errorImageId - 未加载成功时显示的图片
	 * @param transformations
	 */
	public static void setImageView(Activity activity, ImageView imageView, Object imageUrl, int errorImageId, BitmapTransformation...transformations){
		// Glide.with(activity) ties the load to the activity's lifecycle; errorImageId is shown
		// when the load fails, and dontAnimate turns off the change animation.
		Glide.with(activity).load(imageUrl).dontAnimate().error(errorImageId).transform(transformations).into(imageView);
	}
	
	/**
	 * 加载图片
	 * @param activity
	 * @param imageView
	 * @param imageUrl
	 * @param errorImageId - 未加载成功时显示的图片
	 */
	public static void setImageViewSimple(Activity activity, ImageView imageView, Object imageUrl, int errorImageId){
		Glide.with(activity).load(imageUrl).dontAnimate().error(errorImageId).into(imageView);
	}
	
	/**
	 * 解析返回的JSON为WebReturn对象
	 * @param str
	 * @return
	 */
	public static WebReturn toWebReturn(String str){
		// Gives null both for an empty string and for text fastjson cannot map, logging each case;
		// checkResponse turns that null into DATA_ERROR.
		if(StringUtils.notEmpty(str)){
			try{
				WebReturn wr = JSON.parseObject(str, WebReturn.class);
				return wr;
			}catch(Exception e){
				LogHelper.error("str:? exception:?", str, e.toString());
			}
		}else{
			LogHelper.error("result is null");
		}
		return null;
	}
	
	/**
	 * 公用的权限拒绝处理
	 * @param context
	 * @param requiredPermissionName
	 */
	public static void onRequiredPermissionDenied(Context context, String requiredPermissionName){
		DialogUtils.showDialog(context, 0, false, "子曰问答", "为了APP的正常使用，请开启必要的权限，永久禁止需前往[设置>权限管理]中开启。", "开启", requiredPermissionName, "", "");
	}
	
	public static void toRecordListPage(Activity activity, String title, int recordType){
		// Arguments go through Global.savedMap, not the Intent, and the current page stays open.
		Global.savedMap.put("title", title);
		Global.savedMap.put("recordType", recordType);
		toPageWithoutFinish(activity, RecordActivity.class);
	}
	
	/**
	 * 跳转页面，不关闭当前页面
	 * @param activity
	 * @param cls
	 */
	public static void toPageWithoutFinish(Activity activity, Class<?> cls){
		toPage(activity, cls, null, false);
	}
	
	/**
	 * 跳转页面
	 * @param activity
	 * @param cls
	 */
	public static void toPage(Activity activity, Class<?> cls){
		toPage(activity, cls, null, true);
	}
	
	/**
	 * 跳转页面
	 * @param activity
	 * @param cls
	 * @param bundle
	 */
	public static void toPage(Activity activity, Class<?> cls, Bundle bundle){
		toPage(activity, cls, bundle, true);
	}
	
	/**
	 * 跳转页面
	 * @param activity
	 * @param cls - 目标类
	 * @param bundle - 参数
	 * @param isFinish - 是否关闭当前页面
	 */
	public static void toPage(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish){
		Intent intent = new Intent();
		if(bundle != null){
			intent.putExtras(bundle);
		}
		intent.setClass(activity, cls);
		activity.startActivity(intent);
		// Finishing comes after startActivity, so the new page is already launched when this one
		// closes.
		if(isFinish){
			activity.finish();
		}
	}
	
	/**
	 * 统一的错误处理
	 * @param activity
	 * @param rcr
	 */
	public static void onDataErrorUnionHandle(Activity activity, ResponseCheckResult rcr){
		// 跳转登录页
		if(rcr.getResultCode() == 20){
			// checkResponse copies both the HTTP-level status and bizCode into resultCode, so a 20
			// from either leads here; the current page is finished.
			toPage(activity, LoginActivity.class);
		}else if(rcr.getResultCode() == 101){ //违章处理
			// The body reaches ViolationActivity through Global.savedMap under "responseData";
			// codes other than 20 and 101 do nothing.
			Global.savedMap.put("responseData", rcr.getData());
			toPage(activity, ViolationActivity.class);
		}
	}
	
	/**
	 * 显示页面嵌入
	 * @param activity
	 * @param title
	 * @param webviewUrl
	 */
	public static void showWebview(Activity activity, String title, String webviewUrl){
		Global.savedMap.put("title", title);
		Global.savedMap.put("webviewUrl", webviewUrl);
		toPageWithoutFinish(activity, WebviewActivity.class);
	}
	
	/**
	 * 检查返回结果
	 * @param data
	 */
	public static ResponseCheckResult checkResponse(WebReturn data){
		
		// Checks run in order and the first failure returns: null reply, status 0, a status other
		// than 1, a missing body or bizCode, and a bizCode other than 1; each failure is logged as
		// JSON.
		ResponseCheckResult result = new ResponseCheckResult();
		
		if(data == null){
			result.setResultType(ResponseResultType.DATA_ERROR);
			result.setResultMsg("网络异常，请重试");
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		
		JSONObject body = (JSONObject) data.getData();
		// Set before any check, so failure results still carry the body.
		result.setData(body);
		
		if(data.getStatus() == 0){
			result.setResultType(ResponseResultType.NETWORK_ERROR);
			result.setResultCode(data.getStatus());
			result.setResultMsg(data.getMsg());
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		
		// For example, status 20 becomes API_ERROR with resultCode 20.
		if(data.getStatus() != 1){
			result.setResultType(ResponseResultType.API_ERROR);
			result.setResultCode(data.getStatus());
			result.setResultMsg(data.getMsg());
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		
		// Status 1 is not yet success; the body must also hold an integer bizCode.
		if(body == null || body.getInteger("bizCode") == null){
			result.setResultType(ResponseResultType.BIZ_ERROR);
			result.setResultMsg("业务数据异常");
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		
		int bizCode = body.getInteger("bizCode");
		if(bizCode != 1){
			result.setResultType(ResponseResultType.BIZ_ERROR);
			result.setResultCode(bizCode);
			result.setResultMsg(body.getString("bizMsg"));
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		
		// On success only data is set; the type and code keep ResponseCheckResult's defaults.
		return result;
	}
	
	public static String getInnerFileDir(Context context, String subDirName){
		// Ends with a separator: subDirName "img" gives "<filesDir>/img/", ready for a file name.
		return context.getFilesDir() + File.separator + subDirName + File.separator;
	}
	
	/**
	 * 每日追赶数量更新
	 * @param data
	 */
	public static void updateDailyHuntKeyNum(JSONObject data){
		// Only the in-memory Global.silverKeyNum changes, with no UserDao write; without
		// nowSilverNum no event is posted.
		Integer num = data.getInteger("nowSilverNum");
		if(num != null){
			Global.silverKeyNum = num;
			EventBus.getDefault().post(new KeyNumUpdateEvent());
		}
	}
	
	/**
	 * 用户钻石数量更新
	 * @param data
	 */
	public static void updateHomeUserDiamAmount(JSONObject data){
		// The UserBase carries only the diamond amount. The order is database, then RuntimeCache,
		// then the event, so subscribers read the new value; the flags (true, false) mark diamonds
		// as changed.
		Integer diamAmount = data.getInteger("nowDiamAmount");
		if(diamAmount != null){
			UserBase ub = new UserBase();
			ub.setDiamAmount(diamAmount);
			UserDao.updateUserBase(RuntimeCache.getUserUid(), ub);
			RuntimeCache.setUserDiamAmount(diamAmount);
			EventBus.getDefault().post(new UserInfoUpdateEvent(true, false));
		}
	}
	
	/**
	 * 红包余额
	 * @param data
	 */
	public static void updateHomeUserRedAmount(JSONObject data){
		// Same sequence for nowRedAmount, with event flags (false, true).
		Integer amount = data.getInteger("nowRedAmount");
		if(amount != null){
			UserBase ub = new UserBase();
			ub.setRedAmount(amount);
			UserDao.updateUserBase(RuntimeCache.getUserUid(), ub);
			RuntimeCache.setUserRedAmount(amount);
			EventBus.getDefault().post(new UserInfoUpdateEvent(false, true));
		}
	}
	
	/**
	 * 用户钻石和红包余额都更新
	 * @param data
	 */
	public static void updateHomeUserDiamAndRedAmount(JSONObject data){
		// One UserBase is created lazily for up to three fields, so a reply with none of them
		// causes no write and no event.
		UserBase ub = null;
		boolean diamUpdated = false; // 钻石余额是否被更新
		Integer diamAmount = data.getInteger("nowDiamAmount");
		if(diamAmount != null){
			ub = new UserBase();
			ub.setDiamAmount(diamAmount);
			RuntimeCache.setUserDiamAmount(diamAmount);
			diamUpdated = true;
		}
		
		boolean redUpdated = false; // 红包余额是否被更新
		Integer redAmount = data.getInteger("nowRedAmount");
		if(redAmount != null){
			if(ub == null){
				ub = new UserBase();
			}
			ub.setRedAmount(redAmount);
			redUpdated = true;
			RuntimeCache.setUserRedAmount(redAmount);
		}
		
		// 门票数量
		Integer nowTicketNum = data.getInteger("nowTicketNum");
		// Tickets have no event flag: a reply with only nowTicketNum posts
		// UserInfoUpdateEvent(false, false).
		if(nowTicketNum != null){
			if(ub == null){
				ub = new UserBase();
			}
			ub.setTicketNum(nowTicketNum);
			RuntimeCache.setUserTicketNum(nowTicketNum);
		}
		
		if(ub != null){
			UserDao.updateUserBase(RuntimeCache.getUserUid(), ub);
			EventBus.getDefault().post(new UserInfoUpdateEvent(diamUpdated, redUpdated));
		}
	}
	
	/**
	 * 使当前线程睡眠n毫秒
	 * @param mills
	 */
	public static void doSleep(long mills){
		try {
			// Any exception, an interrupt included, is logged as serious, and the method returns
			// early without rethrowing.
			Thread.sleep(mills);
		} catch (Exception e) {
			LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
		}
	}
	
	/**
	 * 文件下载
	 * @param activity - 回调方法所在的页面
	 * @param sourceUrl - 下载url
	 * @param targetFileDir - 文件保存目录
	 * @param targetFileName - 文件名
	 * @param downloadSuccessMethodName - 下载成功的回调方法，参数为文件保存目录和文件名
	 * @param downloadErrorMethodName - 下载失败的回调方法，不需要参数
	 */
	public static void fileDownload(final Activity activity, final String sourceUrl, final String targetFileDir, final String targetFileName, final String downloadSuccessMethodName, final String downloadErrorMethodName){
		// The download runs on a new plain thread. The activity methods are called by name: on
		// success the method gets the directory and file name, not the File; on failure it gets no
		// arguments.
		FileDownloadService downloadService = new FileDownloadService(activity)
		.setSourceUrl(sourceUrl)
		.setTargeDir(targetFileDir)
		.setTargeFileName(targetFileName)
		.setCallBack(new FileDownloadCallBack() {
			
			@Override
			public void onDownloadSuccess(File file) {
				if(StringUtils.notEmpty(downloadSuccessMethodName)){
					ObjectUtils.callMethod(activity, downloadSuccessMethodName, targetFileDir, targetFileName);
				}
			}

			@Override
			public void onDownloadFailed() {
				if(StringUtils.notEmpty(downloadErrorMethodName)){
					ObjectUtils.callMethod(activity, downloadErrorMethodName);
				}else{
					// Without an error method, a failure goes only to LogUtils.info, which is
					// silent in production.
					LogUtils.info("文件下载失败:" + sourceUrl);
				}
			}

			@Override
			public void onDownloadSuccess(Bitmap bitmap) {
				
			}
		});
		
		new Thread(downloadService).start();
	}
	
}
