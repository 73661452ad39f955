// Stand-in for p9.c_2, a Yandex Ads / DivKit internal class (not served); g_2 is a callback interface of it that supplies a list.
package p9;

import java.util.List;

public class c_2 {
    public interface g_2 {
        List a();
    }
}
