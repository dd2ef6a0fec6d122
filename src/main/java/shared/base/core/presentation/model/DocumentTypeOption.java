package shared.base.core.presentation.model;

import app.selfservice.ListItem;

/**
 * One row of the document-type list: its text is the value.
 */
public class DocumentTypeOption extends ListItem {

    public final String value;

    public DocumentTypeOption(String value) {
        this.modelType = SIMPLE_LIST_ENTRY_MODEL;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
