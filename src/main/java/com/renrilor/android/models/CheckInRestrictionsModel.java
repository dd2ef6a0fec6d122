/*
 * Holds check-in state as open, allowed, complete and mobile-restricted flags plus an opening
 * time. openTime holds the raw web API value, and setOffsetDateTimes converts it into
 * openTimeOffset. merge reads only openTimeOffset, so openTime affects a merge only after that
 * conversion.
 */
package com.renrilor.android.models;

import com.renrilor.android.models.response.WebApiDateTimeModel;

import java.time.OffsetDateTime;

public class CheckInRestrictionsModel {
    public boolean allowed;
    public boolean complete;
    public boolean mobileRestricted;
    public boolean open;
    public WebApiDateTimeModel openTime;
    public OffsetDateTime openTimeOffset;

    public CheckInRestrictionsModel(boolean open, OffsetDateTime openTimeOffset, boolean allowed, boolean mobileRestricted,
                                    boolean complete) {
        this.open = open;
        this.openTimeOffset = openTimeOffset;
        this.allowed = allowed;
        this.mobileRestricted = mobileRestricted;
        this.complete = complete;
    }

    /**
     * Leaves every flag false and both times null; merge builds its result from this starting
     * point.
     */
    public CheckInRestrictionsModel() {
    }

    // Combines both restrictions; the later opening time wins only when both are known
    public CheckInRestrictionsModel merge(CheckInRestrictionsModel checkInRestrictionsModel) {
        // Flags are AND-combined except mobileRestricted, which is true if either input is restricted.
        CheckInRestrictionsModel merged = new CheckInRestrictionsModel();
        merged.open = this.open && checkInRestrictionsModel.open;
        merged.allowed = this.allowed && checkInRestrictionsModel.allowed;
        merged.mobileRestricted =
                this.mobileRestricted || checkInRestrictionsModel.mobileRestricted;
        merged.complete = this.complete && checkInRestrictionsModel.complete;
        OffsetDateTime offsetDateTime = checkInRestrictionsModel.openTimeOffset;
        // Example: this 10:00 and other 11:00 gives 11:00; this 10:00 and other null gives 10:00;
        // this null and other 09:00 gives null. When both times are equal, this one's value is
        // kept.
        if (offsetDateTime == null || this.openTimeOffset == null || !offsetDateTime.isAfter(this.openTimeOffset)) {
            merged.openTimeOffset = this.openTimeOffset;
        } else {
            merged.openTimeOffset = checkInRestrictionsModel.openTimeOffset;
        }
        return merged;
    }

    public void setOffsetDateTimes() {
        // When openTime is null, the current openTimeOffset is kept, so a value set through the
        // constructor is not erased.
        WebApiDateTimeModel webApiDateTimeModel = this.openTime;
        this.openTimeOffset = webApiDateTimeModel != null ? webApiDateTimeModel.getOffsetDateTime() :
                this.openTimeOffset;
    }
}
