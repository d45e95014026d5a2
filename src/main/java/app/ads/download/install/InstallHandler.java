package app.ads.download.install;

import android.content.Context;

public interface InstallHandler {
    public void install(Context context, final String dir, final String fileName);
    public String getUrl();
}
