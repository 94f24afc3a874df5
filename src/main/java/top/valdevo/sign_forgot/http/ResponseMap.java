package top.valdevo.sign_forgot.http;

/**
 * Envelope of every API answer: a ResultCode, a message and the data.
 */
public class ResponseMap<T> {
    /**
     * Filled from JSON; data stays null when the answer has none.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
