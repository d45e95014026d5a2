package com.app.pocketmoney.ads.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.smallgoal.luck.release.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's resources reach Robolectric: a layout from res/ inflates through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class PercentTextViewLayoutTest {

    @Test
    public void downloadButtonLayoutInflatesWithPinnedIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.ad_view_web_download_button, null);

        PercentTextView button = root.findViewById(R.id.btDownload);
        assertEquals("下载", button.getText().toString());
        // ids listed by the first commit's R$layout / R$string hold in the generated R
        assertEquals(0x7f0b0031, R.layout.activity_splash);
        assertEquals(0x7f100046, R.string.app_name);
        assertEquals(activity.getString(R.string.app_name), activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
    }

    @Test
    public void aButtonMadeInCodeDrawsItsProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PercentTextView button = new PercentTextView(activity);
        button.percent = 40;
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 40);
        button.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
    }
}
