package util.check;

/**
 * The User-Agent that OkHttpEngine puts on every request: the platform's http.agent, or "" when
 * it is not set.
 */
public class UserAgent {

    public static String get() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
