package com.app.pocketmoney.ads.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
}
