package licenses

/**
 * Ui entity describing a license.
 */
data class LicenseUiModel(
    val projectName: String,
    val url: String
)
