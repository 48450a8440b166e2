package app.module.base.mvvm

/** Where an award comes from. */
enum class AwardType(val value: Int) {
    /**
     * Each source carries a fixed number in value, apart from its ordinal.
     */
    LOTTERY(1)
}
