/*
 * Callback that a download reports to: one success form carries a file, another a bitmap, and a
 * third method signals failure.
 */
package com.welvivel.zywd.service.imagedownload;

import android.graphics.Bitmap;

import java.io.File;

/**
 * ClassName:FileDownloadCallBack
 * Function: 远程文件下载回调
 */
public interface FileDownloadCallBack {

    void onDownloadSuccess(File file);

    void onDownloadSuccess(Bitmap bitmap);

    void onDownloadFailed();

}
