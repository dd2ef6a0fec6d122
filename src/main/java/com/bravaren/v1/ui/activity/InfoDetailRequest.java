package com.bravaren.v1.ui.activity;

import com.bravaren.v2.app.core.common.analytics.InformationType;
import com.bravaren.v2.app.core.common.analytics.TrackingHelper;

/**
 * The tracked view of one information item, by the kind of page it was opened from.
 */
final class InfoDetailRequest implements TrackingHelper.InformationScreen {

    private final InformationType informationType;

    InfoDetailRequest(InformationType informationType) {
        this.informationType = informationType;
    }

    @Override
    public InformationType getInformationType() {
        return informationType;
    }
}
