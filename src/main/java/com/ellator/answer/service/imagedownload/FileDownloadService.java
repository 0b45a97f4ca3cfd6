/*
 * Runnable that fetches sourceUrl through Glide's download cache, copies the file into targeDir as
 * targeFileName and reports to the callback. Configure it with the chained setters before run; run
 * blocks, so it belongs on a worker thread.
 */
package com.ellator.answer.service.imagedownload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.ellator.answer.common.util.ExceptionUtils;
import com.ellator.answer.common.util.FileUtils;
import com.ellator.answer.common.util.log.LogHelper;

import java.io.File;

public class FileDownloadService implements Runnable {

    private String targeDir;
    private String targeFileName;
    private FileDownloadCallBack callBack;
    private String sourceUrl;
    private Context context;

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
            // Integer.MIN_VALUE for both sizes is Glide's original-size value, and get() waits for
            // the download.
            file = Glide.with(context).load(sourceUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (file != null) {
                FileUtils.saveFileToPath(file, targeDir, targeFileName);
            }
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        } finally {
            if (file != null) {
                callBack.onDownloadSuccess(file);
            } else {
                callBack.onDownloadFailed();
            }
        }
    }
}
