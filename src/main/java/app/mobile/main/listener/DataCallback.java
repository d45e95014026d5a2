/*
 * Generic single-method hook that hands a caller one result of type T.
 */
package app.mobile.main.listener;

public interface DataCallback<T> {

    void onResult(T data);
}
