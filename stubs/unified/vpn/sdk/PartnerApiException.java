// Stand-in for the VPN SDK (a commercial VPN service): an error answered by the backend's API, with its content.
package unified.vpn.sdk;

public class PartnerApiException extends Exception {
    private final String content;

    public PartnerApiException(String content) {
        super(content);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
