/*
 * Callback whose result is the whole response body read as a string.
 */
package app.download;

import app.request.ResponseWrapper;

public abstract class StringCallback extends ResultCallback<String> {

    @Override
    public String parse(ResponseWrapper response) {
        return response.getBodyString();
    }

}
