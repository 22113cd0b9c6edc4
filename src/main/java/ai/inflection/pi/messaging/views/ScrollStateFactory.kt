package ai.inflection.pi.messaging.views

/**
 * Builds a new y0.g_2 from 200 on every call.
 */
private object ScrollStateFactory : () -> y0.g_2 {
    override fun invoke(): y0.g_2 {
        return y0.g_2(200)
    }
}
