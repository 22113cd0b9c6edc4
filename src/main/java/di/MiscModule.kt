package di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MiscModule {
    fun provideMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}

object MiscModuleFactory {
    /** The main dispatcher, handed to the view models as their mainDispatcher. */
    @JvmStatic
    fun provideCoroutineScope(module: MiscModule): CoroutineDispatcher = module.provideMainDispatcher()
}
