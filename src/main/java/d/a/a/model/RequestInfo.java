/*
 * Pairs a ServerEvent with an integer code and an optional tag; the two-argument constructor
 * delegates with a null tag.
 */
package d.a.a.model;

import app.account.ServerEvent;

public class RequestInfo {
    public int code;
    public ServerEvent request;
    public String tag;

    public RequestInfo(ServerEvent serverEvent, int code) {
        this(serverEvent, code, null);
    }

    public RequestInfo(ServerEvent serverEvent, int code, String tag) {
        this.request = serverEvent;
        this.code = code;
        this.tag = tag;
    }
}
