// Stand-in for the VPN SDK (a commercial VPN service): a transport's config.
package unified.vpn.sdk;

public class nm {
    public final String transport;

    nm(String transport) {
        this.transport = transport;
    }
}
