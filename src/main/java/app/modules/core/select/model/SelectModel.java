package app.modules.core.select.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

/**
 * What a select list shows: its title, the hint of its filter field (0: no filter field), the id
 * the host tells the picks apart by, and the stream a picked airport is sent to (empty: none).
 * Subclasses name the kind of list.
 */
public abstract class SelectModel implements Parcelable {

    public int id;
    @StringRes
    public int titleRes;
    @StringRes
    public int filterHintRes;
    public String streamId = "";

    protected SelectModel() {
    }

    protected SelectModel(Parcel in) {
        id = in.readInt();
        titleRes = in.readInt();
        filterHintRes = in.readInt();
        streamId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(titleRes);
        dest.writeInt(filterHintRes);
        dest.writeString(streamId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
