// Stand-in for the VPN SDK (a commercial VPN service): the SDK's exception.
package unified.vpn.sdk;

public class zp extends Exception {
    public zp(String message) {
        super(message);
    }
}
