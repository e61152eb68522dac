/*
 * Handles a pick in the navigation drawer: the choice is recorded by the menu item's order, and
 * the main activity shows the matching fragment. The drawer then closes and any open keyboard is
 * hidden.
 */
package app.youtube;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SortMenuListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    SortMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        activity.selectedItemOrder = menuItem.getOrder();
        // Cleared so the newly shown fragment starts fresh instead of restoring the previous
        // screen's state.
        activity.fragmentState = null;
        activity.showFragment();
        activity.drawerLayout.closeDrawer(activity.navigationView);

        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so the step
        // is skipped.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Returning true tells NavigationView to display the item as selected.
        return true;
    }
}
