/*
 * Wraps the carousel list that Moshi reads from the JSON "items" key. getItems returns that same
 * list object.
 */
package com.renrilor.android.models;

import com.squareup.moshi.Json;

import java.util.List;

public class CarouselListModel {
    @Json(name = "items")
    private List<CarouselModel> carouselItems;

    public CarouselListModel(List<CarouselModel> carouselItems) {
        this.carouselItems = carouselItems;
    }

    public List<CarouselModel> getItems() {
        return carouselItems;
    }
}
