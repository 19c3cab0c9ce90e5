// Stand-in for the VPN SDK (a commercial VPN service): the client config (backend url, carrier id); d() gives its builder.
package unified.vpn.sdk;

public class p1_2 {
    public final String baseUrl;
    public final String carrierId;

    p1_2(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    public static Builder d() {
        return new Builder();
    }

    public static class Builder {
        private String baseUrl;
        private String carrierId;

        public Builder c(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder e(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public p1_2 d() {
            return new p1_2(baseUrl, carrierId);
        }
    }
}
