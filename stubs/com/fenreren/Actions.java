/* Stand-in for the DevInit offer-wall SDK (not served by any registry): broadcast action names (hidden in the
 * product, empty here). */
package com.fenreren;

public class Actions {
    public static String taskAction = "";
    public static String openTaskAction = "";
    public static String downloadAction = "";
    public static String packageAction = "";
}
