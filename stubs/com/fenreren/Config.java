/* Stand-in for the DevInit offer-wall SDK (not served by any registry): settings and texts that DevInitService
 * reads. The texts are hidden in the product and stay empty here. */
package com.fenreren;

public class Config {
    public static int initStep;
    public static String initTrace = "";
    public static String openPrefix = "";
    public static String openSuffix = "";
    public static String registerSuffix = "";
    public static String taskFailedMessage = "";
    public static String keyTaskDone = "";
    public static String installHint = "";
    public static String keyDownloaded = "";
    public static String downloadingMessage = "";
    public static String downloadStartMessage = "";
}
