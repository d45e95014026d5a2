/*
 * Turns an OkHttp response into a strategy entity parsed with Gson, then hands it to onStrategy
 * along with the request URL and the status code. A status other than 200, an unreadable body or
 * malformed JSON all yield a null strategy rather than an error, so implementers must check for
 * null. onStrategy runs on OkHttp's thread, not the main thread, and onFailure is left to
 * subclasses.
 */
package app.ads.http;

import com.app.pocketmoney.ads.entity.PMMobStrategyEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public abstract class StrategyCallback implements Callback {

    @Override
    public void onResponse(final Call call, Response response) {
        final int code = response.code();
        PMMobStrategyEntity strategy = null;
        if (code == 200) {
            String body = null;
            try {
                body = response.body().string();
            } catch (IOException e) { // ignore
            }

            if (body != null) {
                Gson gson = new Gson();
                try {
                    strategy = gson.fromJson(body, PMMobStrategyEntity.class);
                } catch (JsonSyntaxException e) {
                }
            }
        } else {
            response.close();
        }

        final PMMobStrategyEntity strategy2 = strategy;
        onStrategy(call.request().url().toString(), strategy2, code);
    }

    public abstract void onStrategy(String url, PMMobStrategyEntity strategy, int code);
}
