/*
 * Static helpers shared by the app's screens. They format durations, build a signed parameter
 * string, parse and classify server replies, and send certain result codes to the login or
 * violation screens or to a dialog. They also load images through Glide, push new balances into
 * the local store and cache with EventBus notices, and start file downloads on a worker thread. A
 * reply can go from toWebReturn into checkResponse and then onDataErrorUnionHandle. Several
 * navigation helpers put their data in the shared Global.savedMap instead of Intent extras, so the
 * keys written just before a start are what the target screen finds there.
 */
package com.welvivel.zywd.system.util;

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
import com.welvivel.zywd.R;
import com.welvivel.zywd.common.util.DialogUtils;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.HandlerUtils;
import com.welvivel.zywd.common.util.ObjectUtils;
import com.welvivel.zywd.common.util.StringUtils;
import com.welvivel.zywd.common.util.glide.GlideCircleTransformation;
import com.welvivel.zywd.common.util.log.LogHelper;
import com.welvivel.zywd.model.doo.UserBase;
import com.welvivel.zywd.service.imagedownload.FileDownloadCallBack;
import com.welvivel.zywd.service.imagedownload.FileDownloadService;
import com.welvivel.zywd.system.Constant;
import com.welvivel.zywd.system.Global;
import com.welvivel.zywd.system.RequestHeader;
import com.welvivel.zywd.system.RuntimeCache;
import com.welvivel.zywd.system.WebReturn;
import com.welvivel.zywd.system.WechatUtils;
import com.welvivel.zywd.system.customenum.ResponseResultType;
import com.welvivel.zywd.system.dao.UserDao;
import com.welvivel.zywd.system.event.KeyNumUpdateEvent;
import com.welvivel.zywd.system.event.UserInfoUpdateEvent;
import com.welvivel.zywd.system.model.ResponseCheckResult;
import com.welvivel.zywd.system.systemenum.RequestAPI;
import com.welvivel.zywd.view.LoginActivity;
import com.welvivel.zywd.view.RecordActivity;
import com.welvivel.zywd.view.ViolationActivity;
import com.welvivel.zywd.view.WebviewActivity;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 公共工具类
 */
public class CommonUtils {

	/**
	 * 检测是否有敏感词，敏感词是去除空格以后进行比对,没有单词内的空格才进行正向比对
	 * 
	 * @param text
	 * @return
	 */
	public static boolean hasSensitive(String text) {
		// Null or empty text never matches, so it returns false without scanning the list.
		if (StringUtils.isEmpty(text))
			return false;

		// Only plain spaces are stripped, so "b a d" is checked as "bad"; the list entries are not
		// stripped, so an entry that contains a space cannot match.
		text = text.replaceAll(" ", "");

		// Linear scan over the global list; the first entry found as a substring returns true, so
		// list order changes only speed, not the result.
		for (int i = 0; i < Global.sensitiveListJa.size(); i++) {
			JSONObject obj = Global.sensitiveListJa.getJSONObject(i);
			// Null entries and empty contents are skipped; an empty content would otherwise match
			// every text, since contains("") is true.
			if (obj != null) {
				String content = obj.getString("content");
				if (!StringUtils.isEmpty(content)) {
					if (text.contains(content)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 获取分秒时长字符串
	 * 
	 * @param endTime
	 * @return
	 */
	public static String getMinuteSecondStr(Long endTime) {
		if (endTime == null)
			return "0 秒";

		// Integer division drops leftover milliseconds: 125999 ms gives 125 s, then min 2 and sec
		// 5.
		Long second = endTime / 1000;

		Long min = second / 60;
		Long sec = second % 60;
		// Minutes are left out below one minute, e.g. 59999 ms yields "59 秒" and 0 ms yields "0
		// 秒".
		if (min > 0) {
			return min + " 分 " + sec + " 秒";
		} else {
			return sec + " 秒";
		}
	}

	/**
	 * 获取小时分时长字符串
	 * 
	 * @param endTime
	 * @return
	 */
	public static String getHourMinuteStr(Long endTime) {
		if (endTime == null)
			return " 0 分";

		// Truncation drops leftover seconds: 5,400,000 ms gives 90 min, so 1 hour and 30 min;
		// 3,599,999 ms gives 59 min and no hour part.
		Long min = endTime / (1000 * 60);
		Long hour = min / 60;
		Long mins = min % 60;
		if (hour > 0) {
			return hour + " 小时 " + mins + " 分";
		} else {
			return mins + " 分种";
		}
	}

	/**
	 * 构建请求参数的签名算法
	 * 
	 * @param paramsKey
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String getRequestParametersSign(String[] paramsKey, Object... params) throws Exception {
		// TreeMap keeps keys in natural order, so the signed input is sorted by key whatever the
		// insertion order; a key present in both headers and params keeps the later param value.
		SortedMap<Object, Object> mapSorted = new TreeMap<>();

		// Header values are paired by position with KEYS_HEADER_SIGN; if there are fewer values
		// than keys, the extra keys are left out.
		String[] headers = RequestHeader.headerVals("");
		for (int i = 0; i < Constant.HttpConsts.KEYS_HEADER_SIGN.length; i++) {
			String key = Constant.HttpConsts.KEYS_HEADER_SIGN[i];
			if (headers.length > i) {
				mapSorted.put(key, headers[i]);
			}
		}

		// Params are signed only when paramsKey is non-null and names at least as many keys as
		// there are values; otherwise only header values are signed. Each value is signed as its
		// toString().
		if (paramsKey != null && paramsKey.length >= params.length) {
			for (int i = 0; i < paramsKey.length; i++) {
				String key = paramsKey[i];

				if (params.length > i) {
					mapSorted.put(key, params[i].toString());
				}
			}
		}

		// The sorted map goes to WechatUtils, which turns it into an MD5-based signature string.
		return WechatUtils.createWechatSignMD5(mapSorted, "YOUR_SIGN_KEY");
	}

	/**
	 * 发送跳转消息结果候选者结果
	 * @param wr
	 */
	public static void sendResultHandlerMessage(Handler resultHandler, RequestAPI requestApi, WebReturn wr) {
		// Serialises the whole WebReturn to JSON so the receiver can rebuild it, for example with
		// toWebReturn.
		String recordListResult = JSON.toJSONString(wr);
		sendResultHandlerMessage(resultHandler, requestApi, recordListResult);
	}
	/**
	 * 发送跳转消息结果候选者结果，为空不发送
	 * @param recordListResult
	 */
	public static void sendResultHandlerMessage(Handler resultHandler, RequestAPI requestApi, String recordListResult) {
		// With no handler there is nowhere to deliver, so the call is dropped without notice.
		if (resultHandler == null) {
			return;
		}
		
		Bundle b = new Bundle();
		b.putString("result", recordListResult);
		// The API's value() becomes the message code, so one handler can tell apart replies to
		// different requests; the payload sits under the "result" key.
		HandlerUtils.sendMessage(resultHandler, requestApi.value(), b);
	}

	/**
	 * 设置圆形头像
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setCircleAvatarImageViewWithBorder(Activity context, ImageView imageView, Object url, int coverWidth, int coverColor) {
		// Falls back to the default avatar drawable on failure and draws the image as a circle
		// with a border of the given width and colour.
		setImageView(context, imageView, url, R.drawable.avatar_def_1, new GlideCircleTransformation(context, coverWidth, coverColor));
	}

	/**
	 * 设置圆形头像
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setCircleAvatarImageView(Activity context, ImageView imageView, Object url) {
		setImageView(context, imageView, url, R.drawable.avatar_def_1, new GlideCircleTransformation(context));
	}

	/**
	 * 设置图片头像
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setImageView(Activity context, ImageView imageView, Object url, int errorResourceId, BitmapTransformation... transformationCategories) {
		// dontAnimate skips the fade-in, errorResourceId is shown when loading fails, and the
		// given transformations are applied to the loaded image.
		Glide.with(context).load(url).dontAnimate().error(errorResourceId).transform(transformationCategories).into(imageView);
	}

	/**
	 * 设置图片头像
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setImageViewSimple(Activity context, ImageView imageView, Object url, int errorResourceId) {
		Glide.with(context).load(url).dontAnimate().error(errorResourceId).into(imageView);
	}

	/**
	 * 处理返回的json字符串结果
	 * 
	 * @param result
	 * @return
	 */
	public static WebReturn toWebReturn(String result) {
		// Returns null both for empty input and for text that fails to parse, after logging;
		// checkResponse turns that null into DATA_ERROR.
		WebReturn wr = null;
		if (StringUtils.notEmpty(result)) {
			try {
				wr = JSON.parseObject(result, WebReturn.class);
			} catch (Exception e) {
				LogHelper.error("str:? exception:?", result, e.toString());
			}
		} else {
			LogHelper.error("result is null");
		}

		return wr;
	}

	/**
	 * Asks the user to turn on required permissions; dialogMethodCallBack names the callback for
	 * the positive button, and the trailing empty strings leave the second button's text and
	 * callback empty.
	 */
	public static void onRequiredPermissionDenied(Context context, String dialogMethodCallBack) {
		DialogUtils.showDialog(context, 0, false, "子曰问答", "为了APP的正常使用，请开启必要的权限，永久禁止需前往[设置>权限管理]中开启。", "开启",
				dialogMethodCallBack, "", "");
	}

	public static void toRecordListPage(Activity context, String title, int recordType) {
		// Title and type travel through Global.savedMap, not the Intent; the current screen stays
		// open.
		Global.savedMap.put("title", title);
		Global.savedMap.put("recordType", recordType);
		toPageWithoutFinish(context, RecordActivity.class);
	}

	// 跳转到目标页面
	public static void toPageWithoutFinish(Activity context, Class targetPageClass) {
		toPage(context, targetPageClass, null, false);
	}

	// 跳转到目标页面
	public static void toPage(Activity context, Class targetPageClass) {
		toPage(context, targetPageClass, null, true);
	}

	// 跳转到目标页面
	public static void toPage(Activity context, Class targetPageClass, Bundle bundle) {
		toPage(context, targetPageClass, bundle, true);
	}

	// 跳转到目标页面
	public static void toPage(Activity context, Class targetPageClass, Bundle bundle, boolean shouldFinish) {
		// Extras are added only when a bundle is given; with shouldFinish the target starts first
		// and the caller is then finished, so it is replaced rather than stacked.
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		intent.setClass(context, targetPageClass);
		context.startActivity(intent);

		if (shouldFinish) {
			context.finish();
		}
	}

	// 对于异常CODE统一处理
	public static boolean onDataErrorUnionHandle(Activity context, ResponseCheckResult result) {
		return onDataErrorUnionHandle(context, result, false);
	}

	// 对于异常CODE统一处理
	public static boolean onDataErrorUnionHandle(Activity context, ResponseCheckResult result, boolean withoutFinish) {
		// Returns false when the code was handled here by navigation or a dialog, so the caller
		// should stop its normal processing; true means no special code matched. Codes 20 and 21
		// lead to login.
		if (result.getResultCode() == 20
				|| result.getResultCode() == 21
		) {
			// 跳转到登录页面
			if (withoutFinish) {
				toPageWithoutFinish(context, LoginActivity.class);
			}
			else {
				toPage(context, LoginActivity.class);
			}
			return false;
		}

		if (result.getResultCode() == 101) {
			// The reply data is stored for ViolationActivity before it starts; codes 101, 103 and
			// 201 all take this path.
			Global.savedMap.put("responseData", result.getData());
			
			if (withoutFinish) {
				toPageWithoutFinish(context, ViolationActivity.class);
			}
			else {
				toPage(context, ViolationActivity.class);
			}
			return false;
		}

		if (result.getResultCode() == 103) {
			Global.savedMap.put("responseData", result.getData());
			
			if (withoutFinish) {
				toPageWithoutFinish(context, ViolationActivity.class);
			}
			else {
				toPage(context, ViolationActivity.class);
			}
			return false;
		}

		if (result.getResultCode() == 201) {
			Global.savedMap.put("responseData", result.getData());
			
			if (withoutFinish) {
				toPageWithoutFinish(context, ViolationActivity.class);
			}
			else {
				toPage(context, ViolationActivity.class);
			}
			return false;
		}

		// Codes 111 and 126 only show a dialog and stay on the screen; the positive button is tied
		// to the named callback, onDiamHuntGuidPositive or onRedHuntGuidPositive.
		if (result.getResultCode() == 111) {
			DialogUtils.showDialog(context, 0, false, "子曰问答", "钻石好像不够了，前往寻宝大厅寻找更多钻石！", "现在就去",
					"onDiamHuntGuidPositive", "稍后再去", "");
			return false;
		}

		if (result.getResultCode() == 126) {
			DialogUtils.showDialog(context, 0, false, "子曰问答", "红包好像不够了，前往寻宝大厅寻找更多红包！", "现在就去",
					"onRedHuntGuidPositive", "稍后再去", "");
			return false;
		}

		return true;
	}

	// 对于异常CODE统一处理
	public static boolean onDataErrorUnionHandleSimple(Activity context, ResponseCheckResult result, boolean withoutFinish) {
		// Same routing as onDataErrorUnionHandle but only for codes 20, 21, 101 and 103; codes
		// 201, 111 and 126 return true here and are left to the caller.
		if (result.getResultCode() == 20
				|| result.getResultCode() == 21
		) {
			// 跳转到登录页面
			if (withoutFinish) {
				toPageWithoutFinish(context, LoginActivity.class);
			}
			else {
				toPage(context, LoginActivity.class);
			}
			return false;
		}

		if (result.getResultCode() == 101) {
			Global.savedMap.put("responseData", result.getData());
			
			if (withoutFinish) {
				toPageWithoutFinish(context, ViolationActivity.class);
			}
			else {
				toPage(context, ViolationActivity.class);
			}
			return false;
		}

		if (result.getResultCode() == 103) {
			Global.savedMap.put("responseData", result.getData());
			
			if (withoutFinish) {
				toPageWithoutFinish(context, ViolationActivity.class);
			}
			else {
				toPage(context, ViolationActivity.class);
			}
			return false;
		}

		return true;
	}

	/**
	 * webview页面显示
	 * 
	 * @param context
	 * @param title
	 * @param url
	 */
	public static void showWebview(Activity context, String title, String url) {
		// WebviewActivity gets its title and URL through Global.savedMap; the caller stays on the
		// back stack.
		Global.savedMap.put("title", title);
		Global.savedMap.put("webviewUrl", url);
		toPageWithoutFinish(context, WebviewActivity.class);
	}

	/**
	 * 处理后台回复中调用API接口返回数据的情况
	 * 
	 * @param wr
	 * @return
	 */
	public static ResponseCheckResult checkResponse(WebReturn wr) {
		// Checks run in order: missing reply, status 0, any other status than 1, missing data or
		// bizCode, then bizCode not 1; each failure sets the type and is logged.
		ResponseCheckResult result = new ResponseCheckResult();
		if (wr == null) {
			// 服务器返回数据异常
			result.setResultType(ResponseResultType.DATA_ERROR);
			result.setResultMsg("网络异常，请重试");
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		// Data is attached before any status check, so network and API errors still carry the
		// server's data, which the violation paths in onDataErrorUnionHandle store.
		JSONObject data = (JSONObject) wr.getData();
		result.setData(data);
		// 检查网络状态
		if (wr.getStatus() == 0) {
			// 网络异常
			result.setResultType(ResponseResultType.NETWORK_ERROR);
			result.setResultCode(wr.getStatus());
			result.setResultMsg(wr.getMsg());
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		// Status 1 is the only success; e.g. status 20 becomes API_ERROR with code 20, which
		// onDataErrorUnionHandle sends to login.
		if (wr.getStatus() != 1) {
			// API调用异常
			result.setResultType(ResponseResultType.API_ERROR);
			result.setResultCode(wr.getStatus());
			result.setResultMsg(wr.getMsg());
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		// 检查一下返回结果
		if (data == null || data.getInteger("bizCode") == null) {
			// 业务逻辑异常
			// API结果错误信息处理
			result.setResultType(ResponseResultType.BIZ_ERROR);
			result.setResultMsg("业务数据异常");
			LogHelper.error(JSON.toJSONString(result));
			return result;
		}
		Integer bizCode = data.getInteger("bizCode");
		// A bizCode other than 1 becomes the result code, so codes such as 101 or 111 reach
		// onDataErrorUnionHandle; with bizCode 1 no type or code is set here.
		if (bizCode != 1) {
			// 业务逻辑异常
			// API结果错误信息处理
			result.setResultType(ResponseResultType.BIZ_ERROR);
			result.setResultCode(bizCode);
			result.setResultMsg(data.getString("bizMsg"));
			LogHelper.error(JSON.toJSONString(result));
		}
		return result;
	}

	// 获取内部文件目录
	public static String getInnerFileDir(Context context, String dirName) {
		// The path ends in a separator, so a file name can be appended directly.
		return context.getFilesDir() + File.separator + dirName + File.separator;
	}

	public static void updateDailyHuntKeyNum(JSONObject data) {
		// Only a present nowSilverNum updates the global key count and posts KeyNumUpdateEvent;
		// data itself must not be null.
		Integer nowSilverNum = data.getInteger("nowSilverNum");
		if (nowSilverNum != null) {
			// 从网络结果中获取新的银钥匙数目更新缓存中的数值信息
			Global.silverKeyNum = nowSilverNum;
			// 发出事件通知更新
			EventBus.getDefault().post(new KeyNumUpdateEvent());
		}
	}

	public static void updateHomeUserDiamAmount(JSONObject data) {
		Integer nowDiamAmount = data.getInteger("nowDiamAmount");
		// Writes the new diamond amount to the stored record for the current uid, then to the
		// runtime cache, then notifies listeners with only the diamond flag set.
		if (nowDiamAmount != null) {
			UserBase updateUser = new UserBase();
			updateUser.setDiamAmount(nowDiamAmount);
			UserDao.updateUserBase(RuntimeCache.getUserUid(), updateUser);
			// 如果是当前用户的信息,更新
			RuntimeCache.setUserDiamAmount(nowDiamAmount);
			// 发出事件通知更新Home页面
			EventBus.getDefault().post(new UserInfoUpdateEvent(true, false));
		}
	}

	public static void updateHomeUserRedAmount(JSONObject data) {
		Integer nowRedAmount = data.getInteger("nowRedAmount");
		if (nowRedAmount != null) {
			UserBase updateUser = new UserBase();
			updateUser.setRedAmount(nowRedAmount);
			UserDao.updateUserBase(RuntimeCache.getUserUid(), updateUser);
			// 如果是当前用户的信息,更新
			RuntimeCache.setUserRedAmount(nowRedAmount);
			// 发出事件通知更新Home页面
			EventBus.getDefault().post(new UserInfoUpdateEvent(false, true));
		}
	}

	public static void updateHomeUserRmbAmount(JSONObject data, Context context) {
		// The RMB amount is read as a string and goes only to the runtime cache, which needs a
		// Context; UserDao is not written.
		String rmb = data.getString("nowRmbAmount");
		if (rmb != null) {
			// 如果是当前用户的信息,更新
			RuntimeCache.setUserRmbAmount(context, rmb);
			// 发出事件通知更新Home页面
			EventBus.getDefault().post(new UserInfoUpdateEvent(true));
		}
	}

	public static void updateHomeUserDiamAndRedAmount(JSONObject data) {
		boolean updateDiam = false;
		boolean updateRed = false;
		// One UserBase gathers whichever of the three amounts are present, so the store is written
		// once; if all are absent nothing is written or posted.
		UserBase updateUser = null;
		Integer nowDiamAmount = data.getInteger("nowDiamAmount");
		if (nowDiamAmount != null) {
			updateUser = new UserBase();
			updateUser.setDiamAmount(nowDiamAmount);
			updateDiam = true;
			// 如果是当前用户的信息,更新
			RuntimeCache.setUserDiamAmount(nowDiamAmount);
		}
		Integer nowRedAmount = data.getInteger("nowRedAmount");
		if (nowRedAmount != null) {
			if (updateUser == null) {
				updateUser = new UserBase();
			}
			updateUser.setRedAmount(nowRedAmount);
			updateRed = true;
			// 如果是当前用户的信息,更新
			RuntimeCache.setUserRedAmount(nowRedAmount);
		}
		Integer nowTicketNum = data.getInteger("nowTicketNum");
		if (nowTicketNum != null) {
			if (updateUser == null) {
				updateUser = new UserBase();
			}
			updateUser.setTicketNum(nowTicketNum);
			// 如果是当前用户的信息,更新
			RuntimeCache.setUserTicketNum(nowTicketNum);
		}

		// 发出事件通知更新Home页面
		if (updateUser != null) {
			UserDao.updateUserBase(RuntimeCache.getUserUid(), updateUser);
			// The event flags only diamond and red amounts; a change in ticket count alone posts
			// an event with both flags false.
			EventBus.getDefault().post(new UserInfoUpdateEvent(updateDiam, updateRed));
		}
	}

	// 等待吧
	public static void doSleep(long sleepMilSec) {
		try {
			// Blocks the calling thread; an interruption is logged, not rethrown.
			Thread.sleep(sleepMilSec);
		} catch (Exception e) {
			LogUtils.errorSerious(ExceptionUtils.getStackTraceStr(e));
		}
	}
	
	// 文件下载
	public static void fileDownload(
		
			final Activity activity,
			String sourceUrl, 
			final String targetFileDir,
			final String targetFileName, 
			final String onDownSuccess, 
			final String onDownFailed) {
		// Callbacks call methods on the activity by name: success passes the directory and file
		// name, failure passes nothing, and with no failure name only the URL is logged.
		FileDownloadService downloadService = new FileDownloadService(activity).setSourceUrl(sourceUrl).setTargeDir(targetFileDir)
				.setTargeFileName(targetFileName).setCallBack(new FileDownloadCallBack() {
					@Override
					public void onDownloadSuccess(File downloadFile) {
						if (StringUtils.notEmpty(onDownSuccess)) {
							ObjectUtils.callMethod(activity, onDownSuccess, targetFileDir, targetFileName);
						}
					}

					// The bitmap form of success is ignored; only the file form calls back.
					@Override
					public void onDownloadSuccess(Bitmap bitmap) {
					}

					@Override
					public void onDownloadFailed() {
						if (StringUtils.notEmpty(onDownFailed)) {
							ObjectUtils.callMethod(activity, onDownFailed);
						} else {
							LogUtils.info("文件下载失败:" + sourceUrl);
						}
					}
				});
		// The download runs on a new plain thread, not on the caller's thread.
		new Thread(downloadService).start();
	}

}
