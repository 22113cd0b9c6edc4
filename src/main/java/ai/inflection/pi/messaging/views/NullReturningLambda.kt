package ai.inflection.pi.messaging.views

/** Default content type: every item gets `null`. */
val NullReturningLambda = { _: Any? -> null }
