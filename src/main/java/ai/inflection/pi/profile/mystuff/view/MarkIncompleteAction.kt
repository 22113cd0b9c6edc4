package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.EditToDoItem
import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel

class MarkIncompleteAction(
    private val reminder: Todo,
    private val onUpdate: (Boolean) -> Unit,
    private val viewModel: ShoppingViewModel?
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // A checked value of true is ignored entirely, so this handler never marks an item
        // complete.
        if (!checked) {
            reminder.completed = checked
            onUpdate(checked)

            val update = listOf(
                EditToDoItem(
                    id = reminder.id,
                    completed = reminder.completed,
                    title = reminder.title
                )
            )
            editToDo(viewModel, EditToDO(update))
            // Nothing is tracked when the view model or its eventsAnalytics is null.
            viewModel?.eventsAnalytics?.track(EventsTrack("todo_panel:mark_incomplete", DiscoverMapFactory.of("title", "${reminder.title}")))
        }
    }
}
