/*
 * Renders a frame source to video. One ARGB bitmap and canvas are reused for every frame, the
 * canvas scaled once by encoder.scale. Each frame is cleared to black, drawn and passed on with a
 * timestamp taken from its index and the fps. After the last frame the encoder is finished, and
 * only then does the block run, so it sees a complete file.
 */
package helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.eldelor.Vtune.VideoEncoder;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Draws every frame of the source at the encoder's scale and encodes it; then runs the block. */
public class VideoRenderer {
    private final VideoEncoder encoder;
    private final DrawableFrameSource source;
    private final Function0<Unit> block;

    public VideoRenderer(VideoEncoder encoder, DrawableFrameSource source, Function0<Unit> block) {
        this.encoder = encoder;
        this.source = source;
        this.block = block;
    }

    public void render() throws IOException {
        Bitmap frame = Bitmap.createBitmap(encoder.width, encoder.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.scale(encoder.scale, encoder.scale);
        for (int i = 0; i < source.getFrameCount(); i++) {
            // The bitmap is reused, so without clearing, the previous frame would show through
            // wherever the animation leaves pixels transparent.
            frame.eraseColor(Color.BLACK);
            source.draw(i, canvas);
            // Timestamps are in microseconds: at 10 fps frame 3 gets 3 x 1000000 / 10 = 300000.
            encoder.encodeFrame(frame, i * 1000000L / encoder.fps);
        }
        encoder.finish();
        block.invoke();
    }
}
