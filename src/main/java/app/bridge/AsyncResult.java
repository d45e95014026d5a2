package app.bridge;

/** What the host says about a request. Actions map it to result codes: 0, 4, else 3. */
public enum AsyncResult {
    Success,
    UnSupport,
    Fail
}
