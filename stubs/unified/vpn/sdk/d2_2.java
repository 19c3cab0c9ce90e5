// Stand-in for the VPN SDK (a commercial VPN service): a completion callback: done (a) or an error (b); the constant a ignores both.
package unified.vpn.sdk;

public interface d2_2 {
    d2_2 a = new d2_2() {
        @Override
        public void a() {
        }

        @Override
        public void b(zp e) {
        }
    };

    void a();

    void b(zp e);
}
