package app.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps cookies in memory only, keyed by url.host(). It has no locking of its own and relies on
 * CookieJarAdapter to serialize access.
 */
public class MemoryCookieStore implements CookieStore {

    public final HashMap<String, List<Cookie>> cookies;

    public MemoryCookieStore() {
        cookies = new HashMap<String, List<Cookie>>();
    }

    @Override
    public void saveCookies(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> oldCookies = this.cookies.get(url.host());
        if (oldCookies != null) {
            // Drop stored cookies that share a name with a new one.
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                String name = it.next().name();
                Iterator<Cookie> ito = oldCookies.iterator();
                while (name != null && ito.hasNext()) {
                    String oldName = ito.next().name();
                    if (oldName != null && name.equals(oldName)) {
                        ito.remove();
                    }
                }
            }
            oldCookies.addAll(cookies);
        } else {
            // Stores the caller's list itself, so later saves for the same key modify that list in
            // place.
            this.cookies.put(url.host(), cookies);
        }
    }

    @Override
    public List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> lis = this.cookies.get(url.host());
        if (lis == null) {
            // Inserts an empty list before returning it, so every caller gets the stored list and
            // not a copy.
            lis = new ArrayList<Cookie>();
            this.cookies.put(url.host(), lis);
        }
        return lis;
    }

}
