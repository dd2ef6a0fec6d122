package app.core.id

/**
 * The app's version as the code reports it: [version] for requests and [displayVersion] for what
 * the user sees and the User-Agent header.
 */
interface VersionProvider {
    val version: String
    val displayVersion: String
}
