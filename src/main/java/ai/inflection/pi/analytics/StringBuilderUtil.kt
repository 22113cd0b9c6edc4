package ai.inflection.pi.analytics

import logging.Logger

object StringBuilderUtil {

  /**
   * Builds [string1] with a StringBuilder of initial capacity [estimatedMsgLength]; [string2] is not used.
   */
  @JvmStatic
  fun concatString(
    estimatedMsgLength: Int,
    string1: String,
    string2: String,
  ): String = StringBuilder(estimatedMsgLength)
    .append(string1)
    .toString()

  /**
   * Logs under [string2] the text of [string1] followed by [estimatedMsgLength].
   */
  @JvmStatic
  fun logMessage(
    estimatedMsgLength: Int,
    string1: String,
    string2: String,
  ) {
    Logger.log(
      string2,
      StringBuilder(string1).append(estimatedMsgLength).toString()
    )
  }
}
