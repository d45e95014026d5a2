package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pocketmoney.app.MyApplication;
import com.smallgoal.luck.release.R;

/**
 * 全局 Toast。可在任意线程调用，非主线程时转到主线程显示。
 * text 参数可以是字符串资源 id（Integer）或任意文本。
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShortToast(Object text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Object text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void show(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void showNetworkError() {
        showText(R.string.network_error_gentle, Toast.LENGTH_SHORT);
    }

    /** 上图下文的 Toast，居中显示。 */
    public static void showWithImage(final int textResId, final int imageResId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getAppContext();
                float density = context.getResources().getDisplayMetrics().density;
                int padding = (int) (16 * density);

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(padding, padding, padding, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xCC000000);
                background.setCornerRadius(8 * density);
                layout.setBackgroundDrawable(background);

                ImageView imageView = new ImageView(context);
                imageView.setImageResource(imageResId);
                layout.addView(imageView);

                TextView textView = new TextView(context);
                textView.setText(textResId);
                textView.setTextColor(0xFFFFFFFF);
                textView.setPadding(0, padding / 2, 0, 0);
                layout.addView(textView);

                showView(context, layout, Toast.LENGTH_SHORT);
            }
        });
    }

    /** 标题加内容的 Toast（view_toast_custom），居中显示。 */
    public static void showCustomToast(Context context, final String title, final String message) {
        final Context appContext = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                View view = View.inflate(appContext, R.layout.view_toast_custom, null);
                ((TextView) view.findViewById(R.id.slogan)).setText(title);
                ((TextView) view.findViewById(R.id.content)).setText(message);
                showView(appContext, view, Toast.LENGTH_LONG);
            }
        });
    }

    /** 激励视频开始播放前的规则说明。 */
    public static void showRewardVideoRule() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getAppContext();
                View view = View.inflate(context, R.layout.view_toast_reward_video_rule, null);
                showView(context, view, Toast.LENGTH_LONG);
            }
        });
    }

    private static void showText(final Object text, final int duration) {
        if (text == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getAppContext();
                CharSequence message = text instanceof Integer
                        ? context.getString((Integer) text) : String.valueOf(text);
                Toast.makeText(context, message, duration).show();
            }
        });
    }

    private static void showView(Context context, View view, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
