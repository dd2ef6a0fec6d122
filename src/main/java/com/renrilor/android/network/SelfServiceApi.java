/*
 * Declares two POST calls to the IRREG endpoints, both pinned to version v1 by query string:
 * fetching options and confirming one of them.
 */
package com.renrilor.android.network;

import com.renrilor.android.models.request.IrregSelfServiceConfirmationRequestModel;
import com.renrilor.android.models.request.SelfServiceOptionsRequestModel;
import com.renrilor.android.models.response.SelfServiceConfirmationResponseModel;
import com.renrilor.android.models.response.SelfServiceOptionsResponseModel;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * IRREG self-service api
 */
public interface SelfServiceApi {

    /**
     * The path is relative to the portal base URL that Api uses for this service, and the body is
     * serialized to JSON with the Moshi instance from ApiAdapter.
     */
    @POST("scripts/Irreg/Options.aspx?version=v1")
    Call<SelfServiceOptionsResponseModel> getOptions(@Body SelfServiceOptionsRequestModel model);

    /**
     * Confirms one of the previously fetched self-service options.
     */
    @POST("scripts/Irreg/Confirmation.aspx?version=v1")
    Call<SelfServiceConfirmationResponseModel> confirmSelfService(@Body IrregSelfServiceConfirmationRequestModel confirmationRequestModel);

}
