/*
 * Static helpers that hold a fixed set of known navigation apps, each paired with a lambda that
 * builds its launch intent for a destination latitude and longitude. getInstalledNavigatorsList
 * keeps only the apps that have a launch intent on the device. It fills in each one's icon and
 * label from the package manager. getIntentForNavigatorByPackage runs that same filter and then
 * builds the intent for one package.
 */
package ru.dorneza.android.apps.mobileemployees.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.dorneza.android.apps.mobileemployees.R;

public class NavigatorsUtils {

    /**
     * Builds new Navigator objects on every call, so the icon and name set on them later never
     * carry over between calls.
     */
    private static List<Navigator> getNavigatorsList() {
        List<Navigator> items = new ArrayList<>();

        // Google maps
        items.add( new Navigator("com.google.android.apps.maps", (destinationLatitude, destinationLongitude) -> {
            // The float casts drop digits beyond float precision, about seven significant digits,
            // before the numbers are put into the URI.
            Uri requestURI = Uri.parse("google.navigation:q=" + (float)destinationLatitude + "," + (float)destinationLongitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, requestURI);
            intent.setPackage("com.google.android.apps.maps");
            return intent;
        }) );

        // 2Gis
        items.add( new Navigator( "ru.dublgis.dgismobile", (destinationLatitude, destinationLongitude) -> {
            // This URI and the Sygic one put longitude before latitude.
            Uri requestURI = Uri.parse("dgis://2gis.ru/routeSearch/rsType/pedestrian/to/" + (float)destinationLongitude + "," + (float)destinationLatitude  );
            // No package is set, so the system picks the handler from the URI scheme alone.
            return new Intent( Intent.ACTION_VIEW , requestURI );
        }) );

        // Navitel
        items.add(new Navigator("com.navitel", (destinationLatitude, destinationLongitude) -> {
            Uri requestURI = Uri.parse("google.navigation:ll=" + (float)destinationLatitude + "," + (float)destinationLongitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, requestURI);
            intent.setPackage("com.navitel");
            return intent;
        }) );

        // Sygic
        items.add( new Navigator( "com.sygic.aura", (destinationLatitude, destinationLongitude) -> {
            Uri requestURI = Uri.parse("com.sygic.aura://coordinate|" + (float)destinationLongitude + "|" + (float)destinationLatitude +"|drive");
            return new Intent(Intent.ACTION_VIEW, requestURI);
        }) );

        // Maps.ME (MapsWithMe) PRO
        items.add( new Navigator( "com.mapswithme.maps.pro", (destinationLatitude, destinationLongitude) -> {
            // This entry uses a custom action with float extras instead of a URI.
            Intent intent = new Intent( "com.mapswithme.maps.pro.action.BUILD_ROUTE" );
            intent.setPackage( "com.mapswithme.maps.pro" );
            //destination latitude
            intent.putExtra( "lat_to", (float)destinationLatitude);
            //destination longitude
            intent.putExtra( "lon_to", (float)destinationLongitude);
            intent.putExtra("router", "vehicle");
            return intent;
        }) );

        // Waze
        items.add( new Navigator( "com.waze", (destinationLatitude, destinationLongitude) -> {
            Uri requestURI = Uri.parse("waze://?ll=" + (float)destinationLatitude + "," + (float)destinationLongitude + "&navigate=yes");
            Intent intent = new Intent(Intent.ACTION_VIEW, requestURI);
            return intent;
        }) );

        return items;
    }

    public static List<Navigator> getInstalledNavigatorsList( Context context ) {
        List<Navigator> installedNavigatorsList = new ArrayList<>();
        installedNavigatorsList.clear();

        for ( Navigator navigatorItem : getNavigatorsList() ) {
            String packageName = navigatorItem.packageName;
            // Apps with no launch intent are treated as not installed and left out.
            if ( context.getPackageManager().getLaunchIntentForPackage( packageName ) != null ) {

                Drawable icon;
                // If either lookup throws, the name stays empty and a bundled default icon is
                // used. This also happens when the icon was found but the label lookup failed.
                String name = "";
                try {
                    icon = context.getPackageManager().getApplicationIcon( packageName );
                    name = context.getPackageManager()
                            .getApplicationLabel( context.getPackageManager().getApplicationInfo( packageName, 0) ).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    icon = ContextCompat.getDrawable( context, R.drawable.ic_default_navigation_application );
                    e.printStackTrace();
                }

                navigatorItem.icon = icon;
                navigatorItem.name = name;
                installedNavigatorsList.add( navigatorItem );
            }
        }
        return installedNavigatorsList;
    }

    /**
     * Rebuilds the installed list on each call. Returns null when the package is not installed or
     * is not one of the known apps. packageName must not be null.
     */
    public static Intent getIntentForNavigatorByPackage( Context context, String packageName, double lat, double lon )  {
        for ( Navigator navigatorItem : getInstalledNavigatorsList( context ) ) {
            if ( packageName.equals( navigatorItem.packageName ) ){
                return navigatorItem.onNavigator.getIntent( lat, lon );
            }
        }
        return null;
    }
}
