package app.presentation;

/**
 * The country list's input: a tapped country and the filter text.
 */
public interface MessageView {

    /**
     * A country was tapped in the list.
     * @param countryName The tapped country
     */
    void onCountrySelected(String countryName);

    /**
     * The filter text changed.
     * @param filterText The new filter text
     */
    void onFilterTextChanged(String filterText);

}
