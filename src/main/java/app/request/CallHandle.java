/*
 * Base handle returned by get and post, typed by the underlying call class.
 */
package app.request;

public abstract class CallHandle<T> {
    public CallHandle(T call){}
}
