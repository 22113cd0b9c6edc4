package ai.inflection.pi.login.ageverification

/** The age ranges offered by the age gate and the age verification screen, in display order. */
enum class AgeOption {
    OVER_18,
    UNDER_18;

    fun label(): String = when (this) {
        OVER_18 -> "I\u2019m 18 or older"
        UNDER_18 -> "I\u2019m under 18"
    }
}
