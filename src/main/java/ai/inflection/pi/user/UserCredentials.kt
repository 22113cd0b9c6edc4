package ai.inflection.pi.user

/**
 * Read-only view of the current user's identity and session token.
 */
public interface UserCredentials {
  public val id: String
  public val email: String
  public val token: String
  public val isLoggedIn: Boolean
}
