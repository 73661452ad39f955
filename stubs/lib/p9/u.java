// Stand-in for p9.u, a Yandex Ads / DivKit internal (not served); a_2 is its view holder type.
package p9;

public class u {
    public static class a_2 {
    }
}
