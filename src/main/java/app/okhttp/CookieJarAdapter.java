/*
 * OkHttp CookieJar that passes every cookie save and load through to a CookieStore. Both methods
 * are synchronized on the adapter, so a store with no locking of its own is only touched by one
 * thread at a time. The constructor rejects a null store.
 */
package app.okhttp;

import app.cookie.CookieStore;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.List;

import util.check.Preconditions;

public class CookieJarAdapter implements CookieJar {

    public CookieStore cookieStore;

    public CookieJarAdapter(CookieStore cookieStore) {
        if (cookieStore == null) {
            Preconditions.fail("cookieStore can not be null.");
            throw null;
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        if(list!=null && list.size()!=0){
            String tmpcookie = ""+list.size();
        }
        // The store receives the list exactly as OkHttp passes it in.
        cookieStore.saveCookies(url, list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Whatever list the store returns is attached to the outgoing request.
        List<Cookie> list = cookieStore.loadCookies(url);
        if(list!=null && list.size()!=0){
            String tmpcookie = ""+list.size();
        }
        return list;
    }
}
