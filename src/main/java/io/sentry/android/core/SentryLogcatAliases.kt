package io.sentry.android.core

/** The name the decompiled code gives Sentry's logcat adapter (d, e...: Log with breadcrumbs). */
typealias z0_2 = SentryLogcatAdapter
