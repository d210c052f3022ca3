/*
 * Checks that checkAccessFineLocationPermission follows the live grant. It is false on a fresh
 * Robolectric application and true right after fine location is granted through the shadow.
 */
package ru.dorneza.android.apps.mobileemployees.common.util.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The session refuses to start without the fine location permission: the check the start sequence rests on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {

    @Test
    public void fineLocationCheckFollowsTheGrant() {
        Application app = RuntimeEnvironment.getApplication();
        // No permission is granted by default, so the first check must be false.
        assertFalse(PermissionsUtils.checkAccessFineLocationPermission(app));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(PermissionsUtils.checkAccessFineLocationPermission(app));
    }
}
