/*
 * Keeps one lazily created provider per offer-wall source in static fields and wires those
 * providers up. Source keys resolve to providers, SDK setup and user ids flow outward to each
 * wall, and server-sent coefficients flow into each provider's scoring fields. Every accessor here
 * creates its provider on first use, so nothing has to run before getProvider.
 */
package app.wall;

import android.app.Activity;
import android.content.Context;

import com.app.pocketmoney.bean.task.CoefficientConfig;
import com.app.pocketmoney.bean.task.DownloadCoefficient;
import com.app.pocketmoney.bean.task.SignCoefficient;

import com.cc.evangelion.SEELE;
import com.fenreren.DevInit;

import app.lib.core.common.system.info.AppInfo;
import app.sdk.offer.UserConfig;
import app.wall.provider.CcWallProvider;
import app.wall.provider.DianjoyWallProvider;
import app.wall.provider.YoumiWallProvider;

public class WallManager {

    public static WallProvider ccProvider;
    public static WallProvider dianjoyProvider;
    public static WallProvider youmiProvider;

    /**
     * Matching is case-insensitive, so "cc" and "CC" both resolve. Unknown keys return null and a
     * null key throws NullPointerException. The is* checks below are case-sensitive by contrast.
     */
    public static WallProvider getProvider(String appSource) {
        String source = appSource.toUpperCase();
        if (source.equals("CC")) {
            return getCcProvider();
        } else if (source.equals("DIANJOY")) {
            return getDianjoyProvider();
        } else if (source.equals("YOUMI")) {
            return getYoumiProvider();
        }
        return null;
    }

    public static DianjoyWallProvider getDianjoyProvider() {
        if (dianjoyProvider == null) {
            dianjoyProvider = new DianjoyWallProvider("DIANJOY");
        }
        return (DianjoyWallProvider) dianjoyProvider;
    }

    public static YoumiWallProvider getYoumiProvider() {
        if (youmiProvider == null) {
            youmiProvider = new YoumiWallProvider("YOUMI");
        }
        return (YoumiWallProvider) youmiProvider;
    }

    public static boolean isYoumi(String appSource) {
        return "YOUMI".equals(appSource);
    }

    public static boolean isCc(String appSource) {
        return "CC".equals(appSource);
    }

    public static boolean isDianjoy(String appSource) {
        return "DIANJOY".equals(appSource);
    }

    public static CcWallProvider getCcProvider() {
        if (ccProvider == null) {
            ccProvider = new CcWallProvider("CC");
        }
        return (CcWallProvider) ccProvider;
    }

    /**
     * The order matters for CcWallProvider: prepare calls SEELE.init before init sets the user id
     * and the main-thread handler.
     */
    public static void initProviders(Activity activity, String userId) {

        String ccAppId = AppInfo.getCcAppId();
        String ccUserId = AppInfo.getCcUserId();

        // 获取AppId和AppKey
        String youmiAppId = "YOUR_YOUMI_APP_ID";
        String youmiAppKey = "YOUR_YOUMI_APP_SECRET";
        // 获取publish Id
        String dianjoyPublisherId = "YOUR_DIANJOY_PUBLISHER_ID";

        getDianjoyProvider().initSdk(activity, userId, dianjoyPublisherId);

        getCcProvider().prepare(activity);
        getCcProvider().init(activity, userId, ccAppId, ccUserId);

        getYoumiProvider().initSdk(activity, userId, youmiAppId, youmiAppKey);
    }

    /** A later login's user id, for the walls that initProviders started. */
    public static void setUserId(Context context, String userId) {
        DevInit.setCurrentUserID(context, userId);
        SEELE.setUserId(context, userId);
        UserConfig.getInstance(context).setUserId(userId);
    }

    /**
     * config and both coefficient objects must be non-null, and each per-source Double must be
     * non-null to survive unboxing in applyCoefficients.
     */
    public static void updateCoefficients(CoefficientConfig config) {
        //本地记录一份
        DownloadCoefficient downloadCoefficient = config.getDownloadCoefficient();
        SignCoefficient signCoefficient = config.getSignCoefficient();
        {
            // Each provider gets [download, sign, 1]. Fixing base at 1 makes getSignBonus 0 and
            // getAppPoints equal to the download coefficient; for example, a download coefficient
            // of 1.2 gives app points of 1.2.
            Double[] coefficients = new Double[]{downloadCoefficient.getDIANJOY(), signCoefficient.getDIANJOY(), 1d};
            getDianjoyProvider().applyCoefficients(coefficients, config.getDianJoyUnit());
        }

        {
            Double[] coefficients = new Double[]{downloadCoefficient.getYOUMI(), signCoefficient.getYOUMI(), 1d};
            getYoumiProvider().applyCoefficients(coefficients, config.getYoumiUnit());
        }

        {
            Double[] coefficients = new Double[]{downloadCoefficient.getCC(), signCoefficient.getCC(), 1d};
            getCcProvider().applyCoefficients(coefficients, config.getCcUnit());
        }
    }
}
