package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.ChatMessage
import ai.inflection.pi.messaging.MessagingTurn
import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingListResponse
import ai.inflection.pi.profile.mystuff.view.model.ShoppingResponse
import ai.inflection.pi.profile.mystuff.view.model.TodosResponse

data class MessageViewState(
    @JvmField
    var isCallPiEnabled: Boolean = true,
    @JvmField
    var newChat: Boolean = false,
    val isVoiceEnabled: Boolean = false,
    val showPiThinking: Boolean = false,
    val hasStreamingError: Boolean = false,
    val messageTextFieldValue: String = "",
    val chatTitle: String = "",
    val messagingTurn: MessagingTurn = MessagingTurn.USER,
    var messages: List<MessageEntry> = emptyList(),
    val longPressedMessage: ChatMessage? = null,
    val showNoNetworkBanner: Boolean = false,
    val voiceSelectionModelState: Boolean = false,
    val showMessages: Boolean = false, // false by default
    val isFetchingMessages: Boolean = true,
    val showPermissionRequestRationale: Boolean = false,
    @JvmField
    val isUserConfiguringSettings: Boolean = false,
    val showCharacterLimitError: Boolean = false,
    val isDiscoverFeatureEnabled: Boolean = false,
    val remainingMessageCount: Int? = null,
    val remainingRestoreMessage: String? = null,
    val shouldRemoveStreamingDelays: Boolean = false,
    val showPopup: Boolean = false,
    val shoppingDataMap: Map<String,ShoppingListResponse> = mapOf(),
    val todosDataMap: Map<String,List<TodosResponse?>> = mapOf(),
    val shoppingResponse: ShoppingResponse? = null,
    var reminderDataMap: Map<String,List<ReminderSingleResponse?>> = mapOf(),
    val isLoadingShoppingData: Boolean = false,
    val isLoadingReminders: Boolean = false,
    val remindersDataError: String? = null,
    val isReminderBottomSheetViewOrNot:Boolean =false,
    val shoppingDataError:String? = null,
    var parentConversationId:String ? = null,
    val conversationIds: List<String> = ArrayList(),
    val isInputEnabled: Boolean = true,
    val quotaRestorationDate: String? = null,
    val hasAlt: Boolean = false,
    val currentSid: String? = null,
    val homeChat: String? = null,
    val replyVisible: Boolean = false,
    val replyingToAssociatedMessage: List<MessageEntry> = emptyList(),
    val historySearch: String = "",
    val portraitOrientation: Boolean = true,
    val showControlFlows: Boolean = false,
    val isTodosLoading: Boolean = false,
    val showTodosMainScreen: Boolean = false,
    val isTodoContentFetching: Boolean = false,
    val audioButtonView: Boolean = false,
    val showSnackbarNotification: Boolean = false,
)
