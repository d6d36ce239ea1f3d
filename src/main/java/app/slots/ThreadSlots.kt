package app.slots

class ThreadSlots {
    companion object {
        /**
         * Not const, so reading it from Kotlin runs the companion init block.
         */
        @JvmField
        val BASE_INDEX: Int = 0

        init {
            // Creates four thread-local slots; the array is not kept.
            val slots = Array(4) {
                ThreadLocal<Any?>()
            }
        }
    }
}
