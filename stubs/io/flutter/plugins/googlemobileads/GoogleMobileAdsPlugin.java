// Stand-in for the Google Mobile Ads Flutter plugin (an ad service): keeps each engine's native ad
// factories and, when Dart loads a native ad, hands it to the factory registered under its id.
package io.flutter.plugins.googlemobileads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class GoogleMobileAdsPlugin {
    public interface NativeAdFactory {
        NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions);
    }

    private static final Map<FlutterEngine, Map<String, NativeAdFactory>> factories = new HashMap<>();

    public static void registerNativeAdFactory(FlutterEngine engine, String factoryId, NativeAdFactory factory) {
        // This replaces a factory already under the id and needs no plugin on the engine, while
        // the plugin keeps the first factory, logs an error and returns false.
        factories.computeIfAbsent(engine, e -> new HashMap<>()).put(factoryId, factory);
    }

    public static void unregisterNativeAdFactory(FlutterEngine engine, String factoryId) {
        factories.getOrDefault(engine, new HashMap<>()).remove(factoryId);
    }

    /** The plugin's step when Dart has loaded a native ad for factoryId. */
    public static NativeAdView loadNativeAd(FlutterEngine engine, String factoryId, NativeAd nativeAd) {
        NativeAdFactory factory = factories.getOrDefault(engine, new HashMap<>()).get(factoryId);
        if (factory == null) throw new IllegalStateException("No NativeAdFactory with id: " + factoryId);
        return factory.createNativeAd(nativeAd, new HashMap<>());
    }
}
