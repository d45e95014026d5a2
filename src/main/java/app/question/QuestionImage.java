/*
 * Renders a numbered question image with a QR code drawn onto it. The number selects one of
 * thirteen drawables, the image is decoded into a mutable copy, and the QR bitmap is painted at a
 * fixed spot that depends on the number.
 */
package app.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

import com.smallgoal.luck.release.R;

import util.common.QrCodeUtils;

public class QuestionImage {
    /**
     * Indexed from zero while callers pass numbers from 1, so entry i holds the image for number
     * i+1.
     */
    public static int[] questionImageIds = new int[] {
            R.drawable.question1,
            R.drawable.question2,
            R.drawable.question3,
            R.drawable.question4,
            R.drawable.question5,
            R.drawable.question6,
            R.drawable.question7,
            R.drawable.question8,
            R.drawable.question9,
            R.drawable.question10,
            R.drawable.question11,
            R.drawable.question12,
            R.drawable.question13
    };

    public static Bitmap createQuestionBitmap(Context context, String qrCodeContent, String number) {
        // number must parse to a value from 1 to 13: "1" selects question1 and "13" selects
        // question13. A non-numeric string throws NumberFormatException, and a value out of range
        // throws ArrayIndexOutOfBoundsException.
        int num = Integer.parseInt(number);
        InputStream in = context.getResources().openRawResource(questionImageIds[num - 1]);
        Bitmap decoded;
        try {
            decoded = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // Drawing through a Canvas needs a mutable bitmap, which decodeStream does not return by
        // default, so the decoded image is copied.
        Bitmap bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        Bitmap qrBitmap = QrCodeUtils.createQrCode(qrCodeContent, 210);
        // Numbers 1 to 7 put the QR code's top-left corner at (270, 732) and numbers 8 to 13 at
        // (270, 654), in the image's own pixels.
        if (num <= 7) {
            canvas.drawBitmap(qrBitmap, 270, 732, null);
        } else {
            canvas.drawBitmap(qrBitmap, 270, 654, null);
        }

        return bitmap;
    }
}
