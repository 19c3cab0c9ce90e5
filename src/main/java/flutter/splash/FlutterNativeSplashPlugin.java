/*
 * Flutter plugin that registers the "flutter_native_splash" method channel and answers only
 * "getPlatformVersion", with "Android " plus the release string (for example, "Android 13"). Every
 * other method gets notImplemented. onDetachedFromEngine removes the handler, so the channel stops
 * dispatching to this plugin.
 */
package flutter.splash;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/** FlutterNativeSplashPlugin */
public class FlutterNativeSplashPlugin
    implements FlutterPlugin, MethodChannel.MethodCallHandler {
  private MethodChannel channel;
  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_native_splash");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
