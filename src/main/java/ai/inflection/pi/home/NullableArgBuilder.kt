package ai.inflection.pi.home

import androidx.navigation.NavArgumentBuilder

// Marks a navigation argument as nullable.
internal val NullableArgBuilder: NavArgumentBuilder.() -> Unit = {
    nullable = true
}
