package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher for blocking work (Dispatchers.IO), as the components hand it out. */
typealias IoDispatcher = CoroutineDispatcher
