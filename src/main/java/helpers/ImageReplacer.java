/*
 * Puts image files into a LottieDrawable: replace walks the parallel arrays by index, decodes
 * images[i], scales it to widths[i] x heights[i] and hands the bitmap to the drawable under
 * keys[i].
 */
package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieDrawable;

/** Sets each image file, scaled to its width x height, as the drawable's image asset of its key. */
public class ImageReplacer {
    private final LottieDrawable drawable;
    private final String[] images;
    private final String[] widths;
    private final String[] heights;
    private final String[] keys;

    public ImageReplacer(Context context, LottieDrawable drawable, String[] images, String[] widths,
                         String[] heights, String[] keys) {
        this.drawable = drawable;
        this.images = images;
        this.widths = widths;
        this.heights = heights;
        this.keys = keys;
    }

    public void replace() {
        // The same index reads every array, so widths, heights and keys need at least as many
        // entries as images; a width or height that is not a decimal integer makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < images.length; i++) {
            // An unreadable or non-image file makes decodeFile return null, and createScaledBitmap
            // then fails on it.
            Bitmap image = BitmapFactory.decodeFile(images[i]);
            drawable.updateBitmap(keys[i], Bitmap.createScaledBitmap(image,
                    Integer.parseInt(widths[i]), Integer.parseInt(heights[i]), true));
        }
    }
}
