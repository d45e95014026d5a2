package app.sdk.core.common.service.model.task;

/**
 * What a request to the SDK server asks for: the app's keys, the request kind (mode; the record
 * id when a download is tagged with it) and, for lists, page and count (0 = not sent).
 */
public class TaskConfig implements java.io.Serializable {
    public String primaryKey;
    public String secondaryKey;
    public String mode;
    public int page;
    public int count;

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSecondaryKey() {
        return this.secondaryKey;
    }

    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = String.valueOf(mode);
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
