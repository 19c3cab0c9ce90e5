// Stand-in for the VPN SDK (a commercial VPN service): a session's settings; b_2 builds them (u reason, w fallbacks, v transport, x location, p rule).
package unified.vpn.sdk;

import java.util.List;

public class nk {
    public final String reason;
    public final List<String> fallbacks;
    public final String transport;
    public final String location;
    public final lm rule;

    nk(b_2 b) {
        reason = b.reason;
        fallbacks = b.fallbacks;
        transport = b.transport;
        location = b.location;
        rule = b.rule;
    }

    public static class b_2 {
        private String reason;
        private List<String> fallbacks;
        private String transport;
        private String location;
        private lm rule;

        public b_2 u(String reason) {
            this.reason = reason;
            return this;
        }

        public b_2 w(List<String> fallbacks) {
            this.fallbacks = fallbacks;
            return this;
        }

        public b_2 v(String transport) {
            this.transport = transport;
            return this;
        }

        public b_2 x(String location) {
            this.location = location;
            return this;
        }

        public b_2 p(lm rule) {
            this.rule = rule;
            return this;
        }

        public nk q() {
            return new nk(this);
        }
    }
}
