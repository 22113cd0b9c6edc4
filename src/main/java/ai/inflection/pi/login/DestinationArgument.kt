package ai.inflection.pi.login

import androidx.navigation.NavArgumentBuilder

/**
 * Marks the destination navigation argument as nullable.
 */
object DestinationArgument: (NavArgumentBuilder) -> Unit {
    /**
     * Nullable so the destination query parameter can be left out of the AGE_VERIFICATION route.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        builder.nullable = true
    }
}
