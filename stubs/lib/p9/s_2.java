// Stand-in for p9.s_2, a Yandex Ads / DivKit internal class (not served): r is a static int, a_2 and b_2 two of its callback interfaces.
package p9;

import java.util.List;

public class s_2 {
    public static int r;

    public interface a_2 {
        int e();
    }

    public interface b_2 {
        List a();
    }
}
