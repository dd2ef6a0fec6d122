package mimetix.repository

import app.account.model.Result2
import app.core.network.ErrorKind
import mimetix.MimeTix

/**
 * Where the flight guide (the list of destinations with its header image and legal text) comes
 * from.
 */
interface MimeTixRepository {
    suspend fun loadMimeTixDestinations(): Result2<MimeTix, ErrorKind>
}
