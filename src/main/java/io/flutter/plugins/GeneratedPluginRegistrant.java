/*
 * Registers the plugins on a Flutter engine; here only the native splash plugin is added, and a
 * new instance is added on each call.
 */
package io.flutter.plugins;

import flutter.splash.FlutterNativeSplashPlugin;
import io.flutter.embedding.engine.FlutterEngine;

/** Adds the app's plugins to an engine. */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.addPlugin(new FlutterNativeSplashPlugin());
    }
}
