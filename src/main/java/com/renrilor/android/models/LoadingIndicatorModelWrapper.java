/*
 * Offers fixed presets for the shared LoadingIndicatorModel. Each method fetches the singleton,
 * sets the error flag and loads text from string resources through the application context. Error
 * presets set both headline and message. The loading and completed presets change only the
 * headline, so a message left by an earlier error preset stays in place. Because the model ignores
 * text changes while more than one request is pending, a preset may end up changing only the error
 * flag.
 */
package com.renrilor.android.models;

import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

public class LoadingIndicatorModelWrapper {

    public void setIndicatorToLoading() {

        LoadingIndicatorModel loadingIndicatorModel = LoadingIndicatorModel.getInstance();

        loadingIndicatorModel.setError(false);
        loadingIndicatorModel.setHeadline(Renrilor.getAppContext().getString(R.string.module_sync_text_loaddata));

    }

    public void setIndicatorToCompleted() {

        LoadingIndicatorModel loadingIndicatorModel = LoadingIndicatorModel.getInstance();

        loadingIndicatorModel.setError(false);
        loadingIndicatorModel.setHeadline(Renrilor.getAppContext().getString(R.string.module_loadingspinner_text_success));

    }

    public void setIndicatorToErrorUnexpectedResult() {

        LoadingIndicatorModel loadingIndicatorModel = LoadingIndicatorModel.getInstance();

        loadingIndicatorModel.setError(true);
        loadingIndicatorModel.setHeadline(Renrilor.getAppContext().getString(R.string.module_loadingspinner_errortext_invalidresponseheadline));
        loadingIndicatorModel.setMessage(Renrilor.getAppContext().getString(R.string.module_loadingspinner_errortext_invalidresponse));

    }

    /**
     * The timeout preset uses the general no-connection text as its message.
     */
    public void setIndicatorToErrorTimeout() {

        LoadingIndicatorModel loadingIndicatorModel = LoadingIndicatorModel.getInstance();

        loadingIndicatorModel.setError(true);
        loadingIndicatorModel.setHeadline(Renrilor.getAppContext().getString(R.string.module_loadingspinner_errortext_timeoutheadline));
        loadingIndicatorModel.setMessage(Renrilor.getAppContext().getString(R.string.global_errortext_noconnection_uc));

    }

    /**
     * Offline counts as an error, but here the flag is set after the text rather than before it.
     */
    public void setLoadingIndicatorToOffline() {

        LoadingIndicatorModel loadingIndicatorModel = LoadingIndicatorModel.getInstance();

        loadingIndicatorModel.setHeadline(Renrilor.getAppContext().getString(R.string.global_offline_uc));
        loadingIndicatorModel.setMessage(Renrilor.getAppContext().getString(R.string.module_loadingspinner_errortext_checkconnection));
        loadingIndicatorModel.setError(true);

    }

}
