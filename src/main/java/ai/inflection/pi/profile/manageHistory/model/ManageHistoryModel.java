/*
 * Declares a final class with no members of its own.
 */
package ai.inflection.pi.profile.manageHistory.model;

public final class ManageHistoryModel {
}
