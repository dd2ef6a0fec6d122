package app.network

import retrofit2.Response

/**
 * The raw response of the AEM calls whose body the app does not read (login, session): only the
 * status and the headers (Set-Cookie) count.
 */
typealias ApiResponse = Response<Any>
