// Stand-in for the Firebase plugins' call result (short form kg.c_2): b() gives the result as a JSObject.
package kg;

import com.getcapacitor.JSObject;

public interface c_2 {
    JSObject b();
}
