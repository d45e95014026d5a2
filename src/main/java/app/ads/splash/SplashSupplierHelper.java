/*
 * Chooses which supplier serves splash ads and stores the choice in private SharedPreferences
 * under one key. requestSupplier returns the stored value immediately. In the background, it posts
 * a show-strategy request, and the first show_list entry, when present, replaces the stored value
 * for the next call. Before any answer has been stored, callers get the default "0". isBxm treats
 * the value "1" as the BXM supplier.
 */
package app.ads.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.pocketmoney.ads.entity.PMMobStrategyEntity;

import app.ads.http.HttpClient;
import app.ads.http.StrategyCallback;
import app.util.AdRequestBuilder;

import okhttp3.Call;

import java.io.IOException;

public class SplashSupplierHelper {

    /** Server setting: the host of the PM ad server that answers the show strategy. */
    public static volatile String host = "http://ad-api.example";

    public static void saveSupplier(Context context, String supplier){
        putSupplier(context, supplier);
    }
    public static String requestSupplier(final Context context, String detail){
        String adBody = AdRequestBuilder.buildRequestBody(context, detail, 1);
        HttpClient.postJson(context, host + "/P4/adUnite/getShowStrategy", adBody, new StrategyCallback() {
            @Override
            public void onStrategy(String url, PMMobStrategyEntity strategy, int code) {
                if (strategy != null && strategy.getShow_list() != null && !strategy.getShow_list().isEmpty()) {
                    // Only the first entry is used and stored.
                    String supplier = (String) strategy.getShow_list().get(0);
                    saveSupplier(context, supplier);
                }
            }

            // Network failures leave the stored supplier unchanged.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

        // Returns the previously stored supplier; the request above updates it asynchronously
        String supplier = getSupplier(context);
        return supplier;
    }

    public static String getSupplier(Context context) {
        SharedPreferences mPrf = prefs(context);
        return mPrf.getString("SplashSupplier", "0");
    }

    public static boolean isBxm(String supplier) {
        return "1".equals(supplier);
    }

    public static void putSupplier(Context context, String val) {
        // apply writes to disk asynchronously, so the OkHttp callback thread does not block.
        edit(context).putString("SplashSupplier", val).apply();
    }

    public static SharedPreferences.Editor edit(Context context) {
        return prefs(context).edit();
    }

    public static SharedPreferences prefs(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PmAdsLib", Context.MODE_PRIVATE);
        return pref;
    }
}
