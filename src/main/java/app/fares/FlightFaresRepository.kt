package app.fares

import api.FlightPlanApi
import app.account.response.ApiResult
import app.account.model.Failure
import app.account.model.Success
import com.bravaren.api.core.SuccessOrFailure
import com.bravaren.api.flightplan.network.model.FlightSolvaBexResponseModel
import com.bravaren.v2.app.core.common.ErrorType
import com.bravaren.v2.app.core.network.NetworkCallHandler
import solvabex.DaySolvaBex
import solvabex.LowFareError
import repository.FaresRepository

class FlightFaresRepository(
    private val api: FlightPlanApi,
    private val networkCallHandler: NetworkCallHandler
) : FaresRepository {

    override suspend fun getSolvaBex(
        origin: String,
        destination: String,
        startDate: String,
        endDate: String
    ): SuccessOrFailure<List<DaySolvaBex>, LowFareError> =
        networkCallHandler
            .executeWithFallback(
                operationName = "getFlightDatesSolvaBex",
                successMapper = ::toDomainModel,
                errorMapper = ::toDomainError
            ) {
                api.getSolvaBex(
                    origin = origin,
                    destination = destination,
                    startDate = startDate,
                    endDate = endDate
                )
            }

    private fun toDomainModel(
        result: SuccessOrFailure<FlightSolvaBexResponseModel, ApiResult.Fail>
    ): SuccessOrFailure<List<DaySolvaBex>, LowFareError> {
        return when (result) {
            is Failure -> Failure(
                ErrorMapper.run {
                    // API failures are mapped by error type, then by status code.
                    result.error.toDomainError()
                }
            )
            is Success -> {
                // toSchedules returns null when the response has no schedules, so a missing list
                // also becomes NO_RESULTS.
                val schedules = FlightFareMapper.run { result.value.toSchedules() }
                // An empty schedule list is reported as "no results"
                if (!schedules.isNullOrEmpty()) Success(schedules)
                else Failure(LowFareError.NO_RESULTS)
            }
        }
    }

    /**
     * Turns the handler's ErrorType into a failure; this mapper never yields a Success.
     */
    private fun toDomainError(error: ErrorType): SuccessOrFailure<List<DaySolvaBex>, LowFareError> {
        // This when has no else branch, so a new ErrorType constant must be mapped here before it
        // compiles.
        return when (error) {
            ErrorType.OFFLINE -> Failure(LowFareError.OFFLINE)
            ErrorType.TIMEOUT -> Failure(LowFareError.TIMEOUT)
            ErrorType.GENERIC -> Failure(LowFareError.GENERIC_ERROR)
        }
    }
}
