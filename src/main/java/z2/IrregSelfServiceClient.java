package z2;

import com.renrilor.android.models.request.IrregSelfServiceConfirmationRequestModel;
import com.renrilor.android.models.request.SelfServiceOptionsRequestModel;
import com.renrilor.android.network.Api;
import com.renrilor.android.network.ApiCallback;
import com.renrilor.android.network.SelfServiceApi;

/**
 * Sends the self-service requests of the portal (options for a disrupted booking, confirmation of
 * one option) and hands the outcome to the listener, on the API's callback executor.
 */
public class IrregSelfServiceClient {

    private final SelfServiceApi api;

    public IrregSelfServiceClient() {
        this(Api.getSelfServiceApi());
    }

    public IrregSelfServiceClient(SelfServiceApi api) {
        this.api = api;
    }

    public void getSelfServiceOptions(SelfServiceOptionsRequestModel request, ApiCallback.CallbackListener listener) {
        api.getOptions(request).enqueue(new ApiCallback(listener));
    }

    public void confirmOption(IrregSelfServiceConfirmationRequestModel request, ApiCallback.CallbackListener listener) {
        api.confirmSelfService(request).enqueue(new ApiCallback(listener));
    }
}
