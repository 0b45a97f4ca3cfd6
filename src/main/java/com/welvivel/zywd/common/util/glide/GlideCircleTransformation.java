package com.welvivel.zywd.common.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that centre-crops the image to a square and draws it as a circle, with an
 * optional ring of borderWidth pixels in borderColor on its edge.
 */
public class GlideCircleTransformation extends BitmapTransformation {
    private static final String ID = "com.welvivel.zywd.common.util.glide.GlideCircleTransformation";

    private int borderWidth = 0;
    private int borderColor = 0;

    /**
     * No border: borderWidth stays 0, so the ring is skipped.
     */
    public GlideCircleTransformation(Context context) {
    }

    /**
     * @param borderWidth 边框宽度(像素)
     * @param borderColor 边框颜色
     */
    public GlideCircleTransformation(Context context, int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The circle is as wide as the shorter side of the source; the rest is cut off evenly.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // E.g. a 300x200 source gives size 200, dx 50 and dy 0, so the middle 200x200 is kept.
        int dx = (toTransform.getWidth() - size) / 2;
        int dy = (toTransform.getHeight() - size) / 2;

        // The result is always size x size, whatever outWidth and outHeight are.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the corners outside the circle stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Moves the source so its centred square starts at the canvas origin. The square lies
        // inside the source, so CLAMP never stretches edge pixels into it.
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // The stroke is centred on its path, so the path is pulled in by half the width to
            // keep the ring inside the bitmap.
            canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
        }
        // Detaches the canvas from the bitmap before the bitmap is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID and both border values form the disk cache key, so transformations with different
        // borders are cached apart. They must stay in step with equals and hashCode.
        messageDigest.update(ID.getBytes(CHARSET));
        // 8 bytes: two 4-byte ints, width first, then colour.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleTransformation) {
            GlideCircleTransformation other = (GlideCircleTransformation) o;
            // Compares the same fields that feed the cache key and hashCode.
            return borderWidth == other.borderWidth && borderColor == other.borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + borderWidth * 31 + borderColor * 17;
    }
}
