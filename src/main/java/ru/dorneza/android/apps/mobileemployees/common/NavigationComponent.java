/*
 * Opens a route to a target point or address in an external navigation app by building a view
 * Intent and passing it to a NavigationResultListener. navigateTo checks the target, sets three
 * flags for the apps that can resolve an intent, then takes one of three paths. If no app is found
 * it reports onNavigatorNotFound, and if exactly one is found it sends that app's intent at once.
 * Otherwise it shows a BottomSheetActionsDialog, keeping the target and listener in fields so
 * itemSelectedListener can hide unavailable apps and build the chosen intent later. isShowing
 * stops the dialog from being shown twice.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.dialogs.BottomSheetActionsDialog;

public class NavigationComponent {

    /**
     * Receives either the intent to start or a notice that no suitable app was found.
     */
    public interface NavigationResultListener {
        void onNavigatorSelected(Intent intent);

        void onNavigatorNotFound();
    }

    private static final int MENU = R.menu.fragment_tasks_navigators;

    private BottomSheetActionsDialog navigationDialog;
    /**
     * True from the moment the dialog is shown until a menu item is picked; while it is true,
     * navigateTo calls that reach the dialog step return without doing anything.
     */
    private boolean isShowing = false;
    private boolean canResolveIntentForYandexNavigator;
    private boolean canResolveIntentForYandexMaps;
    private boolean canResolveIntentForGoogleMaps;
    private NavigationResultListener navigationListener;

    private double lat = 0;
    private double lon = 0;
    private String address = "";

    private final BottomSheetActionsDialog.Listener itemSelectedListener =
            new BottomSheetActionsDialog.Listener() {
                @Override
                public boolean onPrepareOptionsMenu(Menu menu) {
                    menu.findItem(R.id.action_navigator_yandex)
                            .setEnabled(canResolveIntentForYandexNavigator)
                            .setVisible(canResolveIntentForYandexNavigator);
                    menu.findItem(R.id.action_navigator_yandex_maps)
                            .setEnabled(canResolveIntentForYandexMaps)
                            .setVisible(canResolveIntentForYandexMaps);
                    menu.findItem(R.id.action_navigator_google_maps)
                            .setEnabled(canResolveIntentForGoogleMaps)
                            .setVisible(canResolveIntentForGoogleMaps);
                    return true;
                }

                @Override
                public boolean onOptionsItemSelected(MenuItem item) {
                    // With no stored listener it returns false and leaves isShowing set; an
                    // unknown item id sends nothing but still clears isShowing.
                    if (navigationListener == null) return false;
                    Intent result;
                    switch (item.getItemId()) {
                        case R.id.action_navigator_yandex:
                            result = createYandexNavigatorIntent(lat, lon, address);
                            navigationListener.onNavigatorSelected(result);
                            break;
                        case R.id.action_navigator_yandex_maps:
                            result = createYandexMapsIntent(lat, lon, address);
                            navigationListener.onNavigatorSelected(result);
                            break;
                        case R.id.action_navigator_google_maps:
                            result = createGoogleMapsIntent(lat, lon, address);
                            navigationListener.onNavigatorSelected(result);
                            break;
                    }
                    isShowing = false;
                    return true;
                }
            };

    public void navigateTo(FragmentActivity activity,
            double lat,
            double lon,
            String address,
            NavigationResultListener listener) {
        // The listener must be non-null on every path past the target check, because it is called
        // without a null test.
        if (activity == null) return;
        // Returns silently when neither the coordinates nor the address can be used.
        if (!isTargetLocationValid(lat, lon, address)) return;

        // The flags are recomputed on each call; the two Yandex flags are set to false here rather
        // than probed.
        canResolveIntentForYandexNavigator = false;
        canResolveIntentForYandexMaps = false;
        canResolveIntentForGoogleMaps = canResolveIntentForGoogleMaps(activity);

        if (notAChance()) {
            listener.onNavigatorNotFound();
            return;
        }
        if (areThereCanBeOnlyOne()) {
            Intent result = createChosenOneIntent(lat, lon, address);
            listener.onNavigatorSelected(result);
            return;
        }

        // The dialog is created once and then reused; creating it also clears isShowing.
        if (navigationDialog == null) {
            navigationDialog = BottomSheetActionsDialog.newInstance(MENU);
            navigationDialog.setItemSelectedListener(itemSelectedListener);
            isShowing = false;
        }
        if (isShowing) return;
        // Stored only when the dialog is shown, because the menu callback has no other way to
        // reach the target.
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.navigationListener = listener;
        isShowing = true;
        navigationDialog.show(activity.getSupportFragmentManager(),
                navigationDialog.getTag());
    }

    /**
     * resolveActivity returns null when no installed activity matches, so each probe is true only
     * if some app can handle its intent; this one is limited to the Yandex Navigator package.
     */
    private boolean canResolveIntentForYandexNavigator(Context context) {
        Intent yandexIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("yandexnavi://"));
        yandexIntent.setPackage("ru.yandex.yandexnavi");
        return yandexIntent.resolveActivity(context.getPackageManager()) !=
                null;
    }

    private boolean canResolveIntentForYandexMaps(Context context) {
        Intent yandexIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("yandexmaps://"));
        return yandexIntent.resolveActivity(context.getPackageManager()) !=
                null;
    }

    private boolean canResolveIntentForGoogleNavigator(Context context) {
        Intent googleIntent = new Intent(Intent.ACTION_VIEW);
        googleIntent.setPackage("com.google.android.apps.maps");
        return googleIntent.resolveActivity(context.getPackageManager()) !=
                null;
    }

    /**
     * Builds its URI from the stored lat, lon and address fields, the same way
     * createGoogleMapsIntent does from its arguments.
     */
    private boolean canResolveIntentForGoogleMaps(Context context) {
        Uri navigationUri = isCoordinatesValid(lat, lon) ?
                Uri.parse("google.navigation:q=" + lat + "," + lon) :
                Uri.parse("google.navigation:q=" + Uri.encode(address));
        Intent googleIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        return googleIntent.resolveActivity(context.getPackageManager()) !=
                null;
    }

    private boolean canResolveIntentForParrotNavigator(Context context) {
        Intent parrotIntent = new Intent(Intent.ACTION_SEARCH);
        parrotIntent.addCategory("com.parrot.parrotmaps.DIRECTIONS");
        return parrotIntent.resolveActivity(context.getPackageManager()) !=
                null;
    }

    private Intent createYandexNavigatorIntent(double lat, double lon,
            String address) {
        Uri navigationUri;
        if (isCoordinatesValid(lat, lon)) {
            navigationUri = Uri.parse(
                    "yandexnavi://build_route_on_map?" +
                            "lat_to=" + lat + "&" +
                            "lon_to=" + lon);
        } else {
            navigationUri = Uri.parse(
                    "yandexnavi://build_route_on_map?" + Uri.encode(address));
        }
        Intent yandexIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        yandexIntent.setPackage("ru.yandex.yandexnavi");
        return yandexIntent;
    }

    private Intent createYandexMapsIntent(double lat, double lon,
            String address) {
        Uri navigationUri;
        if (isCoordinatesValid(lat, lon)) {
            navigationUri = Uri.parse(
                    "yandexmaps://maps.yandex.ru/?rtext=~" + lat + "," + lon +
                            "&rtt=auto");
        } else {
            navigationUri = Uri.parse("yandexmaps://maps.yandex.ru/?rtext=~" +
                    Uri.encode(address) + "&rtt=auto");
        }
        return new Intent(Intent.ACTION_VIEW, navigationUri);
    }

    /**
     * Same URI as createGoogleMapsIntent, but pinned to the Google Maps package so no other app
     * can handle it.
     */
    private Intent createGoogleNavigatorIntent(double lat, double lon,
            String address) {
        Uri navigationUri = isCoordinatesValid(lat, lon) ?
                Uri.parse("google.navigation:q=" + lat + "," + lon) :
                Uri.parse("google.navigation:q=" + Uri.encode(address));
        Intent googleIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        googleIntent.setPackage("com.google.android.apps.maps");
        return googleIntent;
    }

    private Intent createGoogleMapsIntent(double lat, double lon,
            String address) {
        // Example: 55.75 and 37.61 give google.navigation:q=55.75,37.61; with unusable coordinates
        // and the address "Main St 1" it gives google.navigation:q=Main%20St%201.
        Uri navigationUri = isCoordinatesValid(lat, lon) ?
                Uri.parse("google.navigation:q=" + lat + "," + lon) :
                Uri.parse("google.navigation:q=" + Uri.encode(address));
        return new Intent(Intent.ACTION_VIEW, navigationUri);
    }

    /**
     * Sends the route as extras on an ACTION_SEARCH intent rather than in a URI. The route starts
     * at the current location and ends at "lat,lon" or the raw address, with System.nanoTime as
     * the timestamp.
     */
    private Intent createParrotIntent(double lat, double lon, String address) {
        Intent parrotIntent = new Intent(Intent.ACTION_SEARCH);
        parrotIntent.addCategory("com.parrot.parrotmaps.DIRECTIONS");
        parrotIntent.putExtra("search_action", 2);
        parrotIntent.putExtra("start_my_location", true);
        parrotIntent.putExtra("end_my_location", false);
        parrotIntent.putExtra("start_location", "");
        parrotIntent.putExtra("timestamp", System.nanoTime());
        String endLocation = isCoordinatesValid(lat, lon) ?
                lat + "," + lon : address;
        parrotIntent.putExtra("end_location", endLocation);
        return parrotIntent;
    }

    private Intent createChosenOneIntent(double lat, double lon,
            String address) {
        // Flags are checked in order and the last true one wins. navigateTo calls this only when
        // exactly one flag is true, so that app is chosen; with no flag set the result stays null.
        Intent result = null;
        if (canResolveIntentForYandexNavigator)
            result = createYandexNavigatorIntent(lat, lon, address);
        if (canResolveIntentForYandexMaps)
            result = createYandexMapsIntent(lat, lon, address);
        if (canResolveIntentForGoogleMaps)
            result = createGoogleMapsIntent(lat, lon, address);
        return result;
    }

    private boolean areThereCanBeOnlyOne() {
        int count = 0;
        if (canResolveIntentForYandexNavigator) count++;
        if (canResolveIntentForYandexMaps) count++;
        if (canResolveIntentForGoogleMaps) count++;
        return count == 1;
    }

    private boolean notAChance() {
        return !canResolveIntentForYandexNavigator
                && !canResolveIntentForYandexMaps
                && !canResolveIntentForGoogleMaps;
    }

    private boolean isTargetLocationValid(double latitude, double longitude,
            String address) {
        return isCoordinatesValid(latitude, longitude)
                || isAddressValid(address);
    }

    private boolean isAddressValid(String address) {
        // TextUtils.isEmpty is true for null and for zero length, so either makes the address
        // unusable.
        return !TextUtils.isEmpty(address);
    }

    private boolean isCoordinatesValid(double latitude, double longitude) {
        // Only strictly positive values count, and Double.MAX_VALUE is rejected on either axis.
        // For example, 55.75 and 37.61 pass, while 0 and 0, or any negative value, fall back to
        // the address.
        return latitude > 0 && longitude > 0
                && latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE;
    }
}
