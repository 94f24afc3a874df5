package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

/**
 * Runs the upstream collection through ChannelFlow's channel unless collect below finds a path
 * that needs no channel.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    // upstream is Flow.collect
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    /**
     * Channel path: every value passed to flowCollect's collector is sent into the producer scope.
     */
    final override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    final override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == -3) { // optional channel: no buffer was requested
            val collectContext = coroutineContext
            // Elements on the right of + replace same-key elements of collectContext, so an equal
            // result means nothing would change.
            val newContext = collectContext + context // compute resulting collect context
            // #1: If the resulting context happens to be the same as it was -- delegate to upstream with the same context
            if (newContext == collectContext)
                return flowCollect(collector)
            // #2: If the dispatcher is the same but buffer & its overflow strategy is not specified --
            // delegate to upstream, too, so that we don't add unnecessary dispatch and channel between them
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(newContext, collectContext, collector)
            }
        }
        // if any other path is required, use super collect
        super.collect(collector) // general implementation
    }

    private suspend fun collectWithContextUndispatched(
        newContext: CoroutineContext,
        collectContext: CoroutineContext,
        collector: FlowCollector<T>
    ) {
        // #3: Avoid extra dispatch when changing the context and buffer & its overflow strategy is not specified
        // we must ensure OUR COLLECTOR is called from ITS OWN context though
        val safeCollector = collector.let {
            // Sending and no-op collectors may be called from any context; any other collector is
            // wrapped so it is still invoked in collectContext.
            if (it is SendingCollector<*> || it is NopCollector) it else UndispatchedContextCollector(collector, collectContext)
        }
        // The context switches without a dispatch, and the thread context elements of newContext
        // are in place while flowCollect runs.
        withContextUndispatched(newContext, safeCollector, threadContextElements(newContext)) {
            flowCollect(it)
        }
    }

    /**
     * Shows the upstream flow followed by ChannelFlow's own description.
     */
    final override fun toString(): String = "$flow -> ${super.toString()}"
}
