/*
 * Stand-in support (no app class): the Application of the Robolectric tests and run, set by
 * src/test/resources/robolectric.properties (application=stubs.StubApplication). The app declares
 * no Application; on the terminal the system image provides the device services, so this only
 * installs their stand-ins (android.app.StubSystemServices) before any activity starts.
 */
package stubs;

import android.app.Application;
import android.app.StubSystemServices;

public class StubApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StubSystemServices.install();
    }
}
