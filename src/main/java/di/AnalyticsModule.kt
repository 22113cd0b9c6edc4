package di

import config.Environment

/** SDK settings. The keys are not part of this build: empty ones leave the SDKs off. */
class AnalyticsModule {
    fun provideEnvironment(): Environment = Environment.PRODUCTION

    fun provideSdkKey(): String = ""

    fun provideBuildType(): String = "release"
}
