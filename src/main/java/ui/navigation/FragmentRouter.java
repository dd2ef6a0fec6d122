/*
 * Declares navigation actions: selecting a tab by id, replacing the fragment in a container,
 * showing a page as a sheet, and going back.
 */
package ui.navigation;

import androidx.fragment.app.FragmentManager;

import pages.PageModel;

public interface FragmentRouter {
    void selectTab(int tabId);

    void replaceFragment(FragmentManager fm, int containerId);

    void showSheet(PageModel page);

    void goBack();
}
