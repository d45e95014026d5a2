/*
 * Turns a Bitmap into a byte array under a size cap. compressScaled can rescale first, then calls
 * compressToBytes at falling quality until the output is below the limit, and returns null if no
 * pass fits or anything throws. compressThumbnail and compressJpeg are fixed presets over it.
 */
package app.share.wechat.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图像压缩
 *
 */

public class BitmapCompressor {
    /**
     * 缩略图是32KB
     */
    public static byte[] compressThumbnail(Bitmap thumbBitmap) {
        // Scales to 120x120 and needs fewer than 32768 bytes. JPEG honours quality,
        // so each pass lowers the size until the thumbnail fits.
        return compressScaled(thumbBitmap, 120, 120, 32768,Bitmap.CompressFormat.JPEG);
    }

    /**
     * 压缩图片
     */
    public static byte[] compressScaled(Bitmap src, int scaleWidth,
                                        int scaleHeight, int maxSize, Bitmap.CompressFormat format) {
        if (src == null) {
            return null;
        }

        try {
            prepareBitmap(src);
            // A zero width or height skips rescaling, so compressJpeg keeps the source dimensions;
            // otherwise createScaledBitmap stretches to exactly the given size without keeping the
            // aspect ratio.
            if (scaleWidth != 0 && scaleHeight != 0) {
                src = Bitmap.createScaledBitmap(src, scaleWidth, scaleHeight,
                        true);
            }
            prepareBitmap(src);
            // Tries quality 100, 90, ..., 10, ten passes in all, and returns the first result
            // strictly smaller than maxSize; a format that ignores quality gives the same size on
            // each pass.
            for (int quality = 100; quality > 0; quality -= 10) {
                byte[] temp = compressToBytes(src, quality, format, false);
                if (temp != null && temp.length < maxSize) {
                    return temp;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    // Intentionally does nothing.
    public static void prepareBitmap(Bitmap bmp) {
    }

    /**
     * 返回压缩后图片
     *
     * @param dispose
     *            是否需要销毁被压缩图片
     */
    public static byte[] compressToBytes(Bitmap b, int quality,
                                         Bitmap.CompressFormat format, boolean dispose) {
        // With dispose true, b is recycled after compressing and the caller must not use it again;
        // compressScaled passes false.
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            b.compress(format, quality, bos);
            return bos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                if (dispose && b != null && !b.isRecycled()) {
                    b.recycle();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 压缩大小是10M
     */
    public static byte[] compressJpeg(Bitmap bitmap) {

        // 10485760 is 10 x 1024 x 1024 bytes.
        return compressScaled(bitmap, 0, 0, 10485760, Bitmap.CompressFormat.JPEG);
    }
}
