// Stand-in for the VPN SDK (a commercial VPN service): the hydra transport's config.
package unified.vpn.sdk;

public class l8_2 {
    public static nm a() {
        return new nm("hydra");
    }
}
