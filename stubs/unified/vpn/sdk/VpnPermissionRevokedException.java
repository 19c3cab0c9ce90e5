// Stand-in for the VPN SDK (a commercial VPN service): an error of the SDK.
package unified.vpn.sdk;

public class VpnPermissionRevokedException extends zp {
    public VpnPermissionRevokedException() {
        super("vpn permission revoked");
    }
}
