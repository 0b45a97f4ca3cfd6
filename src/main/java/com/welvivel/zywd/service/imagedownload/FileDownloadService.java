/*
 * Downloads a remote file through Glide, copies it to a chosen folder and file name, then reports
 * the result to the callback. Callers set the URL, folder, name and callback through the chained
 * setters, then hand the object to a thread or executor. run reads those fields once and blocks
 * until the download ends.
 */
package com.welvivel.zywd.service.imagedownload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.welvivel.zywd.common.util.ExceptionUtils;
import com.welvivel.zywd.common.util.FileUtils;
import com.welvivel.zywd.common.util.log.LogHelper;

import java.io.File;

/**
 * ClassName:FileDownloadService
 * Function: 远程文件下载
 */
public class FileDownloadService implements Runnable {
	private Context context;
	private String sourceUrl;
	private String targeDir;
	private String targeFileName;
	private FileDownloadCallBack callBack;

	public FileDownloadService(Context context) {
		this.context = context;
	}

	public FileDownloadService setCallBack(FileDownloadCallBack callBack) {
		this.callBack = callBack;
		return this;
	}

	public FileDownloadService setTargeDir(String targeDir) {
		this.targeDir = targeDir;
		return this;
	}

	public FileDownloadService setTargeFileName(String targeFileName) {
		this.targeFileName = targeFileName;
		return this;
	}

	public FileDownloadService setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
		return this;
	}

	@Override
	public void run() {
		File file = null;
		try {
			// Blocks until Glide finishes; Integer.MIN_VALUE for both sizes is Glide's
			// original-size value, and get() must not be called on the main thread.
			file = Glide.with(context).load(sourceUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
			if (file != null) {
				FileUtils.saveFileToPath(file, targeDir, targeFileName);
			}
		}
		catch (Exception e) {
			LogHelper.error(ExceptionUtils.getStackTraceStr(e));
		}
		finally {
			if (file != null) {
				// The outcome depends only on whether Glide returned a file, so an exception
				// thrown by saveFileToPath is logged above but still reported here as success.
				// callBack must be set before run, since the finally block calls it
				// unconditionally.
				callBack.onDownloadSuccess(file);
			}
			else {
				callBack.onDownloadFailed();
			}
		}
	}

}
