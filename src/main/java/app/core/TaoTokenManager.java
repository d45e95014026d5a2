package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 淘口令：登录配置（ConfigObj.taoCommand）下发的口令先保存下来，应用启动（"APP_START"）时
 * 随机取一条放进剪贴板。
 */
public class TaoTokenManager {
    public static final String TRIGGER_APP_START = "APP_START";

    public static final List<String> tokens = new ArrayList<>();

    /**
     * 保存服务端下发的口令，替换上一次的。
     */
    public static synchronized void tryTriggerToken(List<String> taoCommand) {
        tokens.clear();
        for (String token : taoCommand) {
            if (!TextUtils.isEmpty(token)) {
                tokens.add(token);
            }
        }
    }

    /**
     * 在 trigger 时机把一条口令复制到剪贴板；目前只有 "APP_START"。
     */
    public static synchronized void tryTriggerToken(String trigger) {
        if (!TRIGGER_APP_START.equals(trigger) || tokens.isEmpty()) {
            return;
        }
        String token = tokens.get(new Random().nextInt(tokens.size()));
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, token));
        }
    }
}
