/*
 * Status codes carried by ResponseMap. Only 1000 counts as success in MyObserver.onNext.
 */
package top.valdevo.sign_forgot.http;

public interface ResultCode {

    int STATUS_SUCCESS = 1000;

    int STATUS_FAILED_ERROR = 1001;

    int STATUS_FAILED_NOT_FOUND = 1002;

    int STATUS_FAILED_ERROR_PERMISSION = 1003;


}
