/*
 * Keeps the last train option passed to setTrainConfirmationData and exposes its passengers as
 * items, which stay empty while none is set.
 */
package app.booking2

import app.selfservice.TrainV2Option

class TrainConfirmationHolder {
    private var trainConfirmationData: TrainV2Option? = null

    fun setTrainConfirmationData(trainConfirmationDataModel: TrainV2Option) {
        trainConfirmationData = trainConfirmationDataModel
    }

    val items: List<TrainV2Option.Passenger2>
        get() = trainConfirmationData?.passengers ?: emptyList()
}
