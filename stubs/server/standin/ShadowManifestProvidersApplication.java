package standin;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in (test scope) for the platform step that Robolectric leaves out: a device creates the
 * content providers of the app's manifest (highest android:initOrder first) before
 * Application.onCreate, which is how FirebaseInitProvider starts FirebaseApp from the
 * google_services.xml values. This shadow of android.app.Application does that when the app's
 * onCreate calls super.onCreate(); otherwise it is Robolectric's ShadowApplication. Registered
 * for every Robolectric run of the app in src/test/resources/robolectric.properties.
 */
@Implements(Application.class)
public class ShadowManifestProvidersApplication extends ShadowApplication {

    @RealObject
    private Application application;
    private boolean providersInstalled;

    @Implementation
    protected void onCreate() {
        if (providersInstalled) {
            return;
        }
        providersInstalled = true;
        ProviderInfo[] providers;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            providers = info.providers == null ? new ProviderInfo[0] : info.providers.clone();
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
        for (ProviderInfo provider : providers) {
            try {
                Class<? extends ContentProvider> type =
                        Class.forName(provider.name, true, application.getClassLoader()).asSubclass(ContentProvider.class);
                Robolectric.buildContentProvider(type).create(provider);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w("ManifestProviders", "content provider " + provider.name + " not created: " + e);
            }
        }
    }
}
