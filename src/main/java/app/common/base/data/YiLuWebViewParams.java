package app.common.base.data;

import app.common.base.data.model.YiLuWebViewModel;

/**
 * What the airport-transfer screen loads: an explicit URL, or the trip the default URL is built
 * from. Without a trip every trip value is null.
 */
public class YiLuWebViewParams {

    private String url;
    private YiLuWebViewModel model;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setModel(YiLuWebViewModel model) {
        this.model = model;
    }

    public String getOriginIata() {
        return model != null ? model.originIata : null;
    }

    public String getDestinationIata() {
        return model != null ? model.destinationIata : null;
    }

    public String getOutboundDepartureTime() {
        return model != null ? model.outboundDepartureTime : null;
    }

    public String getOutboundArrivalTime() {
        return model != null ? model.outboundArrivalTime : null;
    }

    public String getUserId() {
        return model != null ? model.userId : null;
    }

    public String getType() {
        return model != null ? model.type : null;
    }
}
