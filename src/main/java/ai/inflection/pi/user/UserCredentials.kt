package ai.inflection.pi.user

/**
 * Read-only view of the user's profile as the settings keep it (the session itself is the server's
 * cookie).
 */
public interface UserCredentials {
  /** The stored full name. */
  public val id: String
  public val email: String
  /** The stored first name, the name Pi calls the user. */
  public val token: String
  /** The EU/UK region flag: such users are asked for their data consent. */
  public val isLoggedIn: Boolean
}
