/*
 * Builds a destination image URL from the host, the airport code and a size folder, for example
 * ".../destinationimages/<code>/Medium.jpg".
 */
package app.core.network

import app.core.id.hostingUrl

fun destinationImageUrl(airportTlc: String, imageSize: ImageSize): String {
    val sizeName = when (imageSize) {
        ImageSize.MEDIUM -> "Medium"
        ImageSize.LARGE -> "Large"
    }
    return hostingUrl() + "/content/dam/exampleair/mobileapps/destinationimages/" + airportTlc + "/" + sizeName + ".jpg"
}
