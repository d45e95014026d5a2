package app.okhttp;

import app.cookie.CookieStore;

import g.l;
import g.m;
import g.t;

import java.util.List;

import util.check.Preconditions;

/**
 * Forwards both methods to cookieStore. Marking them synchronized serializes access for stores
 * like MemoryCookieStore, which have no locking.
 */
public class CookieJarAdapter implements m {

    public CookieStore cookieStore;

    /**
     * A null store fails here, at construction, rather than on the first request.
     */
    public CookieJarAdapter(CookieStore cookieStore) {
        if (cookieStore == null) {
            Preconditions.fail("cookieStore can not be null.");
            throw null;
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void a(t url, List<l> list) {
        if(list!=null && list.size()!=0){
            String tmpcookie = ""+list.size();
        }
        cookieStore.saveCookies(url, list);
    }

    @Override
    public synchronized List<l> a(t url) {
        List<l> list = cookieStore.loadCookies(url);
        if(list!=null && list.size()!=0){
            String tmpcookie = ""+list.size();
        }
        return list;
    }
}
