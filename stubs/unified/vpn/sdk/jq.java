// Stand-in for the VPN SDK (a commercial VPN service): the VPN state.
package unified.vpn.sdk;

public enum jq {
    IDLE, CONNECTED
}
