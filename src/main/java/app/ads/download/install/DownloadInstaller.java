package app.ads.download.install;

import android.content.Context;
import android.text.TextUtils;

import app.ads.http.HttpClient;
import app.util.DeviceInfo;

import g.b0;
import g.e_2;
import g.f_2;

import java.io.File;
import java.io.IOException;

public class DownloadInstaller implements InstallHandler {
    public String url;

    public DownloadInstaller(String url){
        this.url = url;
    }

    @Override
    public void install(final Context context, final String dir, final String fileName) {
        if (!TextUtils.isEmpty(url)) {
            HttpClient.get(context, url, new f_2() {
                @Override
                public void a(e_2 call, IOException e) {
                    String message = "downloadFinished onFailure : " + e;
                }

                @Override
                public void a(e_2 call, b0 response) {
                    String message = "downloadFinished onResponse : " + response.l();
                }
            });
        }
        DeviceInfo.installApk(context, new File(dir, fileName));

    }

    public String getUrl(){
        return url;
    }
}
