/*
 * Builder holding a fixed kind and an extras Bundle; the Bundle is null until g first sets it, and
 * each later call to g replaces it.
 */
package consent;

import android.os.Bundle;

public class ConsentBuilder {
    public final int kind;
    public Bundle extras;

    public ConsentBuilder(int kind) {
        this.kind = kind;
    }

    public void g(Bundle extras) {
        this.extras = extras;
    }
}
