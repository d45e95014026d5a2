/*
 * Builds ObjectAnimators that animate a View's scale and rotation together from keyframes. Both
 * factories return the animator unstarted, so the caller must call start(). For the looping one,
 * the caller must also cancel it when the view goes away.
 */
package app.net.params;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** 抖动动画 */
public class AnimationUtils2 {

  /** 缩放+旋转 */
  public static ObjectAnimator createScaleShake(View target, float fromScale, float toScale,
      float maxDegree, long duration) {
    // Scale goes 1 → fromScale at 25% → toScale at 50%, holds until 75%, then returns to 1. X and
    // Y share the same keyframes, so the view keeps its proportions.
    PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
        Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, fromScale),
        Keyframe.ofFloat(0.5f, toScale), Keyframe.ofFloat(0.75f, toScale),
        Keyframe.ofFloat(1.0f, 1.0f));

    PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
        Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.25f, fromScale),
        Keyframe.ofFloat(0.5f, toScale), Keyframe.ofFloat(0.75f, toScale),
        Keyframe.ofFloat(1.0f, 1.0f));

    // Rotation flips sign every 10% of the duration, giving nine swings of ±maxDegree that start
    // and end at 0. With duration 1000, each swing takes 100 ms.
    PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
        Keyframe.ofFloat(0.0f, 0),
        Keyframe.ofFloat(0.1f, -maxDegree),
        Keyframe.ofFloat(0.2f, maxDegree),
        Keyframe.ofFloat(0.3f, -maxDegree),
        Keyframe.ofFloat(0.4f, maxDegree),
        Keyframe.ofFloat(0.5f, -maxDegree),
        Keyframe.ofFloat(0.6f, maxDegree),
        Keyframe.ofFloat(0.7f, -maxDegree),
        Keyframe.ofFloat(0.8f, maxDegree),
        Keyframe.ofFloat(0.9f, -maxDegree),
        Keyframe.ofFloat(1.0f, 0.0f)

    );

    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(target, holder, holder2, rotation);
    animator.setDuration(duration);

    return animator;
  }

  /** 旋转+缩放，无限循环 */
  public static ObjectAnimator createWobble(View target) {
    // In the 2000 ms cycle the view tips to -40° at 160 ms and again at 480 ms. It is upright by
    // 640 ms (32%) and stays still while the scale pulses.
    PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
        Keyframe.ofFloat(0.0f, 0),
        Keyframe.ofFloat(0.08f, -40),
        Keyframe.ofFloat(0.16f, 0),
        Keyframe.ofFloat(0.24f, -40),
        Keyframe.ofFloat(0.32f, 0),
        Keyframe.ofFloat(1.0f, 0)
    );

    // Scale rests at 1 until 800 ms and peaks at 1.2 at 1120 ms and 1840 ms. It ends at 1, so the
    // next cycle starts without a jump.
    PropertyValuesHolder scale1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
        Keyframe.ofFloat(0.0f, 1.0f),
        Keyframe.ofFloat(0.400f, 1.0f),
        Keyframe.ofFloat(0.560f, 1.2f),
        Keyframe.ofFloat(0.720f, 1f),
        Keyframe.ofFloat(0.920f, 1.2f),
        Keyframe.ofFloat(1.0f, 1.0f)
    );

    PropertyValuesHolder scale2 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
        Keyframe.ofFloat(0.0f, 1.0f),
        Keyframe.ofFloat(0.400f, 1.0f),
        Keyframe.ofFloat(0.560f, 1.2f),
        Keyframe.ofFloat(0.720f, 1f),
        Keyframe.ofFloat(0.920f, 1.2f),
        Keyframe.ofFloat(1.0f, 1.0f)
    );

    ObjectAnimator animator =
        ObjectAnimator.ofPropertyValuesHolder(target, rotation, scale1, scale2);
    animator.setDuration(2000);
    // -1 equals ValueAnimator.INFINITE, so the animation repeats until cancelled.
    animator.setRepeatCount(-1);

    return animator;
  }
}
