package app.fragment.listeners;

import io.reactivex.functions.Consumer;

/**
 * Receives a Boolean result and discards it.
 */
public final class BooleanConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        // the result is ignored
        Boolean result = (Boolean) obj;
    }
}
