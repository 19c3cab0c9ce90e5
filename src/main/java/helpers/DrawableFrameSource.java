/*
 * Adapts a LottieDrawable into numbered frames: the constructor pins its bounds to the intrinsic
 * size once, getFrameCount rounds the duration up to whole frames, and draw seeks to the start
 * frame plus the index before painting.
 */
package helpers;

import android.graphics.Canvas;

import com.airbnb.lottie.LottieDrawable;

/** The frames of a Lottie animation, each drawn at the drawable's own size. */
public class DrawableFrameSource {
    private final LottieDrawable drawable;

    public DrawableFrameSource(LottieDrawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public int getFrameCount() {
        return (int) Math.ceil(drawable.getComposition().getDurationFrames());
    }

    public void draw(int frame, Canvas canvas) {
        drawable.setFrame((int) drawable.getComposition().getStartFrame() + frame);
        drawable.draw(canvas);
    }
}
