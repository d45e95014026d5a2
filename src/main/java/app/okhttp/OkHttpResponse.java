package app.okhttp;

import app.request.ResponseWrapper;

import g.b0;

import java.io.IOException;
import java.io.InputStream;

/**
 * Each getter reads from source on every call, and nothing is cached.
 */
public class OkHttpResponse extends ResponseWrapper<b0> {


    public OkHttpResponse(b0 response) {
        super(response);
    }

    @Override
    public InputStream getStream() {
        return source.j().j();
    }

    @Override
    public String getBodyString() {
        // Returns null instead of throwing when the body cannot be read.
        try {
            return source.j().o();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Long getContentLength() {
        return source.j().l();
    }

    @Override
    public int getCode() {
        return source.l();
    }

    @Override
    public String getUrl() {
        return source.s().h().toString();
    }
}
