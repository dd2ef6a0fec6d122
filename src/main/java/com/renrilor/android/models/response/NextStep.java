/*
 * Describes one follow-up step: an int stepType plus data with a check-in URL, record locator and
 * operating carriers given as code and name.
 */
package com.renrilor.android.models.response;

import java.util.List;

public class NextStep {
    public NextStepData data;
    public int stepType;


    public static class NextStepData {
        public String checkInUrl;
        public String recordLocator;
        public List<OperatingCarrier> operatingCarriers;
    }


    public static class OperatingCarrier {
        public String code;
        public String name;
    }
}
