package com.cc.evangelion.auth;

import android.content.Context;

/**
 * The label (abstract) that Statistic sends with an event. How the SDK made it is not in the
 * code: it is one of the strings the code keeps hidden, so it is left empty.
 */
public class AbstractGenerator {

    public static String getAbstract(Context context, String methodName) {
        return "";
    }
}
