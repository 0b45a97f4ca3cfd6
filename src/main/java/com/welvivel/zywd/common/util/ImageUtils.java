/*
 * Reads an image file into a Bitmap, recompresses it in memory with the given format and quality,
 * and writes the bytes to targetfile, replacing its contents.
 */
package com.welvivel.zywd.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvivel.zywd.system.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    /**
     * 压缩图片质量
     * 
     * @param srcfile
     *            源图片
     * @param targetfile
     *            目的图片
     * @param compressFormat
     *            图片格式
     * @param quality
     *            图片质量（越高质量越好，大小也是必然的）
     */
    public static void compressByQuality( File srcfile, File targetfile, Bitmap.CompressFormat compressFormat, int quality ) {
        // srcfile must decode as an image: decodeFile returns null otherwise, and the compress
        // call below sits outside the try block.
        Bitmap image = BitmapFactory.decodeFile( srcfile.getAbsolutePath() );
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality runs from 0 to 100 and is ignored by lossless PNG.
        image.compress( compressFormat, quality, baos );
        FileOutputStream fos;
        try {
            fos = new FileOutputStream( targetfile );
            fos.write( baos.toByteArray() );
            fos.flush();
            fos.close();
        } catch ( Exception e ) {
            LogUtils.error( ExceptionUtils.getStackTraceStr( e ) );
        }

    }
}
