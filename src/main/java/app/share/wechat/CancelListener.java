/*
 * Removes a pending share's bookkeeping from ShareManager when its progress dialog is cancelled,
 * whether by the user or by onShareResult calling cancel() after a result.
 */
package app.share.wechat;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.util.SparseIntArray;

public class CancelListener implements android.content.DialogInterface.OnCancelListener {
    public final ShareManager manager;
    /**
     * Hash of the image key (thumbUrl or url), which indexes both the requests map and the dialogs
     * map.
     */
    public final int requestKey;
    /**
     * Hash of the ad id, which indexes the scene-code map instead.
     */
    public final int sceneKey;

    public CancelListener(ShareManager mgr, int reqKey, int sceneKey) {
        this.manager = mgr;
        this.requestKey = reqKey;
        this.sceneKey = sceneKey;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        SparseArray<ShareRequest> requestMap = ShareManager.getRequests(manager);
        requestMap.remove(requestKey);
        SparseArray<ProgressDialog> dialogMap = ShareManager.getDialogs(manager);
        dialogMap.remove(requestKey);
        SparseIntArray sceneMap = ShareManager.getSceneCodes(manager);
        sceneMap.delete(sceneKey);
    }
}
