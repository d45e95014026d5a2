package util.system;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @function 图片存入原生
 * @compressFormat 图片压缩方式 ：存取的具体类型
 * (比如:PNG无损图片 {@link Bitmap.CompressFormat#PNG})
 * JPG JPEG
 * @quality 图片存取质量 如果是 CompressFormat#PNG 就好理解，
 *   <p>
 * 注意 quality 对CompressFormat#JPEG 详细介绍
 * Hint to the compressor, 0-100. 0 meaning compress for small size, 100 meaning compress for max quality. Some formats, like PNG which is lossless, will ignore the quality setting
 */
public class ImageSaver {
    /**
     * Any existing file at path is overwritten. quality ranges 0-100, and lossless formats ignore
     * it.
     */
    public static void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality, String path) throws IOException {
        FileOutputStream filOutputStream = new FileOutputStream(path);
        try {
            bitmap.compress(compressFormat, quality, filOutputStream);
            filOutputStream.flush();
        } finally {
            filOutputStream.close();
        }
    }

    /**
     * quality is passed through, but PNG ignores it.
     */
    public static void saveAsPng(Bitmap bitmap, int quality, String path) throws IOException {
        saveBitmap(bitmap, Bitmap.CompressFormat.PNG, quality, path);
    }
}
