/*
 * Encodes text as a square QR code with ZXing using UTF-8, then copies the module matrix into an
 * ARGB bitmap: set modules become opaque black and all others opaque white. A WriterException from
 * encoding makes the method return null instead of a bitmap.
 */
package util.common;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * @function 生成二维码工具 ，直接生成二维码 bitmap .
 */
public class QrCodeUtils {
    /**
     * @param text QR Code的内容
     * @param size 生成的方形尺寸
     * @return Bitmap
     */
    public static Bitmap createQrCode(String text, int size) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(
                    EncodeHintType.CHARACTER_SET,
                    "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter()
                    .encode(
                            text,
                            BarcodeFormat.QR_CODE,
                            size,
                            size,
                            hints);
            // The array is row-major with stride size, so pixel (x, y) sits at y*size+x; size 200
            // gives 40000 ints, and setPixels below reads it with that same stride.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * size + x] = 0xff000000;
                    else
                        pixels[y * size + x] = 0xffffffff;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);

            return bitmap;
        } catch (WriterException writerException) {
            writerException.printStackTrace();
        }
        return null;
    }
}
