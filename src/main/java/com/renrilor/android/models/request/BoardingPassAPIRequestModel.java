/*
 * Builds a boarding pass API request from an action, an app version and a list of boarding pass
 * models, each one converted for the request.
 */
package com.renrilor.android.models.request;

import com.renrilor.android.models.IndependentBoardingPassModel;

import java.util.ArrayList;
import java.util.List;

public class BoardingPassAPIRequestModel {
    public String action;
    public List<IndependentBoardingPassModel> data = new ArrayList<IndependentBoardingPassModel>();
    public String version;

    public BoardingPassAPIRequestModel(String action, List<IndependentBoardingPassModel> data,
            String appVersion) {
        this.action = action;
        version = appVersion;
        // Each input model is replaced by what its forApiRequest returns, in input order; an empty
        // list leaves data empty and a null list throws.
        for (IndependentBoardingPassModel bookingModel : data) {
            this.data.add(bookingModel.forApiRequest());
        }
    }

}
