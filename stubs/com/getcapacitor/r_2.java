// Stand-in for Capacitor's config (short form r_2): l tells whether logging is enabled.
package com.getcapacitor;

public class r_2 {
    public boolean l = true;
}
