package shared.base.core.presentation.model;

import android.os.Parcel;

import com.renrilor.android.R;

import app.modules.core.select.model.SelectModel;

/**
 * The list of travel-document types (DocumentTypeOption).
 */
public class DocumentTypeSelectItem extends SelectModel {

    public DocumentTypeSelectItem() {
        // The list shows its title in the header; the form sets none for this list.
        titleRes = R.string.apis_document_type_title;
    }

    protected DocumentTypeSelectItem(Parcel in) {
        super(in);
    }

    public static final Creator<DocumentTypeSelectItem> CREATOR = new Creator<DocumentTypeSelectItem>() {
        @Override
        public DocumentTypeSelectItem createFromParcel(Parcel in) {
            return new DocumentTypeSelectItem(in);
        }

        @Override
        public DocumentTypeSelectItem[] newArray(int size) {
            return new DocumentTypeSelectItem[size];
        }
    };
}
