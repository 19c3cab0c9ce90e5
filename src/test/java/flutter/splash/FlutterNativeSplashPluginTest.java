/*
 * Checks the native splash plugin on its 'flutter_native_splash' channel under a plain
 * FlutterActivity. getPlatformVersion answers 'Android ' plus the release, and an unhandled method
 * gets a null reply. After the activity is destroyed, the same call also gets null.
 */
package flutter.splash;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlutterNativeSplashPluginTest {
    @Test
    public void answersPlatformVersionUntilDetached() {
        ActivityController<FlutterActivity> controller = Robolectric.buildActivity(FlutterActivity.class).setup();
        DartExecutor dart = controller.get().getFlutterEngine().getDartExecutor();
        List<Object> replies = new ArrayList<>();
        // Replies are appended in call order, and no looper idling follows, so the final assertion
        // needs exactly three replies by then.
        dart.invokeMethod("flutter_native_splash", "getPlatformVersion", null, replies::add);
        dart.invokeMethod("flutter_native_splash", "getBatteryLevel", null, replies::add);
        // Destroying the activity detaches the plugin, so the next call finds no handler and its
        // reply is null.
        controller.destroy();
        dart.invokeMethod("flutter_native_splash", "getPlatformVersion", null, replies::add);
        assertEquals(Arrays.asList("Android " + Build.VERSION.RELEASE, null, null), replies);
    }
}
