package app.bridge.config;

/** Carries a WebConfig to HandlerContext.execute. */
public class ConfigHolder {
    public WebConfig config;

    public WebConfig getConfig() {
        return config;
    }

    public void setConfig(WebConfig config) {
        this.config = config;
    }
}
