/*
 * Implements AirportSource by forwarding each request to StationApi and passing the raw response
 * through toDataResult, so each method returns whatever that mapper yields for the call. No state
 * is kept, so calls are independent and may run in any order.
 */
package airport

import app.network.client.ApiResponseMapper.toDataResult
import station.network.StationApi
import airportsource.AirportSource

class AirportService(private val api: StationApi) : AirportSource {

  override suspend fun searchNearbyAirports(
    platforms: Array<String>,
    latitude: Double,
    longitude: Double,
    radius: Int,
    date: String,
  ) = toDataResult(
    api.getNearbyStations(
      platforms = platforms,
      latitude = latitude,
      longitude = longitude,
      radius = radius,
      date = date,
    )
  )

  /**
   * The literal "AIRPORT" is sent after the code and platforms as the station type argument.
   */
  override suspend fun getAirportByCode(platforms: Array<String>, stationCode: String) =
    toDataResult(api.getStations(stationCode, platforms, "AIRPORT"))

  /**
   * Reuses the same "AIRPORT" literal, here after the date and endpoints of the route query.
   */
  override suspend fun searchAirports(
    platforms: Array<String>,
    date: String,
    from: String,
    to: String,
    isRoundTrip: Boolean
  ) = toDataResult(api.getRoutes(platforms, date, from, to, "AIRPORT"))
}
