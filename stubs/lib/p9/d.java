// Stand-in for p9.d, a Yandex Ads / DivKit view internal (not served); f() reads its int, which the stand-in keeps as a field.
package p9;

public class d {
    public int value;

    public static int f(d view) {
        return view.value;
    }
}
