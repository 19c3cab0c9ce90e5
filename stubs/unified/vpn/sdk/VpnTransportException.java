// Stand-in for the VPN SDK (a commercial VPN service): a transport error with its code.
package unified.vpn.sdk;

public class VpnTransportException extends zp {
    private final int code;

    public VpnTransportException(int code) {
        super("transport error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
