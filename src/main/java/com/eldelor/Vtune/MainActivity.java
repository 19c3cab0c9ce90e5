/*
 * Flutter host activity that answers calls on the "vtuneProd" method channel and streams ffmpeg
 * progress on "vtunePercentage". onCreate's handler sends each method name to a private helper,
 * stores the call's result in pendingResult, and replies with short strings such as "YES", "NO",
 * "SUCESS" or "FAIL". Requests that leave the app (folder picker, permission dialog, settings
 * screens) reply later from onActivityResult or onRequestPermissionsResult through pendingResult,
 * matched by request codes 10001, 10002, 10004 and 200. Video jobs run through FFmpeg or a
 * Lottie-to-MP4 renderer. VPN calls bind to the VPN service and keep it in vpnService while it is
 * bound.
 */
package com.eldelor.Vtune;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import androidx.documentfile.provider.DocumentFile;

import kotlin.jvm.functions.Function0;

import helpers.CardTileFactory;
import helpers.DrawableFrameSource;
import helpers.ImageReplacer;
import helpers.LargeTileFactory;
import helpers.LargeTilesFactory;
import helpers.SaveTileFactory;
import helpers.VideoRenderer;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

public class MainActivity extends FlutterActivity {
    /**
     * Created in onCreate; its listener forwards ffmpeg statistics to the Dart side.
     */
    private EventChannel percentageChannel;
    /**
     * Result of the most recent channel call. onCreate overwrites it on every call, so a deferred
     * reply from onActivityResult or onRequestPermissionsResult goes to whichever call came last.
     */
    MethodChannel.Result pendingResult;
    /**
     * Set by vpnConnection once binding completes and cleared when the service disconnects; null
     * before that.
     */
    VPN vpnService;
    /**
     * True between onServiceConnected and onServiceDisconnected; onDestroy and the
     * "DisConnectToVpn" branch check it before touching the service.
     */
    boolean isBound;
    /**
     * Opens the system folder picker with request code 10001 and sends no reply here;
     * onActivityResult answers later. The picker starts at the statuses folder under Android/media
     * when that path exists, and otherwise at the folder directly under shared storage.
     */
    private void requestWhatsappAccess(MethodChannel.Result p) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        File file = new File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
        boolean exist = file.exists();
        Uri selectedUri;
        if (exist) {
            // Tree-document URI for the same folder checked above, with ':' written as %3A and '/'
            // as %2F, as external-storage document ids are encoded.
            selectedUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
        } else {
            selectedUri = Uri.fromFile(new File("/storage/emulated/0/WhatsApp/Media/.Statuses/"));
        }
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, selectedUri);
        startActivityForResult(intent, 10001);
    }

    /**
     * Copies every file in the folder tree saved under "uri" into app_flutter/Status inside the
     * app's data directory. Replies "NO" only when no folder has been chosen. Otherwise it replies
     * "YES", also after a failure, in which case it first resets "uri" to "no" so
     * checkWhatsappAccess then reports no access.
     */
    private void getWhatsappFiles(MethodChannel.Result p) {
        SharedPreferences sh = getSharedPreferences("app", MODE_PRIVATE);
        String s = sh.getString("uri", "no");
        // "no" is the default stored value and means no folder was picked. matches treats it as a
        // regex, which for these plain letters is an exact comparison.
        if (s.matches("no")) {
            p.success("NO");
            return;
        }
        try {
            DocumentFile statusDir = DocumentFile.fromTreeUri(this, Uri.parse(s));

            // A folder that no longer exists clears the stored URI, so the next check asks the
            // user to pick again.
            if (!statusDir.exists()) {
                SharedPreferences.Editor editor = getSharedPreferences("app", MODE_PRIVATE).edit();
                editor.putString("uri", "no");
                editor.apply();
                p.success("YES");
                return;
            }
            for (DocumentFile file : statusDir.listFiles()) {
                System.out.println(file.exists());
                try (InputStream inputStream =
                            getContentResolver().openInputStream(file.getUri())) {

                    // Files keep their names. A file already present under the same name is
                    // skipped, so repeated calls copy only new files.
                    File filePathExt = new File(getApplicationInfo().dataDir + "/app_flutter/Status/" + file.getName());
                    if (!filePathExt.exists()) {
                        filePathExt.getParentFile().mkdirs();
                        filePathExt.createNewFile();
                        try (FileOutputStream fos = new FileOutputStream(filePathExt, false)) {
                            // Copies in 1 KB chunks; for example, a 2500-byte file takes writes of
                            // 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            int length = -1;
                            while ((length = inputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, length);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("AppLog", e.toString());
                    SharedPreferences.Editor editor = getSharedPreferences("app", MODE_PRIVATE).edit();
                    editor.putString("uri", "no");
                    editor.apply();
                    p.success("YES");
                    return;
                }
            }
            p.success("YES");
        } catch (Exception e) {
            SharedPreferences.Editor editor = getSharedPreferences("app", MODE_PRIVATE).edit();
            editor.putString("uri", "no");
            editor.apply();
            p.success("YES");
        }
    }

    /**
     * Replies "YES" whenever a folder URI is stored, without checking that it still exists or is
     * readable; getWhatsappFiles makes that check.
     */
    private void checkWhatsappAccess(MethodChannel.Result p) {

        SharedPreferences sh = getSharedPreferences("app", MODE_PRIVATE);
        String s = sh.getString("uri", "no");
        if (s.matches("no")) {
            p.success("NO");
        } else {
            p.success("YES");
        }
    }

    /**
     * Turns an FFmpeg return code into the reply: 0 gives "SUCESS", spelled exactly so, and any
     * other code gives "FAIL".
     */
    private static void reportReelResult(MethodChannel.Result p, long executionId, int returnCode) {

        if (returnCode == 0) {
            p.success("SUCESS");
        } else {
            p.success("FAIL");
        }

    }

    /**
     * Same mapping as reportReelResult, used for createQuote jobs.
     */
    private static void reportQuoteResult(MethodChannel.Result p, long executionId, int returnCode) {

        if (returnCode == 0) {
            p.success("SUCESS");
        } else {
            p.success("FAIL");
        }

    }

    /**
     * Opens the main system settings under request code 10004. onActivityResult replies "YES" when
     * the user returns, whatever they did there.
     */
    private void  openSettings(MethodChannel.Result p) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(intent, 10004);
    }

    /**
     * If the system wants a rationale for either storage permission, replies "SHOWRATIONAL" at
     * once and requests nothing. Otherwise it requests both permissions under code 10002, and the
     * reply comes from onRequestPermissionsResult.
     */
    private void requestStoragePermission(MethodChannel.Result p) {

        boolean check = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!check) {
            check = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (check) {
            p.success("SHOWRATIONAL");
        } else {
            // onRequestPermissionsResult reads grantResults in this same order: write first, then
            // read.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10002);
        }
    }

    /**
     * Replies "YES" only when both write and read storage permissions are granted; read is checked
     * only if write passed.
     */
    private void checkStoragePermission(MethodChannel.Result p) {
        boolean check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (check) {
            check = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        if (check) {
            p.success("YES");
        } else {
            p.success("NO");
        }
    }

    /**
     * Opens the write-settings screen only on API 23 and above, and only if writing is not yet
     * allowed; onActivityResult then answers request 200. Otherwise replies "YES".
     */
    private void requestWriteSettingsPermission(MethodChannel.Result p) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 200);
                return;
            }
        }
        p.success("YES");
    }

    /**
     * Also called from onActivityResult for request 200, so that answer reflects the user's choice
     * on the write-settings screen.
     */
    private void checkWriteSettingsPermission(MethodChannel.Result p) {

        if (Settings.System.canWrite(getApplicationContext())) {
            p.success("YES");
        } else {
            p.success("NO");
        }

    }

    /**
     * Renders the Lottie JSON file at "source" to an MP4 at "output", after replacing images in
     * it. "images", "widths", "heights" and "keys" are split on single spaces and passed to
     * ImageReplacer as parallel arrays. The reply is sent from the load listener after rendering
     * ends, not when this method returns.
     */
    public void convertAnimToMp4(Map<String, String> p, MethodChannel.Result pendingResult, MainActivity activity) throws IOException {

        System.out.println(p.get("images"));
        String source = p.get("source");
        String images = p.get("images");
        // A missing map entry makes split throw a NullPointerException; onCreate's handler catches
        // it and replies with an error.
        String[] imageList = images.split(" ");

        String widths = p.get("widths");
        String[] widthList = widths.split(" ");

        String heights = p.get("heights");
        String[] heightList = heights.split(" ");

        String keys = p.get("keys");
        String[] keyList = keys.split(" ");

        String out = p.get("output");

        LottieAnimationView animationView = new LottieAnimationView(getApplicationContext());

        // Handed to Lottie's loader below, which parses it in the background and calls onLoaded
        // with the composition.
        InputStream jsonInputStream = new FileInputStream(source);

        LottieListener<LottieComposition> onLoaded = new LottieListener<LottieComposition>() {

            @Override
            public void onResult(LottieComposition composition) {

                // The view is set up only after the composition has loaded, so images are swapped
                // on a drawable that already holds it.
                animationView.setProgress(0f);
                animationView.setRepeatCount(1);
                animationView.setCacheComposition(true);
                animationView.setComposition(composition);
                // ImageReplacer edits the view's current drawable; the same drawable is read back
                // on the next line and is what gets rendered.
                new ImageReplacer(activity, (LottieDrawable) animationView.getDrawable(), imageList, widthList, heightList, keyList).replace();
                LottieDrawable lottieDrawable = (LottieDrawable) animationView.getDrawable();

                // The frame rate is truncated to an int; for example, 29.97 becomes 29.
                int fps = (int) composition.getFrameRate();
                // Scale from the animation's width to the 720-pixel-wide output; for example, a
                // 1080-wide animation gives 720/1080 ≈ 0.667.
                float fraction = 720f / lottieDrawable.getIntrinsicWidth();
                File file = new File(out);
                // Callback passed to VideoRenderer; it does nothing and returns null.
                Function0<Unit> block = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                };

                // Only an IOException is caught here, and it is answered "FAIL"; "SUCESS" is sent
                // after render returns.
                try {
                    // The output is fixed at 720 by 1280 "video/avc" at the animation's frame
                    // rate, and the listener overrides nothing.
                    VideoEncoder encoder = new VideoEncoder(
                            getApplicationContext(),

                            out,

                            "video/avc",

                            720,
                            1280,
                            fraction,

                            file,

                            fps,
                            new VideoEncoder.Listener() {

                            }
                    );
                    // Frames are taken from the Lottie drawable through DrawableFrameSource and
                    // passed to the encoder.
                    VideoRenderer renderer = new VideoRenderer(encoder, new DrawableFrameSource(lottieDrawable), block);
                    renderer.render();
                    pendingResult.success("SUCESS");
                } catch (IOException e) {
                    pendingResult.success("FAIL");
                    e.printStackTrace();
                }

            }
        };

        // Loading starts here and the method returns at once; onLoaded later sends the channel
        // reply.
        LottieCompositionFactory.fromJsonInputStream(jsonInputStream, null).addListener(onLoaded);
    }

    /**
     * Runs FFmpeg with an argument array the caller has already split. The reply is sent from the
     * completion callback, so the channel result stays open until the job ends.
     */
    public void createReel(String[] args, MethodChannel.Result pendingResult) {

        FFmpeg.executeAsync(args, (executionId, returnCode) -> reportReelResult(pendingResult, executionId, returnCode));
    }

    /**
     * Passes the whole command string to FFmpeg instead of a pre-split array; reportQuoteResult
     * replies when the job ends.
     */
    public void createQuote(String command, MethodChannel.Result pendingResult) {

        FFmpeg.executeAsync(command, (executionId, returnCode) -> reportQuoteResult(pendingResult, executionId, returnCode));
    }

    /**
     * Answers deferred channel calls by request code, always through pendingResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10001 is the folder picker; the chosen tree URI is stored under "uri".
        if ((requestCode == 10001) && (resultCode == RESULT_OK)) {
            Uri uri = data.getData();

            // The persistable read grant lets getWhatsappFiles open the tree again in later
            // sessions; preferences keep only the URI string.
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            SharedPreferences.Editor editor = getSharedPreferences("app", MODE_PRIVATE).edit();
            editor.putString("uri", String.valueOf(uri));
            editor.apply();

            pendingResult.success("YES");

        }
        // A cancelled picker replies "NO".
        if ((requestCode == 10001) && (resultCode == RESULT_CANCELED)) {
            System.out.println("Canceled");
            pendingResult.success("NO");
        }
        // Back from the write-settings screen: replies whether writing is now allowed.
        if (requestCode == 200) {
            checkWriteSettingsPermission(pendingResult);
        }
        // The settings screen opened by openSettings gets "YES" regardless of resultCode.
        if (requestCode == 10004) {
            pendingResult.success("YES");
        }
    }

    /**
     * The service is reached by casting the binder to VPN.LocalBinder, which only works for a
     * service running in this same process.
     */
    ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            isBound = true;
            System.out.println("Connected");
            VPN.LocalBinder mLocalBinder = (VPN.LocalBinder) binder;
            vpnService = mLocalBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            isBound = false;
            vpnService = null;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Method names matched below must equal those sent from the Dart side on "vtuneProd".
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "vtuneProd").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {

                // Arguments are read as a string map. A call with no arguments gives null here;
                // only branches that read the map then fail, and the catch replies with an error.
                Map<String, String> convertMap = call.arguments();
                pendingResult = result;
                // Each handled branch returns. If a branch throws, the exception is logged and
                // replied as an error; a method with no branch is answered notImplemented.
                if ((call.method.equals("CreateReel"))) {
                    try {
                        String command = convertMap.get("key");
                        // Split on single spaces, so an argument that itself contains a space
                        // becomes two arguments.
                        String[] args = command.split(" ");
                        createReel(args, result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }

                if ((call.method.equals("CreateQuote"))) {
                    try {
                        String command = convertMap.get("key");
                        createQuote(command, result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }

                if ((call.method.equals("AnimToMP4"))) {
                    try {
                        convertAnimToMp4(convertMap, result, MainActivity.this);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }

                if ((call.method.equals("GetWhatsappFileAbove10"))) {
                    try {
                        getWhatsappFiles(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }

                if ((call.method.equals("CheckWhatsappAccessAbove10"))) {
                    try {
                        checkWhatsappAccess(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("AskWhatsappAccessAbove10"))) {
                    try {
                        requestWhatsappAccess(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("CheckReadWritePermission"))) {
                    try {
                        checkStoragePermission(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("AksReadWritePermission"))) {
                    try {
                        requestStoragePermission(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("OpenSettings"))) {
                    try {
                        openSettings(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("CheckWriteSettingPermission"))) {
                    try {
                        checkWriteSettingsPermission(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("AksWriteSettingPermission"))) {
                    try {
                        requestWriteSettingsPermission(result);
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                if ((call.method.equals("ConnectToVpn"))) {
                    try {
                        // Already bound: replies "YES" without binding again.
                        if (vpnService != null) {
                            result.success("YES");
                            return;
                        }
                        String url = convertMap.get("url");
                        String carrier = convertMap.get("carrier");
                        String countries = convertMap.get("country");

                        // Country codes arrive joined by underscores; for example, "us_de_fr"
                        // becomes three entries, and VPN later picks one at random.
                        String[] country = countries.split("_");
                        Intent intent = new Intent(MainActivity.this, VPN.class);
                        intent.putExtra("url", url);
                        intent.putExtra("carrier", carrier);
                        intent.putExtra("country", country);
                        // Binding is asynchronous. The "YES" below is sent before
                        // onServiceConnected runs, and VPN.onBind reads these extras to set itself
                        // up.
                        bindService(intent, vpnConnection, Context.BIND_AUTO_CREATE);
                        result.success("YES");
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }

                if ((call.method.equals("DisConnectToVpn"))) {
                    try {

                        // With no bound service there is nothing to disconnect, and the reply is
                        // still "YES".
                        if (isBound) {
                            vpnService.disconnect();
                        }
                        result.success("YES");
                        return;
                    } catch (Exception e) {
                        Log.d("AppLog", e.toString());
                        result.error("ERROR", e.toString(), null);
                        return;
                    }
                }
                // Reached only when no branch above matched the method name.
                result.notImplemented();
            }
        });
        percentageChannel =
                new EventChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "vtunePercentage");
        percentageChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onCancel(Object arguments) {
                    }

                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink sink) {

                        // Each listen registers a statistics callback with Config; onCancel does
                        // not remove it.
                        Config.enableStatisticsCallback(new StatisticsCallback() {

                            @Override
                            public void apply(Statistics statistics) {
                                // The time goes through its string form and Float.parseFloat, so
                                // 1500 becomes 1500.0, and is sent under the key "miliseconds".
                                String realNumberAsAString = String.valueOf(statistics.getTime());
                                double realNumber = Float.parseFloat(realNumberAsAString);
                                Map<String, Double> miliSeconds = new HashMap<>();
                                miliSeconds.put("miliseconds", realNumber);

                                // The sink is used on the UI thread, as Flutter requires for
                                // platform channel messages.
                                runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                sink.success(miliSeconds);
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unbinds only after a connection was made, since unbinding a connection that was never
        // bound throws.
        if (isBound) unbindService(vpnConnection);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10002) {
            boolean r = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                r = true;
            }
            // Both entries must be granted; for example, [GRANTED, DENIED] gives "NO", and so does
            // an empty array from an interrupted request.
            r = r && (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED);
            if (r) {
                pendingResult.success("YES");
            } else {
                pendingResult.success("NO");
            }
        }
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The string ids must match the factoryId used on the Dart side; cleanUpFlutterEngine
        // removes the same five ids.
        GoogleMobileAdsPlugin.registerNativeAdFactory(
                flutterEngine, "listTile", new ListTileFactory(this.getContext()));
        GoogleMobileAdsPlugin.registerNativeAdFactory(
                flutterEngine, "SaveTile", new SaveTileFactory(this.getContext()));
        GoogleMobileAdsPlugin.registerNativeAdFactory(
                flutterEngine, "CardTile", new CardTileFactory(this.getContext()));
        GoogleMobileAdsPlugin.registerNativeAdFactory(
                flutterEngine, "LargeTiless", new LargeTilesFactory(this.getContext()));
        GoogleMobileAdsPlugin.registerNativeAdFactory(
                flutterEngine, "LargeTile", new LargeTileFactory(this.getContext()));
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.cleanUpFlutterEngine(flutterEngine);
        // Same ids as registered in configureFlutterEngine.
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "listTile");
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "SaveTile");
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "CardTile");
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "LargeTiless");
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "LargeTile");
    }

}
