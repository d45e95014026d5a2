/*
 * Wraps a library-specific response so callbacks can read the body, length, status and URL without
 * depending on that library.
 */
package app.request;

import java.io.InputStream;

public abstract class ResponseWrapper<T> {

    public final T source;

    public ResponseWrapper(T response) {
        this.source = response;
    }

    public abstract InputStream getStream();

    public abstract String getBodyString();

    public abstract Long getContentLength();

    public abstract int getCode();

    public abstract String getUrl();

}
