/*
 * Describes one carousel entry as Moshi reads it from JSON, with each field bound to the key in
 * its @Json name. The display texts and the image are held in a nested partner-data object. The
 * order index is stored but has no getter.
 */
package com.renrilor.android.models;

import com.squareup.moshi.Json;

public class CarouselModel {
    @Json(name = "orderId")
    private int orderIdx;
    @Json(name = "type")
    private String type;
    @Json(name = "providerId")
    private String providerId;
    @Json(name = "partnerData")
    private CarouselPartnerDataModel partnerData;

    public CarouselModel(int orderIdx, String type, String providerId, CarouselPartnerDataModel partnerData){
        this.orderIdx = orderIdx;
        this.type = type;
        this.providerId= providerId;
        this.partnerData = partnerData;
    }

    public CarouselPartnerDataModel getPartnerData() {
        return partnerData;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getType() {
        return type;
    }

    /**
     * Holds the title, description, image and call-to-action text of an entry, read from the
     * title, description, img and ctaText keys.
     */
    public static class CarouselPartnerDataModel {
        @Json(name = "title")
        private String carouselTitle;
        @Json(name = "description")
        private String carouselDescription;
        @Json(name = "img")
        private String url;
        @Json(name = "ctaText")
        private String carouselCtaText;

        /**
         * The call-to-action text comes third and the url last, which differs from the field
         * order.
         */
        public CarouselPartnerDataModel(String carouselTitle, String carouselDescription, String carouselCtaText, String url) {
            this.carouselTitle = carouselTitle;
            this.carouselDescription = carouselDescription;
            this.carouselCtaText = carouselCtaText;
            this.url = url;
        }

        /**
         * For entries without call-to-action text; getCarouselCtaText then returns null.
         */
        public CarouselPartnerDataModel(String carouselTitle, String carouselDescription, String url) {
            this(carouselTitle, carouselDescription, null, url);
        }

        public String getCarouselCtaText() {
            return carouselCtaText;
        }

        public String getCarouselDescription() {
            return carouselDescription;
        }

        public String getCarouselTitle() {
            return carouselTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
