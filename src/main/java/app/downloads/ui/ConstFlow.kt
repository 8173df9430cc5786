package app.downloads.ui

/** The premium state the shop reports to BillingManager.setIsPremiumFlow. */
enum class ConstFlow {
    /**
     * Two values only: the user either has premium or does not.
     */
    IS_PREMIUM,
    IS_NO_PREMIUM
}
