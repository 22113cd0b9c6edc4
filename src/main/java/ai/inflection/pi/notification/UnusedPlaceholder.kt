/*
 * Declares an empty public class in the notification package, with no members or behavior.
 */
package ai.inflection.pi.notification

class UnusedPlaceholder
