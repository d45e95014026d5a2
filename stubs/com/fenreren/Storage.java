/* Stand-in for the DevInit offer-wall SDK (not served by any registry): where downloads go, a folder under the
 * app's files that DevInit.initGoogleContext sets; null before the SDK starts. */
package com.fenreren;

public class Storage {
    static String rootPath;

    public static String getRootPath() {
        return rootPath;
    }
}
