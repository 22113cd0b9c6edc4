package ai.inflection.pi.login

import androidx.navigation.NavArgumentBuilder

/**
 * Marks the is new user navigation argument as nullable.
 */
object IsNewUserArgument: (NavArgumentBuilder) -> Unit {
    /**
     * Nullable so the isNewUser query parameter can be left out of the AGE_VERIFICATION route.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        builder.nullable = true
    }
}
