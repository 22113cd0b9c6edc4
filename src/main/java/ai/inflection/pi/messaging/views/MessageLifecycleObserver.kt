/*
 * Ties the view model's reminder toast tracking job to the screen lifecycle, starting it on resume
 * and cancelling it on pause.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.ReminderToastTrackingJob
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class MessageLifecycleObserver(val viewModel: MessageViewModel) : LifecycleEventObserver {
    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME ->  {
                // Launching only when no job exists or the current one is inactive keeps repeated
                // resumes from running two jobs at once.
                if ((viewModel.actionJob == null || !(viewModel.actionJob!!).isActive)) {
                    viewModel.actionJob = viewModel.viewModelScope.launch { ReminderToastTrackingJob(viewModel)(this) }
                }
            }
            Lifecycle.Event.ON_PAUSE -> 
                {
                    viewModel.actionJob?.cancel()
                    // Cleared so the next resume sees null and starts a fresh job.
                    viewModel.actionJob = null
                }
            else -> {
            }
        }
    }
}
