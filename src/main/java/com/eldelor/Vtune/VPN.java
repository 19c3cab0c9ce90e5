/*
 * Bound service that sets up and drives the VPN SDK from settings passed by MainActivity. onBind
 * reads the "url", "carrier" and "country" extras, and initVpnSdk stores them and passes
 * configuration to the SDK before calling startConnection. startConnection checks the connection
 * state once its SDK call succeeds and calls connectToServer if not connected. connectToServer
 * checks permission, then hands the SDK a request built from a randomly chosen country, a protocol
 * list and trusted domains. disconnect stops the service once the SDK reports success, and every
 * failure goes through showError to the log.
 */
package com.eldelor.Vtune;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import unified.vpn.sdk.HydraVpnTransportException;
import unified.vpn.sdk.NetworkRelatedException;
import unified.vpn.sdk.PartnerApiException;
import unified.vpn.sdk.VpnPermissionDeniedException;
import unified.vpn.sdk.VpnPermissionRevokedException;
import unified.vpn.sdk.VpnTransportException;
import unified.vpn.sdk.cd_2;
import unified.vpn.sdk.d2_2;
import unified.vpn.sdk.e0_2;
import unified.vpn.sdk.fn;
import unified.vpn.sdk.ip;
import unified.vpn.sdk.jq;
import unified.vpn.sdk.k_2;
import unified.vpn.sdk.l8_2;
import unified.vpn.sdk.lm;
import unified.vpn.sdk.nk;
import unified.vpn.sdk.nm;
import unified.vpn.sdk.p1_2;
import unified.vpn.sdk.zp;

public class VPN extends Service {

    /**
     * Static, so values set by initVpnSdk are shared by every instance and stay until the next
     * bind overwrites them.
     */
    public static String serverUrl = "https://backend.example";
    public static String partnerId = "YOUR_CARRIER_ID";
    /**
     * Replaced by initVpnSdk. It is empty until then, and pickRandom needs at least one entry.
     */
    List<String> countries = new ArrayList<>();

    /**
     * Returned from onBind so MainActivity can call this instance's methods directly.
     */
    IBinder binder = new LocalBinder();
    public class LocalBinder extends Binder {
        public VPN getService() {
            return VPN.this;
        }
    }

    /**
     * Uses a fresh Random on each call; with three items, nextInt(3) yields 0, 1 or 2. An empty
     * list makes nextInt throw IllegalArgumentException.
     */
    private <T> T pickRandom(List<T> items) {

        Random generator = new Random();
        int randomIndex = generator.nextInt(items.size());
        return items.get(randomIndex);
    }

    public void connectToServer() {
        checkPermission(new e0_2<Boolean>() {
            @Override
            public void b(zp e) {
                showError(e);
            }

            @Override
            public void a(Boolean allowed) {
                // When permission is refused, nothing is sent and nothing is logged.
                if (allowed) {
                    String country = pickRandom(countries);
                    // Protocol names in the order given: "hydra", then the two OpenVPN variants.
                    List<String> firstServerFallbackList = new ArrayList<>();
                    firstServerFallbackList.add("hydra");
                    firstServerFallbackList.add("openvpn_tcp");
                    firstServerFallbackList.add("openvpn_udp");
                    // Wildcard domain patterns passed along with the request.
                    List<String> trustedDomains = new LinkedList<>();
                    trustedDomains.add("*domain1.com");
                    trustedDomains.add("*domain2.com");
                    fn.d()
                            .k()
                            .a(new nk.b_2()
                                            .u("m_ui")
                                            .w(firstServerFallbackList)
                                            .v("hydra")
                                            .x(country)
                                            .p(lm.c_2.a().b(trustedDomains))
                                            .q(),
                                    new d2_2() {
                                        @Override
                                        public void a() {

                                        }

                                        @Override
                                        public void b(final zp e) {
                                            showError(e);
                                        }
                                    });
                }
            }
        });
    }

    public void disconnect() {
        // Uses the same "m_ui" tag as connectToServer. stopSelf runs only on success, so a failure
        // leaves the service running and logs the error.
        fn.d().k().b("m_ui", new d2_2() {
            @Override
            public void a() {
                VPN.this.stopSelf();
            }

            @Override
            public void b(zp e) {
                showError(e);
            }
        });
    }


    /**
     * Turns an error into a message and logs it. NetworkRelatedException is tested first, so it
     * wins over the checks after it. A zp that is none of the three named subtypes returns without
     * logging anything.
     */
    public void showError(final Throwable e) {
        String s;

        if (e instanceof NetworkRelatedException) {
            s = "Check internet connection"; //Handle network-related error
        } else if (e instanceof zp) {
            if (e instanceof VpnPermissionRevokedException) {
                s = "User revoked vpn permissions";
            } else if (e instanceof VpnPermissionDeniedException) {
                s = "User canceled to grant vpn permissions";
            } else if (e instanceof HydraVpnTransportException) {
                VpnTransportException transportError = (HydraVpnTransportException) e;

                // Only codes 181 and 191 get their own messages; every other transport code shares
                // one.
                if (transportError.getCode() == 181) {
                    s = "Connection with vpn server was lost";
                } else if (transportError.getCode() == 191) {
                    s = "Client traffic exceeded";
                } else {
                    s = "Error in VPN transport"; //All other vpn transport errors
                }
            } else {
                return;
            }
        } else if (e instanceof PartnerApiException) {
            String code = ((PartnerApiException) e).getContent();
            // A null content string would make this switch throw a NullPointerException.
            switch (code) {
                case "NOT_AUTHORIZED":
                    s = "User unauthorized";
                    break;
                case "TRAFFIC_EXCEED":
                    s = "Server unavailable";
                    break;
                default:
                    s = "Other error. Check PartnerApiException constants";
            }
        } else {
            s = e.toString();
        }

        logError(s);
    }

    /**
     * Stores the arguments, builds the config, makes the SDK setup calls and then calls
     * startConnection. The country array is copied into a new list that pickRandom indexes.
     */
    public void initVpnSdk(String server, String id, String[] country) {
        serverUrl = server;
        partnerId = id;
        this.countries = new ArrayList<String>(Arrays.asList(country));
        p1_2 config = p1_2.d()
                .c(serverUrl)
                .e(partnerId)
                .d();
        fn.h();

        fn.g(config);


        List<nm> transportConfigList = new ArrayList<>();
        transportConfigList.add(l8_2.a());
        transportConfigList.add(cd_2.a());
        transportConfigList.add(cd_2.b());


        fn.f(transportConfigList, d2_2.a);
        fn.a(2);
        startConnection();
    }

    /**
     * Reduces the SDK state to a boolean: true only for jq.CONNECTED. An error is reported as
     * false instead of being passed on.
     */
    public void checkConnected(e0_2<Boolean> callback) {


        fn.c(new e0_2<jq>() {
            @Override
            public void b(zp e) {
                callback.a(false);
            }

            @Override
            public void a(jq state) {
                callback.a(state == jq.CONNECTED);
            }
        });


    }

    protected void checkPermission(e0_2<Boolean> permissionCallback) {
        fn.d()
                .e()
                .d(permissionCallback);
    }

    public void startConnection() {

        k_2 authMethod = k_2.a();

        fn.d()
                .e().
                b(authMethod, new e0_2<ip>() {
                    @Override
                    public void b(zp e) {
                        showError(e);
                    }

                    @Override
                    public void a(ip user) {
                        checkConnected(new e0_2<Boolean>() {
                            @Override
                            public void b(zp e) {
                                showError(e);
                                Log.d("AppLog", "failed");
                            }

                            @Override
                            public void a(Boolean connected) {
                                // Connects only when not already connected; the log line runs in
                                // both cases.
                                if (!connected) connectToServer();
                                Log.d("AppLog", "failed");
                            }
                        });


                    }
                });
    }

    public void logError(String error) {
        Log.d("AppLog", error);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent must carry extras, since getExtras returns null without them and this line
        // would then throw.
        String url = (String) intent.getExtras().get("url");
        String id = (String) intent.getExtras().get("carrier");
        String[] country = (String[]) intent.getExtras().get("country");
        initVpnSdk(url, id, country);
        return binder;
    }

    /**
     * Tries to end the session when the app's task is removed. Any exception is printed so the
     * callback still reaches super.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            disconnect();
        } catch (Exception e) {
            System.out.println(e.toString());
        }


        super.onTaskRemoved(rootIntent);
    }
}
