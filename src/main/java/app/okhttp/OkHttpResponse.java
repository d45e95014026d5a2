/*
 * Adapts an OkHttp Response to ResponseWrapper by reading its body, status code and request URL.
 */
package app.okhttp;

import app.request.ResponseWrapper;

import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public class OkHttpResponse extends ResponseWrapper<Response> {


    public OkHttpResponse(Response response) {
        super(response);
    }

    @Override
    public InputStream getStream() {
        // The stream and getBodyString read the same one-shot body, so only one of them can be
        // used for each response.
        return source.body().byteStream();
    }

    @Override
    public String getBodyString() {
        try {
            return source.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Long getContentLength() {
        // OkHttp reports -1 when the length is unknown.
        return source.body().contentLength();
    }

    @Override
    public int getCode() {
        return source.code();
    }

    @Override
    public String getUrl() {
        return source.request().url().toString();
    }
}
