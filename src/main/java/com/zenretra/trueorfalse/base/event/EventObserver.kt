package com.zenretra.trueorfalse.base.event

import androidx.lifecycle.Observer

/**
 * Hands each event's content to onEvent once.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(event: Event<T>) {
        event.handle(onEvent)
    }
}
