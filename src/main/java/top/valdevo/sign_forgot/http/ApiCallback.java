/*
 * Callback pair for an asynchronous result: a typed value on success, otherwise an error message.
 */
package top.valdevo.sign_forgot.http;

public interface ApiCallback<T> {
    void onSuccess(T result);

    void onError(String error);
}
