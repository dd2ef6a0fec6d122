package app.account.network

import app.account.model.Result2
import app.account.response.ApiResult
import com.bravaren.api.account.network.model.AccountDetailsResponseModel
import com.bravaren.api.account.network.model.AccountPaymentResponseModel

/** A call whose answer is only success or the API's failure. */
typealias Result = ApiResult

/** The stored payment methods, or the API's failure. */
typealias PaymentMethodsResult = Result2<AccountPaymentResponseModel, ApiResult.Fail>

/** The account details, or the API's failure. */
typealias SummaryResult = Result2<AccountDetailsResponseModel, ApiResult.Fail>

/** A call with no payload: success by status code, or the API's failure. */
typealias EmptyResult = Result2<Unit, ApiResult.Fail>
