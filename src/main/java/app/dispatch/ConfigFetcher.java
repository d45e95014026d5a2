/*
 * Requests a remote config and reduces the reply to a Range, returning null on any failure. It
 * reads two keys from TaskResourceStore, builds a TaskConfig and a post body, fetches the response
 * through ResponseFetcher, then checks a status code and a low/high pair. Every exception is
 * caught and becomes null, including the FetchException raised for a null response, so callers
 * only ever see a Range or null.
 */
package app.dispatch;

import android.content.Context;

import org.json.JSONObject;

import app.sdk.core.common.base.download.net.http.HttpRequest;
import app.sdk.core.common.base.util.JsonUtil;
import app.util.StringUtil;
import app.sdk.core.common.service.model.task.TaskConfig;
import app.report.request.RequestBuilder;
import app.report.request.json.TaskResourceStore;
import app.net.params.Logger2;
import app.sdk.core.common.util.net.fetch.ResponseFetcher;
import app.sdk.core.feature.tasks.constants.SyncLogTags;
import app.sdk.core.feature.tasks.constants.SyncParams;

public class ConfigFetcher {
    public Context context;

    public ConfigFetcher(Context context) {
        this.context = context;
    }

    public Range fetchConfig() {
        try {
            TaskConfig config = new TaskConfig();
            String primaryKey = TaskResourceStore.getPrimaryKey();
            String secondaryKey = TaskResourceStore.getSecondaryKey();
            // If either key is blank, the method stops before any network call.
            if (StringUtil.isBlank(new String[]{primaryKey})) {
                return null;
            }

            if (StringUtil.isBlank(new String[]{secondaryKey})) {
                return null;
            }

            config.setPrimaryKey(primaryKey);
            config.setSecondaryKey(secondaryKey);
            config.setMode(SyncParams.defaultSource());
            config.setMode(3);
            String body = RequestBuilder.buildPostBody(this.context, config);
            HttpRequest request = new HttpRequest();
            request.setBody("");
            request.setUrl(SyncLogTags.configUrl());
            String responseText = ResponseFetcher.fetch(this.context, body, request);
            // This throw lands in the catch below, so a missing response also ends as null.
            if (responseText == null) {
                throw new FetchException(SyncLogTags.emptyResponseMessage());
            }

            JSONObject root = JsonUtil.parseObject(responseText);
            if (root == null) {
                return null;
            }

            int remoteStatus = JsonUtil.getInt(root, "", -1);
            if (remoteStatus != 0) {
                Logger2.logMessage(SyncLogTags.errorCodeMessage(), remoteStatus);
                return null;
            }

            JSONObject info = JsonUtil.getObject(root, "", (JSONObject)null);
            int low = JsonUtil.getInt(info, "", 0);
            int high = JsonUtil.getInt(info, "", 0);
            // Equal bounds pass, and only a low value greater than the high value is logged and
            // rejected; e.g. 3 and 5 give Range(3,5), but 5 and 3 give null.
            if (low > high) {
                Logger2.logMessage(SyncLogTags.invalidRangeMessage());
                return null;
            }

            return new Range(low, high);
        } catch (Throwable e) {
            return null;
        }
    }
}
