/*
 * Tests the VPN service without the activity. bind builds the service with the extras the connect
 * job would pass (server URL, carrier and a country array) and binds it, after which it must
 * already be connected. The second test checks what showError logs under 'AppLog' for each kind of
 * error.
 */
package com.eldelor.Vtune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unified.vpn.sdk.HydraVpnTransportException;
import unified.vpn.sdk.NetworkRelatedException;
import unified.vpn.sdk.PartnerApiException;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;
import unified.vpn.sdk.fn;
import unified.vpn.sdk.jq;
import unified.vpn.sdk.zp;

@RunWith(RobolectricTestRunner.class)
public class VPNTest {
    private VPN bind() {
        Intent intent = new Intent().putExtra("url", "https://vpn.test").putExtra("carrier", "carrier-7")
                .putExtra("country", new String[]{"us", "de"});
        // create and then bind run the service's onCreate and onBind; the connection must be up
        // right after.
        return Robolectric.buildService(VPN.class, intent).create().bind().get();
    }

    @Test
    public void taskRemovalEndsTheSessionAndStopsTheService() {
        VPN vpn = bind();
        assertEquals(jq.CONNECTED, fn.state);
        // Removing the app's task must end the session and make the service stop itself.
        vpn.onTaskRemoved(new Intent());
        assertEquals(jq.IDLE, fn.state);
        assertTrue(shadowOf(vpn).isStoppedBySelf());
    }

    @Test
    public void showErrorLogsTheMessageOfEachErrorType() {
        // Built directly, with no create or bind, since only showError is called.
        VPN vpn = new VPN();
        // Eleven errors are shown but ten messages are expected in this order, so one of them must
        // log nothing under 'AppLog'.
        for (Throwable e : new Throwable[]{new NetworkRelatedException(), new VpnPermissionRevokedException(),
                new VpnPermissionDeniedException(), new HydraVpnTransportException(181),
                new HydraVpnTransportException(191), new HydraVpnTransportException(100), new zp("other"),
                new PartnerApiException("NOT_AUTHORIZED"), new PartnerApiException("TRAFFIC_EXCEED"),
                new PartnerApiException("BANNED"), new IllegalStateException("boom")}) {
            vpn.showError(e);
        }
        // Only each entry's message text is compared, in logging order.
        List<String> logged = ShadowLog.getLogsForTag("AppLog").stream().map(log -> log.msg).collect(Collectors.toList());
        // The last message is the throwable's toString: class name, a colon, then the message.
        assertEquals(Arrays.asList("Check internet connection", "User revoked vpn permissions",
                "User canceled to grant vpn permissions", "Connection with vpn server was lost",
                "Client traffic exceeded", "Error in VPN transport", "User unauthorized", "Server unavailable",
                "Other error. Check PartnerApiException constants", "java.lang.IllegalStateException: boom"), logged);
    }
}
