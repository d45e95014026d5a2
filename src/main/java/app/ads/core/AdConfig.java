/*
 * Holds a single DEBUG switch, parsed to true when the class loads.
 */
package app.ads.core;

public final class AdConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
