package app.ads.http;

import com.app.pocketmoney.ads.entity.PMMobStrategyEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import g.b0;
import g.e_2;
import g.f_2;

import java.io.IOException;

public abstract class StrategyCallback implements f_2 {

    @Override
    public void a(final e_2 call, b0 response) {
        final int code = response.l();
        PMMobStrategyEntity strategy = null;
        if (code == 200) {
            String body = null;
            try {
                body = response.j().o();
            } catch (IOException e) { // ignore
            }

            if (body != null) {
                Gson gson = new Gson();
                try {
                    strategy = gson.fromJson(body, PMMobStrategyEntity.class);
                } catch (JsonSyntaxException e) {
                }
            }
        }

        final PMMobStrategyEntity strategy2 = strategy;
        onStrategy(call.S().h().toString(), strategy2, code);
    }

    public abstract void onStrategy(String url, PMMobStrategyEntity strategy, int code);
}
