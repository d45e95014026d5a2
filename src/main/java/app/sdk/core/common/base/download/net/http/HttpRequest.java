package app.sdk.core.common.base.download.net.http;

/**
 * Where and what to send. An empty or relative url is resolved by ResponseFetcher against its
 * base URL.
 */
public class HttpRequest {
    public String url;
    public String body;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
