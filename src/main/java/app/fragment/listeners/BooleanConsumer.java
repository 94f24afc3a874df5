/*
 * Receives a Boolean stream result and does nothing with it.
 */
package app.fragment.listeners;

import io.reactivex.functions.Consumer;

public final class BooleanConsumer implements Consumer<Boolean> {
    @Override
    public final void accept(Boolean result) {
        // the result is ignored
    }
}
