package util.callback;

import android.support.annotation.NonNull;

/**
 * @function 结果回调->结果集 <code>String[]</code>
 */
public interface ResultCallback {
    /**
     * 返回请求成功
     *
     * @param resultInfo 具体详情
     */
    void onSucceed(@NonNull String[] resultInfo);

    /**
     * 返回请求失败
     *
     * @param resultInfo 具体详情
     */
    void onFail(@NonNull String[] resultInfo);
}
