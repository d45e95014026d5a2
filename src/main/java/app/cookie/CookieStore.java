/*
 * Contract for storing cookies from responses and supplying them for requests by URL.
 */
package app.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);

}
