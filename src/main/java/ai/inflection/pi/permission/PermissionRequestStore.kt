/*
 * Abstracts a persisted flag recording whether the microphone permission has ever been requested.
 */
package ai.inflection.pi.permission

interface PermissionRequestStore {
    fun wasRequested(): Boolean
    fun markRequested()
}
