package game.blocks

object LevelTable {

    /**
     * A value split into its tens and ones digits.
     */
    class Digits {
        /**
         * Both digits start at 0, and nothing here keeps them within 0 to 9.
         */
        var tens = 0
        var ones = 0
    }
}
