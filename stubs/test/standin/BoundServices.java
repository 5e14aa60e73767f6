// A stand-in for the system's service binding (tests and the start only). Under Robolectric,
// bindService hands the caller's ServiceConnection a null binder, where a device creates the service
// and hands over what its onBind returns.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the app's bindService calls reach its own services: every service the manifest declares is
 * created (onCreate runs now, before the app binds, where a device would create it on the first
 * bind), and a bindService naming it delivers the binder that its onBind returns.
 */
public final class BoundServices {

    private BoundServices() {
    }

    /** Creates and registers the manifest's services; returns them in manifest order. */
    public static List<Service> bindDeclared(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        List<Service> created = new ArrayList<>();
        if (info.services == null) {
            return created;
        }
        for (ServiceInfo declared : info.services) {
            Class<? extends Service> type = Class.forName(declared.name).asSubclass(Service.class);
            Intent intent = new Intent().setClassName(app.getPackageName(), declared.name);
            Service service = Robolectric.buildService(type, intent).create().get();
            IBinder binder = service.onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app.getPackageName(), declared.name), binder);
            created.add(service);
        }
        return created;
    }
}
