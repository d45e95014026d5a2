package app.dispatch;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.report.request.RequestBuilder;
import app.report.request.json.TaskResourceStore;
import app.sdk.core.common.base.download.net.http.HttpRequest;
import app.sdk.core.common.base.util.JsonUtil;
import app.sdk.core.common.service.model.task.TaskConfig;
import app.sdk.core.common.util.net.fetch.ResponseFetcher;
import app.sdk.core.feature.tasks.constants.SyncLogTags;

/**
 * Fetches one page of records of one kind (1 = offers, 6 = follow-up/sign records) and fills
 * KeyValueCache for each record, so DeviceReport.computeSignalLevel has values to read.
 *
 * Request: POST of RequestBuilder.buildPostBody (mode = kind, page, count) to the base URL of
 * ResponseFetcher. Response (keys named after this package's fields):
 * {"code":0,"records":[{"sourceId":7,"userAgent":name,"address":package,"networkType":icon,
 *   "signalStrength":points,"manufacturer":size,"operator":description,"url":link,
 *   "message":text,"status":0,"intValue":1,"flagValue":1,"levelValue":0,"typeValue":0,
 *   "detail":[{"delay":epochSeconds,"name":step,"type":points}]}]}
 * A non-zero code gives ApiException(code); no or unreadable response gives FetchException.
 */
public class TaskSyncer {
    public static final int MAX_RETRIES = 1;

    public final Context context;
    public final int page;
    public final int count;
    public final int type;

    public TaskSyncer(Context context, int page, int count, int type) {
        this.context = context;
        this.page = page;
        this.count = count;
        this.type = type;
    }

    /** attempt: how many tries came before this one; a missing response is retried once. */
    public RecordList fetchTasks(int attempt) throws ApiException, FetchException {
        TaskConfig config = new TaskConfig();
        config.setPrimaryKey(TaskResourceStore.getPrimaryKey());
        config.setSecondaryKey(TaskResourceStore.getSecondaryKey());
        config.setMode(this.type);
        config.setPage(this.page);
        config.setCount(this.count);
        String body = RequestBuilder.buildPostBody(this.context, config);
        HttpRequest request = new HttpRequest();
        request.setBody(body);
        String responseText = ResponseFetcher.fetch(this.context, body, request);
        if (responseText == null) {
            if (attempt < MAX_RETRIES) {
                return fetchTasks(attempt + 1);
            }
            throw new FetchException(SyncLogTags.emptyResponseMessage());
        }

        JSONObject root = JsonUtil.parseObject(responseText);
        if (root == null) {
            throw new FetchException(SyncLogTags.emptyResponseMessage());
        }
        int code = JsonUtil.getInt(root, "code", -1);
        if (code != 0) {
            throw new ApiException(code, SyncLogTags.errorCodeMessage(), code);
        }

        RecordList records = new RecordList();
        JSONArray items = JsonUtil.getArray(root, "records");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                DeviceReport record = parseRecord(item);
                seedCache(record, item);
                records.addRecord(record);
            }
        }
        return records;
    }

    public final DeviceReport parseRecord(JSONObject item) {
        DeviceReport record = new DeviceReport();
        record.setSourceId(JsonUtil.getInt(item, "sourceId", 0));
        record.setUserAgent(JsonUtil.getString(item, "userAgent", ""));
        record.setAddress(JsonUtil.getString(item, "address", ""));
        record.setNetworkType(JsonUtil.getString(item, "networkType", ""));
        record.setSignalStrength(JsonUtil.getInt(item, "signalStrength", 0));
        record.setManufacturer(JsonUtil.getString(item, "manufacturer", ""));
        record.setOperator(JsonUtil.getString(item, "operator", ""));
        record.setUrl(JsonUtil.getString(item, "url", ""));
        record.setMessage(JsonUtil.getString(item, "message", ""));
        record.setStatus(JsonUtil.getInt(item, "status", 0));

        TaskList detail = new TaskList();
        JSONArray steps = JsonUtil.getArray(item, "detail");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject step = steps.optJSONObject(i);
            if (step != null) {
                detail.add(new TaskEntry(step.optLong("delay", 0L),
                        JsonUtil.getString(step, "name", ""), JsonUtil.getInt(step, "type", 0)));
            }
        }
        record.setDetail(detail);
        return record;
    }

    /**
     * Fills the four per-record values and maps the record's package and id to the record id,
     * the key SdkManager.onEvent looks up.
     */
    public final void seedCache(DeviceReport record, JSONObject item) {
        KeyValueCache cache = KeyValueCache.getInstance();
        int id = record.getSourceId();
        cache.setIntValue(id, JsonUtil.getInt(item, "intValue", 0));
        cache.setFlagValue(id, JsonUtil.getInt(item, "flagValue", 0));
        cache.setLevelValue(id, JsonUtil.getInt(item, "levelValue", 0));
        cache.setTypeValue(id, JsonUtil.getInt(item, "typeValue", 0));
        cache.setStringValue(String.valueOf(id), id);
        String address = record.getAddress();
        if (address != null && !address.isEmpty()) {
            cache.setStringValue(address, id);
        }
    }
}
