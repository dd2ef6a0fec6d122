/*
 * Single-method callback that receives a SalesCampaign through onResult.
 */
package app.analytics;

import app.campaign.SalesCampaign;

public interface ResultListener {
   void onResult(SalesCampaign salesCampaign);
}
