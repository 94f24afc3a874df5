/*
 * Callback with two outcomes: success receives a value of type T, failed receives nothing.
 */
package top.valdevo.sign_forgot.bean;

public interface HttpListener<T> {
	void success(T listBean);
	void failed();
}
