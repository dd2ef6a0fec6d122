package app.common.base.data.model;

import java.io.Serializable;

/**
 * The trip the airport-transfer page is opened for, passed to the transfer screen as an intent
 * extra. Every field may be null; the page then asks for it itself.
 */
public class YiLuWebViewModel implements Serializable {

    public String originIata;
    public String destinationIata;
    public String outboundDepartureTime;
    public String outboundArrivalTime;
    public String userId;
    public String type;
}
