package app.ads.download.install;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.pocketmoney.ads.R;

import app.ads.http.HttpClient;
import util.system.DeviceInfo;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;

public class DelayedInstaller implements InstallHandler {
    public final boolean delayed;
    public Handler handler = new Handler();
    public String url;

    public DelayedInstaller(String url, boolean delayed){
        this.url = url;
        this.delayed = delayed;
    }

    @Override
    public void install(final Context context, final String dir, final String fileName) {
        if(!TextUtils.isEmpty(url)){
            HttpClient.get(context, url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String message = "downloadFinished onFailure : "+e;
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String message = "downloadFinished onResponse : "+response.code();
                    response.close();
                }
            });
        }
        if(delayed) {
            Toast.makeText(context, R.string.ad_auto_install_3s_later, Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceInfo.installApk(context, new File(dir, fileName));
                }
            }, 3000);
        }else{
            DeviceInfo.installApk(context, new File(dir, fileName));
        }

    }

    public void cancelPending(){
        handler.removeCallbacksAndMessages(null);
    }

    public String getUrl(){
        return url;
    }
}
