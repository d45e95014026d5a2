package app.ads.download.install;

import android.content.Context;
import android.text.TextUtils;

import app.ads.http.HttpClient;
import util.system.DeviceInfo;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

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
            HttpClient.get(context, url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String message = "downloadFinished onFailure : " + e;
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String message = "downloadFinished onResponse : " + response.code();
                    response.close();
                }
            });
        }
        DeviceInfo.installApk(context, new File(dir, fileName));

    }

    public String getUrl(){
        return url;
    }
}
