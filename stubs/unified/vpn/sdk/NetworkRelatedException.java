// Stand-in for the VPN SDK (a commercial VPN service): an error of the SDK.
package unified.vpn.sdk;

public class NetworkRelatedException extends zp {
    public NetworkRelatedException() {
        super("no network");
    }
}
