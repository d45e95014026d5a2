/*
 * Generic asynchronous result: one value on success, no details on failure.
 */
package app.repository;

public interface Callback<T>{

    void onSuccess(T t);

    void onFailure();

}
