/*
 * Base for the app's Robolectric tests. Before each test, launch registers a pass-through H.264
 * encoder and the documents provider, then sets up MainActivity. It keeps the controller, the
 * activity and the engine's Dart executor for subclasses. Subclasses drive the app through send
 * and call on the 'vtuneProd' channel, and both run the main looper on the test thread.
 */
package com.eldelor.Vtune;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.externalstorage.ExternalStorageProvider;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Plays Android's part (the device's H.264 encoder, the external-storage documents provider),
 * launches MainActivity and plays the Dart side on its engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DartSide {
    /**
     * One 720x1280 YUV 4:2:0 frame: 921600 luma bytes plus 460800 chroma bytes gives 1382400.
     */
    static final int FRAME_BYTES = 720 * 1280 * 3 / 2;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    DartExecutor dart;

    @Before
    public void launch() {
        // Input and output buffers hold exactly one frame, and the codec copies input to output
        // unchanged, so the encoded samples are the raw frames the app queued.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME_BYTES, FRAME_BYTES, (in, out) -> out.put(in)));
        // Registered under the authority the app's tree URIs use, so content-resolver calls for
        // them reach this provider.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        // setup takes the activity through create, start and resume, so the engine and its
        // channels exist before any test sends a call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /** Sends a "vtuneProd" call; the list gets its replies as they come. */
    List<Object> send(String method, Map<String, String> arguments) {
        List<Object> replies = new ArrayList<>();
        // The callback only appends, so a reply that is posted later appears in the returned list
        // after a later idle.
        dart.invokeMethod("vtuneProd", method, arguments, replies::add);
        // Runs what the call posted to the main looper, so replies produced there are already in
        // the list on return.
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    /** Sends a "vtuneProd" call and waits up to a minute for its reply; null when none came. */
    Object call(String method, Map<String, String> arguments) throws InterruptedException {
        List<Object> replies = send(method, arguments);
        // 1200 rounds of 50 ms make the one-minute limit; each round idles again so replies posted
        // from background work get delivered.
        for (int i = 0; i < 1200 && replies.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.isEmpty() ? null : replies.get(0);
    }
}
