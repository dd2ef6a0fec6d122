/*
 * Holds a TrainV2Option and exposes its passengers as a list that is never null.
 */
package app.booking2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.selfservice.TrainV2Option;

public final class BookingPayload {

    private TrainV2Option payload;

    public final List<TrainV2Option.Passenger2> getItems() {
        List<TrainV2Option.Passenger2> list = null;
        TrainV2Option trainV2Option = this.payload;
        if (trainV2Option != null) {
            list = trainV2Option.getPassengers();
        }
        // A missing payload and a payload whose passenger list is null both give an empty list
        // from the Kotlin standard library.
        return list == null ? CollectionsKt.emptyList() : list;
    }

    public final void setPayload(TrainV2Option model) {
        payload = model;
    }
}
