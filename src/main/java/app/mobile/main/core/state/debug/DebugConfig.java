package app.mobile.main.core.state.debug;

/**
 * 调试开关：打开后输出日志、显示接口错误提示并允许调试 WebView。发布包为 false。
 */
public class DebugConfig {
    public static boolean debug = false;
}
