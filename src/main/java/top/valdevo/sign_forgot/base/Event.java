package top.valdevo.sign_forgot.base;

/**
 * An EventBus message: a code from bean.EventCode and its payload.
 */
public class Event<T> {
    /**
     * The code selects how a subscriber reads data.
     */
    public final int code;
    public final T data;

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
