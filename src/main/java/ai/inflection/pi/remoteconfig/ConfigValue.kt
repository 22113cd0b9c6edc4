/*
 * Wraps a remote config value as a boolean, double, integer or string case, each read and written
 * by a Moshi-generated adapter.
 */
package ai.inflection.pi.remoteconfig

import com.squareup.moshi.JsonClass

/**
 * Being sealed, a when over these four cases needs no else branch.
 */
sealed interface ConfigValue {
  @JsonClass(generateAdapter = true)
  data class BooleanValue(
    val value: Boolean
  ) : ConfigValue

  @JsonClass(generateAdapter = true)
  data class DoubleValue(
    val value: Double
  ) : ConfigValue

  @JsonClass(generateAdapter = true)
  data class IntegerValue(
    val value: Int
  ) : ConfigValue

  @JsonClass(generateAdapter = true)
  data class StringValue(
    val value: String
  ) : ConfigValue
}
