/*
 * Checks that the app, as Robolectric loads it from the built package, is a non-debuggable release
 * build that matches BuildConfig, shows its name and icon, asks for storage writes with a message
 * saying why, uses the expected themes, and maps every checked field of R back to its own
 * resource. All tests read from one Application taken when the test object is built, and
 * packageInfo supplies the permission-bearing PackageInfo that two tests share.
 */
package uni.UNIFC93723;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of ../shared/JOBS.md, run on the app as Robolectric loads it from the built package. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * GET_PERMISSIONS makes the package manager fill requestedPermissions, which the storage test
     * hands to Arrays.asList.
     */
    private PackageInfo packageInfo() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
    }

    @Test
    public void loadsAsTheReleaseBuildThatBuildConfigNames() throws Exception {
        PackageInfo info = packageInfo();
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        assertFalse(BuildConfig.DEBUG);
        assertEquals("release", BuildConfig.BUILD_TYPE);
        // Masking with FLAG_DEBUGGABLE tests the debuggable flag in the package's application
        // info, apart from the BuildConfig.DEBUG constant checked above.
        assertEquals(0, info.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    @Test
    public void launcherShowsAppNameAndIcon() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals("UNIFC93723", app.getString(R.string.app_name));
        assertEquals(R.drawable.icon, info.icon);
        assertNotNull(app.getDrawable(R.drawable.icon));
    }

    @Test
    public void pushIconLoads() {
        assertNotNull(app.getDrawable(R.drawable.push));
    }

    @Test
    public void asksToWriteStorageAndSaysWhy() throws Exception {
        assertTrue(Arrays.asList(packageInfo().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(app.getString(R.string.dcloud_permission_write_external_storage_message).contains("storage"));
    }

    @Test
    public void activityThemeIsOpaqueAndTranslucentThemeIsTranslucent() {
        assertEquals(R.style.DCloudActivityTheme, app.getApplicationInfo().theme);
        assertFalse(isTranslucent(R.style.DCloudActivityTheme));
        assertTrue(isTranslucent(R.style.DCloudTranslucentTheme));
    }

    private boolean isTranslucent(int style) {
        // The attribute is resolved through the style and its parents; getBoolean falls back to
        // false, so a theme that never sets windowIsTranslucent counts as opaque.
        TypedArray attrs = app.obtainStyledAttributes(style, new int[] {android.R.attr.windowIsTranslucent});
        try {
            return attrs.getBoolean(0, false);
        } finally {
            // Recycling in finally releases the TypedArray even when reading it throws.
            attrs.recycle();
        }
    }

    @Test
    public void eachIdOfRResolvesToItsOwnTypeAndName() throws Exception {
        Resources res = app.getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Fields whose names start with agc_ are skipped and are not counted in checked.
                if (field.getName().startsWith("agc_")) {
                    continue;
                }
                int id = field.getInt(null);
                // The field name is the failure message, so a mismatch names the bad field; the
                // nested class's simple name, such as string, must equal the resource type name.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                checked++;
            }
        }
        // Exactly six fields are expected once agc_ fields are left out, so adding or removing a
        // resource changes this number.
        assertEquals(6, checked);
        // getIdentifier returns 0 when no resource has that name and type.
        assertEquals(0, res.getIdentifier("not_in_r", "string", app.getPackageName()));
    }
}
