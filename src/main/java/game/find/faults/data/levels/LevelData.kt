package game.find.faults.data.levels

/**
 * The differences of every level, one list per level in the order of the level set's pictures.
 * Each entry is an index 0–8 into the nine anchors PickActivity lays out: 0 top-left, 1 top,
 * 2 top-right, 3 right, 4 bottom-right, 5 bottom, 6 bottom-left, 7 left, 8 centre.
 * Every call builds new mutable lists.
 */
object LevelData {
    private val all = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8)

    private fun levels(vararg levels: IntArray): MutableList<MutableList<Int>> =
        levels.mapTo(mutableListOf()) { it.toMutableList() }

    /** 入门: 16 levels. */
    fun beginnerLevels() = levels(
        all, intArrayOf(0, 2, 4, 6, 8, 1), all, intArrayOf(1, 3, 5, 7, 8, 0, 4), intArrayOf(0, 1, 2, 6, 5, 4), all,
        intArrayOf(8, 0, 4), intArrayOf(1, 5, 3, 7), intArrayOf(2, 6, 8, 0, 4), intArrayOf(7, 3, 1, 5, 8, 2),
        intArrayOf(0, 4, 8, 2, 6, 1, 5), intArrayOf(3, 7, 0, 2, 4, 6, 1, 5), all, intArrayOf(6, 7, 0, 1, 2),
        intArrayOf(8, 3, 5, 7), intArrayOf(4, 0, 2, 6, 8, 1, 3, 5)
    )

    /** 普通: 6 levels. */
    fun normalLevels() = levels(
        all, intArrayOf(0, 1, 2, 3, 4, 5, 6, 7), all, all, all, intArrayOf(8, 7, 6, 5, 4, 3, 2, 1)
    )

    /** 困难: 6 levels. */
    fun hardLevels() = levels(
        intArrayOf(0, 2, 4, 6, 1, 3, 8), intArrayOf(1, 3, 5, 7, 0, 4), all,
        intArrayOf(0, 1, 2, 3, 4, 5, 6, 8), intArrayOf(8, 6, 4, 2, 0, 5), all
    )

    /** 噩梦: 6 levels. */
    fun nightmareLevels() = levels(
        intArrayOf(0, 1, 2, 3, 4, 5, 6, 7), intArrayOf(1, 2, 3, 4, 5, 6, 7, 8), intArrayOf(0, 2, 4, 6, 8),
        intArrayOf(8, 0, 1, 2, 3, 5, 6, 7), intArrayOf(0, 1, 3, 4, 5, 6, 7, 8), intArrayOf(2, 4, 6, 8, 1, 5)
    )
}
