// Stand-in for the VPN SDK (a commercial VPN service): a traffic rule over domains; c_2.a().b(domains) makes one.
package unified.vpn.sdk;

import java.util.List;

public class lm {
    public final List<String> domains;

    lm(List<String> domains) {
        this.domains = domains;
    }

    public static class c_2 {
        public static c_2 a() {
            return new c_2();
        }

        public lm b(List<String> domains) {
            return new lm(domains);
        }
    }
}
