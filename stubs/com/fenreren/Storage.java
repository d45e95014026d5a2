/* Stand-in for the DevInit offer-wall SDK (not served by any registry): where downloads go. No storage is set
 * up here, so tasks stop before they start. */
package com.fenreren;

public class Storage {
    public static String getRootPath() {
        return null;
    }
}
