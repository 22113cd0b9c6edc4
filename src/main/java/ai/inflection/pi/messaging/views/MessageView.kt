/*
 * Builds the chat screen from the view model's state flow and keeps a little local UI state next
 * to it: the draft text, the list's scroll state, the viewport size and whether the keyboard is
 * open. A side effect hands the view model callbacks for focus, login, calls and refresh. Launched
 * effects then load the conversation, collect one-off effects, sync a cleared draft, insert
 * pending text, page in older messages and jump once to the newest. Disposable effects attach a
 * lifecycle observer and a layout listener, each tied to its key. A Scaffold draws the top bar,
 * the composer and either the greeting or the list, and the long-press menu is layered over all of
 * it.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.viewModel.MessagingState
import ai.inflection.pi.R
import ai.inflection.pi.home.HomeRouter
import ai.inflection.pi.messaging.ChatTitleAndListState
import ai.inflection.pi.messaging.LoginDialogPresenter
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.MessagingTurn
import ai.inflection.pi.messaging.ReplyMessageStateLambda
import ai.inflection.pi.messaging.ResetChatListState
import ai.inflection.pi.messaging.backFromReply
import ai.inflection.pi.messaging.effect.MessageEffect
import ai.inflection.pi.messaging.menu.MessageMenuAction
import ai.inflection.pi.messaging.menu.MessageMenuView
import ai.inflection.pi.messaging.onClickOfChildMessage
import ai.inflection.pi.messaging.onDiscoverClick
import ai.inflection.pi.messaging.runViewAppear
import ai.inflection.pi.messaging.loadNextPage
import ai.inflection.pi.permission.shouldShowRecordAudioRationale
import android.Manifest
import android.app.Activity
import ai.inflection.pi.ui.components.IconButtons
import ai.inflection.pi.ui.components.NavigationBarWithMenu
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.airbnb.lottie.compose.rememberLottieComposition
import io.sentry.compose.SentryModifier.sentryTag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import typography.AppTypography
import kotlin.jvm.internal.Ref

/**
 * The chat screen: the message list (or the greeting while it is empty), the composer with its
 * send/call button and the long-press message menu, wired to [viewModel]. Navigation requested by
 * the view model goes through [router]; [openDrawer] opens the side menu. No part of the chat
 * screen reacts to [volumeKeyEvent] (its collector, VisibilityStateCollector, raises a voice hint
 * that nothing shows).
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun MessageView(
    viewModel: MessageViewModel,
    router: HomeRouter,
    openDrawer: () -> Unit,
    navController: NavController,
    volumeKeyEvent: Flow<Int>,
) {
    // Lambdas that run later, such as the keyboard listener, read uiState.value to get the current
    // turn. Reading the state captured below would give the value from an older composition.
    val uiState = viewModel.uiStateFlow.collectAsState()
    val state = uiState.value
    val context = LocalContext.current
    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Seeded once from the view model's text, because remember has no key. Later non-empty values
    // from the view model are not copied in; only clearing is synced, by the effect further down.
    val textFieldValue = remember { mutableStateOf(TextFieldValue(state.messageTextFieldValue)) }
    // Stays IntSize.Zero until the list's onSizeChanged callback reports a real size.
    val viewPortSize = remember { mutableStateOf(IntSize.Zero) }
    // Written only by the keyboard listener. AutoScrollToBottomEffect and the composer's touch
    // handler read it.
    val isKeyboardOpen = remember { mutableStateOf(false) }
    val piThinkingDots = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.progressing_dots))
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    // The view model reaches the screen through these: focus, the login dialog and the call route.
    SideEffect {
        // SideEffect runs after every successful composition, so the view model always holds the
        // current focus manager. A fresh callback object, built on the current scope and router,
        // is assigned each time.
        viewModel.focusController = focusManager
        viewModel.loginPromptCallback = object : LoginDialogPresenter {
            override fun showLoginDialog() {
                // Launched in the composition's scope, so the navigation is cancelled if the
                // screen leaves composition first.
                scope.launch { router.routeToLogin() }
            }

            override fun startVoiceCall() {
                scope.launch { router.routeToCallPi() }
            }

            // Refreshing reruns the same appearance routine used for the first load.
            override suspend fun refreshMessages() {
                viewModel.runViewAppear()
            }
        }
    }

    // Loads the conversation when the screen appears.
    LaunchedEffect(Unit) {
        // A Unit key makes this run once each time the screen enters composition, not on
        // recomposition.
        viewModel.runViewAppear()
    }

    // When the context is not an Activity, the rationale flag passed to the view model is false.
    val recordAudioPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO) { granted ->
        viewModel.onRecordPermissionResult(granted, (context as? Activity)?.shouldShowRecordAudioRationale() ?: false)
    }

    // One-off effects from the view model.
    LaunchedEffect(Unit) {
        // Collection suspends for as long as the screen stays in composition, so effects emitted
        // while it is away are not handled here.
        viewModel.eventState.collect { effect ->
            when (effect) {
                MessageEffect.CallPi -> router.routeToCallPi()
                MessageEffect.DiscoverClick -> router.routeToDiscover()
                MessageEffect.ShowPermissionRationale -> {
                    // The request is launched first, then the tracker is told a request happened.
                    // The result arrives through the callback above.
                    recordAudioPermissionState.launchPermissionRequest()
                    viewModel.permissionRequestTracker.markRequested()
                }
            }
        }
    }

    // The session-break and voice prompts are checked while the screen is resumed.
    DisposableEffect(lifecycleOwner) {
        // A new observer is made for each lifecycle owner; when the owner changes, the old effect
        // is disposed first.
        val observer = MessageLifecycleObserver(viewModel)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned object is what Compose invokes when the owner changes or the screen leaves
        // composition.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // Keyboard open/close keeps the latest message in view.
    DisposableEffect(view) {
        // A keyboard opened during Pi's turn passes true as the streaming flag, so the scroll
        // follows the reply that is still arriving.
        val listener = KeyboardVisibilityListener(
            view,
            Ref.BooleanRef(),
            onKeyboardOpened = {
                isKeyboardOpen.value = true
                scrollToMostRecentMessageWithStreaming(scope, listState, context, uiState.value.messagingTurn == MessagingTurn.PI, true)
            },
            onKeyboardClosed = { isKeyboardOpen.value = false },
        )
        // Global layout listeners fire on every layout pass of the view tree, so the listener
        // itself has to tell a real open or close from other layouts.
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        GlobalLayoutDisposable(view.viewTreeObserver, listener)
    }

    // The view model empties the text once it is sent.
    LaunchedEffect(state.messageTextFieldValue) {
        // Runs whenever the view model's text changes. If the view model's text is "" and the
        // field holds "hello", the field is reset to "". If the view model's text is non-empty,
        // nothing happens.
        if (state.messageTextFieldValue.isEmpty() && textFieldValue.value.text.isNotEmpty()) {
            textFieldValue.value = TextFieldValue("")
        }
    }

    // Text handed over by My Stuff ("New item") is put in the input once.
    LaunchedEffect(Unit) {
        // The pending text is cleared before it is applied, so re-entering composition does not
        // insert it a second time.
        val pending = MessagingState.pendingMessage.value ?: return@LaunchedEffect
        MessagingState.setPendingMessage(null)
        // The text goes through the same change handler as typing, so the view model sees it as if
        // the user had typed it.
        MessageTextChangeLambda(viewModel, textFieldValue)(TextFieldValue(pending))
    }

    // Scrolling back near the top of the list loads the conversation's older page, one at a time.
    val pageLoad = remember { Ref.ObjectRef<Job>() }
    // pageLoad is remembered without a key, so it keeps the last load job across recompositions.
    LaunchedEffect(listState) {
        snapshotFlow(ScrollValueProvider(listState)).collect(
            ScrollThresholdCollector {
                // A new load starts only when there is no job yet or the last one has finished. If
                // the threshold fires twice while a load is running, the second firing does
                // nothing.
                if (pageLoad.element?.isActive != true) pageLoad.element = scope.launch { viewModel.loadNextPage() }
            }
        )
    }

    // Once the list first has items (shown from its top), it jumps to the newest message, one time only.
    LaunchedEffect(listState) {
        // The collector gets this effect's coroutine scope, but the scroll itself is launched in
        // the remembered screen scope.
        snapshotFlow(ItemCountProvider(listState)).collect(
            ItemCountCollector(listState, { scope.launch { scrollToLastItem(listState, context) } }, this)
        )
    }

    // Gets fresh values on every composition: Pi's turn as streaming, the keyboard flag and the
    // message count.
    AutoScrollToBottomEffect(
        listState,
        isStreaming = state.messagingTurn == MessagingTurn.PI,
        isKeyboardOpen = isKeyboardOpen.value,
        messageCount = state.messages.size,
    )

    // The Sentry tag comes ahead of fillMaxSize in the chain.
    Box(Modifier.sentryTag("MessageView").fillMaxSize()) {
        // The bar padding the Scaffold provides is applied to the content box, so the list sits
        // between the top bar and the composer.
        Scaffold(
            topBar = {
                Column {
                    NavigationBarWithMenu(
                        title = state.chatTitle,
                        onMenuClick = openDrawer,
                        scrollBehavior = scrollBehavior,
                    ) {
                        // The Discover button is composed only while the feature flag is on;
                        // otherwise the bar has no trailing action.
                        if (state.isDiscoverFeatureEnabled) {
                            IconButtons.CircleIconButton(
                                modifier = Modifier.padding(end = 16.dp),
                                icon = R.drawable.discover,
                                contentDescription = "Discover",
                                onClick = { scope.launch { viewModel.onDiscoverClick() } },
                            )
                        }
                    }
                    // In a reply thread: the message replied to, and the way back to the parent chat.
                    if (state.replyVisible) {
                        // The thread's messages go; backFromReply loads the parent chat's.
                        val leaveReply: () -> Unit = {
                            viewModel.updateUiState(viewModel.ResetChatListState())
                            scope.launch { viewModel.backFromReply() }
                        }
                        // BackHandler exists only inside this branch, so system back leaves the
                        // reply only while a reply is visible. It does exactly what the arrow
                        // does.
                        BackHandler(onBack = leaveReply)
                        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                            IconButtons.CircleIconButton(
                                icon = R.drawable.navigate_before,
                                contentDescription = "back from reply",
                                onClick = leaveReply,
                            )
                            // Only the first associated message is shown, cut to two lines; an
                            // empty list shows no text.
                            state.replyingToAssociatedMessage.firstOrNull()?.let {
                                showPiText(Modifier.padding(start = 12.dp), it.data.text, ThemeColors.Primary, AppTypography.Label, maxLines = 2)
                            }
                        }
                    }
                }
            },
            bottomBar = {
                MessageInputView(
                    modifier = Modifier.fillMaxWidth().imePadding(),
                    inputMessage = textFieldValue.value,
                    inputDisabled = textFieldValue.value.text.isBlank() || !state.isInputEnabled ||
                        state.showCharacterLimitError || state.messagingTurn != MessagingTurn.USER,
                    onTextChange = MessageTextChangeLambda(viewModel, textFieldValue),
                    onSubmit = MessageActionLambda(
                        keyboardController,
                        { focusManager.clearFocus() },
                        viewModel,
                        scope,
                        listState,
                        context,
                        uiState,
                    ),
                    focusRequester = focusRequester,
                    callButtonEnabled = state.isCallPiEnabled,
                    getMaximumHeight = ScrollStateFactory,
                    onInputTouched = { scrollToCenterLastMessage(scope, listState, context, isKeyboardOpen.value) },
                    placeHolderText = if (state.isInputEnabled) "" else stringResource(R.string.pi_message_limit_reached),
                )
            },
            containerColor = ThemeColors.Background,
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) {
                // Both branches are checked on each composition. When the list fills, the greeting
                // disappears at once while the list animates in.
                if (state.messages.isEmpty()) {
                    RecomposeLambda()()
                }
                AnimatedVisibility(visible = state.messages.isNotEmpty()) {
                    // offsetFromTop turns 52 dp into pixels each time it is called, using the
                    // current context.
                    MessageListColumn(
                        modifier = Modifier,
                        state = listState,
                        offsetFromTop = { dpToPx(52f, context) },
                        context = context,
                        viewPortSize = viewPortSize,
                        uiState = state,
                        piEnabledOrNot = state.isCallPiEnabled,
                        textFieldValue = textFieldValue.value,
                        onLongPressItem = { index ->
                            viewModel.uiState.messages.getOrNull(index)?.let { viewModel.updateUiState(ReplyMessageStateLambda(it)) }
                        },
                        onclickChildChat = { index ->
                            state.messages.getOrNull(index)?.childConversation?.let { child ->
                                // The child conversation opens as a new chat under its title.
                                viewModel.conversationManager.selectConversation(child.sid)
                                // Selecting the conversation and setting the title happen at once
                                // on the click; only the load of the child's messages is launched
                                // as a coroutine.
                                viewModel.updateUiState(ChatTitleAndListState(child.title))
                                scope.launch { viewModel.onClickOfChildMessage(child.sid) }
                            }
                        },
                        viewModel = viewModel,
                        piThinkingDots = piThinkingDots,
                    )
                }
            }
        }

        // Long-press menu over the whole screen; any choice (or a tap outside) closes it.
        state.longPressedMessage?.let { message ->
            MessageMenuView(
                message,
                listOf(MessageMenuAction.REPLY, MessageMenuAction.COPY, MessageMenuAction.TOGGLE_FLAG),
                MessageMenuHandler(viewModel, context),
            )
        }
    }
}
