package app.cookie;

import g.l;
import g.t;

import java.util.List;

/**
 * Cookie storage that OkHttpEngine consults through CookieJarAdapter, but only when HttpConfig has
 * a store set.
 */
public interface CookieStore {

    void saveCookies(t url, List<l> cookies);

    List<l> loadCookies(t url);

}
