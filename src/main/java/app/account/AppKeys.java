/*
 * Holds two pairs of app id and secret as public, mutable static strings.
 */
package app.account;

public class AppKeys {
    public static String appIdFirst = "YOUR_APP_ID_FIRST";
    public static String appSecretFirst = "YOUR_APP_SECRET_FIRST";

    public static String appIdSecond = "YOUR_APP_ID_SECOND";
    public static String appSecretSecond = "YOUR_APP_SECRET_SECOND";
}
