/*
 * A select list for picking a country; its filter field shows the country hint, and it parcels
 * through SelectModel.
 */
package shared.base.core.presentation.model;

import android.os.Parcel;

import com.renrilor.android.R;

import app.modules.core.select.model.SelectModel;

/**
 * A list of all countries, with a filter field.
 */
public class CountrySelectItem extends SelectModel {

    public CountrySelectItem() {
        filterHintRes = R.string.select_country_filter_hint;
    }

    protected CountrySelectItem(Parcel in) {
        super(in);
    }

    /**
     * Lets the platform rebuild this subclass, not a plain SelectModel, from a parcel.
     */
    public static final Creator<CountrySelectItem> CREATOR = new Creator<CountrySelectItem>() {
        @Override
        public CountrySelectItem createFromParcel(Parcel in) {
            return new CountrySelectItem(in);
        }

        @Override
        public CountrySelectItem[] newArray(int size) {
            return new CountrySelectItem[size];
        }
    };
}
