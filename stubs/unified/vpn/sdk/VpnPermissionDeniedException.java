// Stand-in for the VPN SDK (a commercial VPN service): an error of the SDK.
package unified.vpn.sdk;

public class VpnPermissionDeniedException extends zp {
    public VpnPermissionDeniedException() {
        super("vpn permission denied");
    }
}
