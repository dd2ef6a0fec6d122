package crashreport

import com.google.firebase.crashlytics.internal.metadata.UserMetadata

/**
 * Holds one UserMetadata instance, fixed at construction; no members are exposed.
 */
internal class UserMetadataHolder(private val userMetadata: UserMetadata)
