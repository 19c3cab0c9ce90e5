// Stand-in for the VPN SDK (a commercial VPN service): an auth method; a() is the anonymous one.
package unified.vpn.sdk;

public class k_2 {
    public static k_2 a() {
        return new k_2();
    }
}
