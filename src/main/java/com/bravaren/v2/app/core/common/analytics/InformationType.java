package com.bravaren.v2.app.core.common.analytics;

/**
 * The information pages whose views are tracked, by the screen name they are tracked under.
 */
public enum InformationType {
    NEWS_DETAIL("news_detail"),
    ITEM_OF_LUGGAGE_DETAIL("item_of_luggage_detail"),
    FAQ_DETAIL("faq_detail");

    private final String screenName;

    InformationType(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
