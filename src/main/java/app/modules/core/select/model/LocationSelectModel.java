/*
 * Carries the airport list's options across a Parcel, after the fields SelectModel writes: whether
 * location is used, whether nearby search is allowed, the preselected value and the device
 * location. CREATOR rebuilds the model through the Parcel constructor.
 */
package app.modules.core.select.model;

import android.location.Location;
import android.os.Parcel;

/**
 * A list of airports. When location is used, the airports near the device come first; location
 * search runs only while no airport is preselected (selectedValue).
 */
public class LocationSelectModel extends SelectModel {

    public boolean useLocation;
    public boolean locationSearchEnabled;
    public String selectedValue;
    public Location location;

    public LocationSelectModel() {
    }

    protected LocationSelectModel(Parcel in) {
        super(in);
        // Fields are read in exactly the order writeToParcel writes them, after the superclass
        // part. Booleans travel as ints, and any non-zero int reads back as true.
        useLocation = in.readInt() != 0;
        locationSearchEnabled = in.readInt() != 0;
        selectedValue = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(useLocation ? 1 : 0);
        dest.writeInt(locationSearchEnabled ? 1 : 0);
        // writeString and writeParcelable accept null, so an unset selectedValue or location reads
        // back as null.
        dest.writeString(selectedValue);
        dest.writeParcelable(location, flags);
    }

    public static final Creator<LocationSelectModel> CREATOR = new Creator<LocationSelectModel>() {
        @Override
        public LocationSelectModel createFromParcel(Parcel in) {
            return new LocationSelectModel(in);
        }

        @Override
        public LocationSelectModel[] newArray(int size) {
            return new LocationSelectModel[size];
        }
    };
}
