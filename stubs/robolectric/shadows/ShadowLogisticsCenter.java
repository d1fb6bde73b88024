package shadows;

// Stand-in for the arouter-register Gradle plugin (build step, not served): fills ARouter's route-map hook under Robolectric.

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.google.common.reflect.ClassPath;
import java.lang.reflect.Method;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric there is no APK to scan (sourceDir and versionName are null, no dex files), so
 * fill LogisticsCenter.loadRouterMap() -- the empty hook that ARouter's arouter-register Gradle
 * plugin fills at build time -- with register(...) calls for the route classes on the class path.
 * init() then takes its "registered by plugin" branch: no dex scan, no SharedPreferences cache.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    @Implementation
    protected static void loadRouterMap() throws Exception {
        ClassLoader loader = LogisticsCenter.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        for (ClassPath.ClassInfo c : ClassPath.from(loader).getAllClasses()) {
            String n = c.getName();
            if (n.startsWith(ROUTES + "Root$$") || n.startsWith(ROUTES + "Providers$$")
                    || n.startsWith(ROUTES + "Interceptors$$")) {
                names.add(n);
            }
        }
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String n : names) {
            register.invoke(null, n);
        }
    }
}
