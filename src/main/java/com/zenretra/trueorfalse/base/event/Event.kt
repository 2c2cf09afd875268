package com.zenretra.trueorfalse.base.event

/**
 * Wraps a one-shot value, such as a screen change or an error, so it is acted on only once even
 * though LiveData redelivers its latest value to a rebuilt view.
 */
class Event<out T>(private val content: T) {

    private var isHandled = false

    /**
     * Runs the action with the content the first time only. The content itself may be null.
     */
    fun handle(action: (T) -> Unit) {
        if (!isHandled) {
            isHandled = true
            action(content)
        }
    }
}
