/*
 * Holds one flag, false by default, named isReenter.
 */
package ai.inflection.pi.login.otp

data class SetPhoneNumberConfig(val isReenter: Boolean = false)
