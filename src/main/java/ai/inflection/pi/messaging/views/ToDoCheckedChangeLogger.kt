/*
 * Prints every checked-state change it is invoked with, using one shared companion instance.
 */
package ai.inflection.pi.messaging.views

class ToDoCheckedChangeLogger : (Boolean) -> Unit {
  override fun invoke(isChecked: Boolean) {
    println("ToDoScreen: onCheckedChange called with isChecked: $isChecked")
  }

  companion object {
    val instance = ToDoCheckedChangeLogger()
  }
}
