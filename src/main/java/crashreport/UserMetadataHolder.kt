package crashreport

import ae.m_2

/**
 * Holds one m_2 instance, fixed at construction; no members are exposed.
 */
internal class UserMetadataHolder(private val userMetadata: m_2)
