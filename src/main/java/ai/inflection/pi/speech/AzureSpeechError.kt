/*
 * Holds a speech error's reason, code and details as strings and compares errors by value.
 */
package ai.inflection.pi.speech

class AzureSpeechError(
    val reason: String,
    val errorCode: String,
    val details: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AzureSpeechError) return false
        if (reason != other.reason) return false
        if (errorCode != other.errorCode) return false
        if (details != other.details) return false
        return true
    }

    /**
     * Combines the same three fields that equals checks, with multiplier 31, so equal errors hash
     * alike.
     */
    override fun hashCode(): Int {
        var acc = reason.hashCode()
        acc = acc * 31 + errorCode.hashCode()
        acc = acc * 31 + details.hashCode()
        return acc
    }

    override fun toString(): String =
        "AzureSpeechError(reason=" + reason + ", errorCode=" + errorCode + ", details=" + details + ")"
}
