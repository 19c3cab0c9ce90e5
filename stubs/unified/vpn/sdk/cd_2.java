// Stand-in for the VPN SDK (a commercial VPN service): the OpenVPN transports' configs (a: TCP, b: UDP).
package unified.vpn.sdk;

public class cd_2 {
    public static nm a() {
        return new nm("openvpn_tcp");
    }

    public static nm b() {
        return new nm("openvpn_udp");
    }
}
