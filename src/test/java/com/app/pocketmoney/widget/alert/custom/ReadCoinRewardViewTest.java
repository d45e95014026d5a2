package com.app.pocketmoney.widget.alert.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article's reading reward popup, shown again for the next reward on the same page. */
@RunWith(RobolectricTestRunner.class)
public class ReadCoinRewardViewTest {

    @Test
    public void aRewardWithoutExtrasAfterOneWithExtrasShowsNoExtraRows() {
        ReadCoinRewardView view = new ReadCoinRewardView(RuntimeEnvironment.getApplication());
        view.show("", "5", "0.50");
        assertEquals(View.VISIBLE, view.extraCoinView.getVisibility());

        view.show("", "0", null);

        assertEquals(View.GONE, view.extraCoinView.getVisibility());
        assertEquals(View.GONE, view.extraPacketView.getVisibility());
    }
}
