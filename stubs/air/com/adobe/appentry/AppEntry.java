// Stand-in for the Adobe AIR runtime's launcher activity, which no registry serves: a plain Activity.
package air.com.adobe.appentry;

import android.app.Activity;

public class AppEntry extends Activity {
}
