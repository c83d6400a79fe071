/*
 * Abstract holder of the static method c, which accepts an e_2 and returns without using it.
 */
package he;

import fe.e_2;

public abstract class h_2 {
    public static void c(e_2 holder) {
    }
}
