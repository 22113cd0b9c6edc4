/*
 * Holds one profile row: a vector resource id, its label and its ProfileAction.
 */
package ai.inflection.pi.profile

data class ProfileCellData(

    val vectorResourceId : Int,
    val text                : String,
    val action              : ProfileAction
)
