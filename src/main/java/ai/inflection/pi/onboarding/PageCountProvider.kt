package ai.inflection.pi.onboarding

/**
 * simply identifies how many screens we have for the onboarding experience.
 */
object PageCountProvider : () -> Int {
    /**
     * Must match the pages in pagerView's when; any extra index renders empty.
     */
    override fun invoke() = 3
}
