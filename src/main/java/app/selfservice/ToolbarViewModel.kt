package app.selfservice

/**
 * What the toolbar of a toolbar screen shows: back button, title (a string resource), offline
 * indicator and close button.
 */
data class ToolbarViewModel(
    val showBackButton: Boolean,
    val showTitle: Boolean,
    val titleResId: Int,
    val showOfflineIndicator: Boolean,
    val showCloseButton: Boolean,
)
