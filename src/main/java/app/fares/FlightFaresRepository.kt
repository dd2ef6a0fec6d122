package app.fares

import api.fares.SolvaBexApi
import app.account.response.ApiResult
import app.account.model.Failure
import app.account.model.Success
import app.account.model.Result2 as SuccessOrFailure
import app.network.client.toDataResult
import com.bravaren.api.flightplan.network.model.FlightSolvaBexResponseModel
import app.core.network.ErrorKind as ErrorType
import com.bravaren.v2.app.core.network.NetworkCallHandler
import solvabex.DaySolvaBex
import solvabex.LowFareError

class FlightFaresRepository(
    private val api: SolvaBexApi,
    private val networkCallHandler: NetworkCallHandler
) : FlightFaresStore {

    override suspend fun getSolvaBex(
        airlineCode: String,
        departureStationCode: String,
        arrivalStationCode: String,
        currencyReferenceStationCode: String
    ): SuccessOrFailure<List<DaySolvaBex>, LowFareError> =
        networkCallHandler
            .executeWithFallback(
                feature = "getFlightDatesSolvaBex",
                mapper = ::toDomainModel,
                errorHandler = ::toDomainError
            ) {
                api.fetchSolvaBex(
                    airlineCode = airlineCode,
                    departureStationCode = departureStationCode,
                    arrivalStationCode = arrivalStationCode,
                    currencyReferenceStationCode = currencyReferenceStationCode
                ).toDataResult() as SuccessOrFailure<FlightSolvaBexResponseModel, ApiResult.Fail>
            }

    private fun toDomainModel(
        result: SuccessOrFailure<FlightSolvaBexResponseModel, ApiResult.Fail>
    ): SuccessOrFailure<List<DaySolvaBex>, LowFareError> {
        return when (result) {
            is Failure -> Failure(
                ErrorMapper.run {
                    // API failures go through ErrorMapper, so an INVALID_REQUEST type, or a 400
                    // status with an unrecognised type, becomes a domain error here.
                    result.error.toDomainError()
                }
            )
            is Success -> {
                // toSchedules returns null when the response has no schedules at all, and that
                // case also lands in NO_RESULTS, as does a list whose days were all dropped for
                // lacking fares.
                val schedules = FlightFareMapper.run { result.value.toSchedules() }
                // An empty schedule list is reported as "no results"
                if (!schedules.isNullOrEmpty()) Success(schedules)
                else Failure(LowFareError.NO_RESULTS)
            }
        }
    }

    private fun toDomainError(error: ErrorType): SuccessOrFailure<List<DaySolvaBex>, LowFareError> {
        // The when is an exhaustive expression with no else, so a new ErrorKind constant needs a
        // branch here before this compiles.
        return when (error) {
            ErrorType.OFFLINE -> Failure(LowFareError.OFFLINE)
            ErrorType.TIMEOUT -> Failure(LowFareError.TIMEOUT)
            ErrorType.GENERIC -> Failure(LowFareError.GENERIC_ERROR)
        }
    }
}
