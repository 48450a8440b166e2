package app.module.cornucopia.model

object WeekSignInData {

    /** The seven days of the sign-in week. */
    class Week(val list: MutableList<Day>?) {

        /** A day of the week and the money its sign-in gives. */
        class Day(val isToday: Boolean, val money: String) {
            @JvmField var signed = false
            @JvmField var canSignIn = false
            @JvmField var canReissue = false
            @JvmField var availableTomorrow = false
        }
    }
}
