// Stand-in for the VPN SDK (a commercial VPN service): the logged-in user.
package unified.vpn.sdk;

public class ip {
    public final String carrierId;

    ip(String carrierId) {
        this.carrierId = carrierId;
    }
}
