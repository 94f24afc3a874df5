/*
 * Callback pair for an asynchronous result; failure carries no detail.
 */
package top.valdevo.sign_forgot.http;

public interface HttpListener<T> {
    void success(T t);
    void failed();
}
