// Stand-in for the VPN SDK (a commercial VPN service): an error of the hydra transport.
package unified.vpn.sdk;

public class HydraVpnTransportException extends VpnTransportException {
    public HydraVpnTransportException(int code) {
        super(code);
    }
}
