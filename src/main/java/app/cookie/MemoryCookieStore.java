package app.cookie;

import g.l;
import g.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps cookies in memory only, keyed by url.g(). It has no locking of its own and relies on
 * CookieJarAdapter to serialize access.
 */
public class MemoryCookieStore implements CookieStore {

    public final HashMap<String, List<l>> cookies;

    public MemoryCookieStore() {
        cookies = new HashMap<String, List<l>>();
    }

    @Override
    public void saveCookies(t url, List<l> cookies) {
        List<l> oldCookies = this.cookies.get(url.g());
        if (oldCookies != null) {
            // Drop stored cookies that share a name with a new one.
            Iterator<l> it = cookies.iterator();
            while (it.hasNext()) {
                String name = it.next().a();
                Iterator<l> ito = oldCookies.iterator();
                while (name != null && ito.hasNext()) {
                    String oldName = ito.next().a();
                    if (oldName != null && name.equals(oldName)) {
                        ito.remove();
                    }
                }
            }
            oldCookies.addAll(cookies);
        } else {
            // Stores the caller's list itself, so later saves for the same key modify that list in
            // place.
            this.cookies.put(url.g(), cookies);
        }
    }

    @Override
    public List<l> loadCookies(t url) {
        List<l> lis = this.cookies.get(url.g());
        if (lis == null) {
            // Inserts an empty list before returning it, so every caller gets the stored list and
            // not a copy.
            lis = new ArrayList<l>();
            this.cookies.put(url.g(), lis);
        }
        return lis;
    }

}
