package app.slots

class SlotKey : Comparable<SlotKey> {
    /**
     * Every key compares equal, so a sorted set or map keeps only one.
     */
    override fun compareTo(other: SlotKey): Int = 0

    companion object {
        @JvmField
        val NO_SLOT: Int = 0

        init {
            // Reading the field forces ThreadSlots to run its static initialisation.
            val baseIndex = ThreadSlots.BASE_INDEX
        }
    }
}
