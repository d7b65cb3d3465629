/*
 * Checks under Robolectric that the generated R class, the manifest and the themes agree with the
 * packaged resources. Tests read ids reflectively from R, resolve them through the application's
 * Resources, and compare names, labels, drawables and theme attributes.
 */
package com.symenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources resources = app.getResources();

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        // Each nested class of R is one resource type, so its simple name forms the type part of
        // the expected name; e.g. field icon in R.drawable must resolve to
        // "com.symenex:drawable/icon".
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                assertEquals("com.symenex:" + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void applicationLabelAndIconComeFromTheManifest() throws Exception {
        PackageManager packageManager = app.getPackageManager();
        ApplicationInfo info = packageManager.getApplicationInfo("com.symenex", 0);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(packageManager).toString());
        // info.icon holds the manifest's icon as a resource id, so it is compared as an id, not as
        // a loaded image.
        assertEquals(R.drawable.icon, info.icon);
    }

    @Test
    public void permissionMessageIsTextAndAgcStringsAreFoundByName() {
        assertFalse(app.getString(R.string.dcloud_permission_write_external_storage_message).trim().isEmpty());
        String name = "agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E";
        // getIdentifier returns 0 when no resource has that name, so a missing string fails here.
        assertEquals(R.string.agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E,
                resources.getIdentifier(name, "string", "com.symenex"));
    }

    @Test
    public void everyDrawableOfRLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // The field name is the failure message, identifying which drawable did not load.
            assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void themesSetSplashBackgroundAndTranslucency() {
        // Index 0 is the only requested attribute; the default 0 means an unset windowBackground
        // fails the check.
        assertEquals(R.drawable.splash,
                window(R.style.DCloudActivityWithSPlashTheme, android.R.attr.windowBackground).getResourceId(0, 0));
        assertTrue(window(R.style.DCloudTranslucentTheme, android.R.attr.windowIsTranslucent).getBoolean(0, false));
        // With default false, an unset windowIsTranslucent counts as opaque and passes.
        assertFalse(window(R.style.DCloudActivityTheme, android.R.attr.windowIsTranslucent).getBoolean(0, false));
    }

    /** The attribute as a window reads it from a theme with the style applied. */
    private TypedArray window(int style, int attr) {
        // A fresh theme per call keeps styles from one check out of the next.
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(style, true);
        return theme.obtainStyledAttributes(new int[] {attr});
    }
}
