/*
 * Concatenates five strings in order into a new StringBuilder. a must not be null; a null in any
 * later argument appends "null".
 */
package camera;

public abstract class z_2 {
    public static StringBuilder h(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
