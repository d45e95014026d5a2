package d.a.a.m.image;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Image loads (ImageLoader, GlideImageEngine) for a screen that is already going away start no request. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aFinishingOrDestroyedActivityGetsNoLoad() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ImageView view = new ImageView(activity);
        activity.finish();
        ImageLoader.display(activity, "http://127.0.0.1:1/a.png", view);
        assertNull(view.getTag());

        controller.pause().stop().destroy();
        ImageLoader.displayWithPlaceholder(activity, "http://127.0.0.1:1/a.png", view, 0);
        assertNull(view.getTag());
    }
}
