package com.cc.evangelion.widget.toastie.newtoast;

import com.cc.evangelion.util.DeviceUtil;

public class OSJudgementUtil {

    public static boolean isMIUI() {
        return DeviceUtil.isMiui();
    }
}
