/*
 * Contract for session setup, logout and account deletion.
 */
package ai.inflection.pi.user

public interface UserSessionManager {

  public fun initialize()

  public suspend fun logout()

  public suspend fun deleteAccount(): Boolean
}
