package app.booking2

import app.selfservice.TrainV2Option

class TrainConfirmationHolder {
    private var trainConfirmationData: TrainV2Option? = null

    fun setTrainConfirmationData(trainConfirmationDataModel: TrainV2Option) {
        trainConfirmationData = trainConfirmationDataModel
    }

    fun getItems(): List<TrainV2Option.Passengers> {
        // Empty list until confirmation data has been set.
        return trainConfirmationData?.passengers ?: emptyList()
    }
}
