// Stand-in for the VPN SDK (a commercial VPN service): a callback with a result (a) or an error (b).
package unified.vpn.sdk;

public interface e0_2<T> {
    void a(T result);

    void b(zp e);
}
