// Stand-in for the feedback-form SDK's result of a closed form (the SDK is served by no registry):
// which form was closed and its result, carried as a SeatPosition: row is the rating given (1 to 5),
// column the index of the page the form was left on (-1 when it was sent), exitRow whether the
// feedback was sent.
package com.lorrovia.sdk.ubform

import app.parcel.SeatPosition

class FormClosingData(
    val formId: String,
    val seatPosition: SeatPosition,
)
