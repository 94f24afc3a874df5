/*
 * Joins s1, i1, s2, i2 in order; ("x", 1, "y", 2) gives "x1y2".
 */
package app.text;

public final class Strings {
    public static String concatMixed(String s1, int i1, String s2, int i2) {
        return new StringBuilder(s1).append(i1).append(s2).append(i2).toString();
    }
}
