// Stand-in for the VPN SDK (a commercial VPN service): its entry point. It keeps what it is given
// (set up, config, transports, log level), the logged-in user, the session and the state that
// starting and stopping change.
package unified.vpn.sdk;

import java.util.List;

public class fn {
    public static boolean setUp;
    public static p1_2 config;
    public static List<nm> transports;
    public static int logLevel;
    public static ip user;
    public static nk session;
    public static jq state = jq.IDLE;
    private static final fn instance = new fn();

    public static void h() {
        setUp = true;
    }

    public static void g(p1_2 clientConfig) {
        config = clientConfig;
    }

    public static void f(List<nm> transportConfigs, d2_2 callback) {
        transports = transportConfigs;
        callback.a();
    }

    public static void a(int level) {
        logLevel = level;
    }

    public static void c(e0_2<jq> callback) {
        callback.a(state);
    }

    public static fn d() {
        return instance;
    }

    public Backend e() {
        return new Backend();
    }

    public Vpn k() {
        return new Vpn();
    }

    /** The backend: logging in, and whether connecting is allowed. */
    public static class Backend {
        public void b(k_2 authMethod, e0_2<ip> callback) {
            if (!setUp || config == null) {
                callback.b(new zp("the SDK has no client config"));
                return;
            }
            user = new ip(config.carrierId);
            callback.a(user);
        }

        public void d(e0_2<Boolean> callback) {
            callback.a(user != null);
        }
    }

    /** The VPN: starting and stopping a session. */
    public static class Vpn {
        public void a(nk settings, d2_2 callback) {
            if (user == null) {
                callback.b(new zp("not logged in"));
                return;
            }
            session = settings;
            state = jq.CONNECTED;
            callback.a();
        }

        public void b(String reason, d2_2 callback) {
            session = null;
            state = jq.IDLE;
            callback.a();
        }
    }
}
