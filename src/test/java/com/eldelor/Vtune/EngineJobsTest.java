/*
 * Engine-level jobs driven through DartSide: a VPN connect and disconnect over 'vtuneProd',
 * checked against fn's fields, and the five native-ad factories, which must build views by id
 * until the activity is destroyed.
 */
package com.eldelor.Vtune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import unified.vpn.sdk.fn;
import unified.vpn.sdk.jq;

public class EngineJobsTest extends DartSide {
    @Test
    public void vpnConnectsAtASentCountryAndDisconnects() throws Exception {
        // The country argument is joined with an underscore; the session location must be one of
        // its parts.
        assertEquals("YES", call("ConnectToVpn", Map.of("url", "https://vpn.test", "carrier", "carrier-7", "country", "us_de")));
        // Idles once more so anything still queued on the main looper has run before isBound and
        // the session are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isBound);
        assertEquals(jq.CONNECTED, fn.state);
        assertTrue(List.of("us", "de").contains(fn.session.location));
        assertEquals("https://vpn.test", fn.config.baseUrl);
        assertEquals("carrier-7", fn.config.carrierId);
        assertEquals("hydra", fn.session.transport);
        // Transports are tried in this order, hydra first.
        assertEquals(List.of("hydra", "openvpn_tcp", "openvpn_udp"), fn.session.fallbacks);

        assertEquals("YES", call("DisConnectToVpn", Map.of()));
        assertEquals(jq.IDLE, fn.state);
        // Disconnecting must also make the VPN service stop itself, not only end the session.
        assertTrue(shadowOf(activity.vpnService).isStoppedBySelf());
    }

    @Test
    public void adFactoriesBuildAdViewsUntilTheEngineIsCleanedUp() {
        FlutterEngine engine = activity.getFlutterEngine();
        NativeAd ad = new NativeAd("Headline", "Body", "Install");
        // Each id must already be registered with the engine by the time the activity is set up.
        List<String> ids = List.of("listTile", "SaveTile", "CardTile", "LargeTiless", "LargeTile");
        for (String id : ids) {
            assertEquals("Headline", ((TextView) GoogleMobileAdsPlugin.loadNativeAd(engine, id, ad).getHeadlineView()).getText().toString());
        }
        // Destroying the activity must unregister every factory; after that, loading any id throws
        // IllegalStateException.
        controller.destroy();
        for (String id : ids) {
            assertThrows(IllegalStateException.class, () -> GoogleMobileAdsPlugin.loadNativeAd(engine, id, ad));
        }
    }
}
