/*
 * Download result callbacks: success with a Bitmap or a File, or failure.
 */
package com.ellator.answer.service.imagedownload;

import android.graphics.Bitmap;

import java.io.File;

public interface FileDownloadCallBack {
	void onDownloadSuccess(Bitmap result);
	void onDownloadSuccess(File result);
	void onDownloadFailed();
}
