// Stand-in for l7.y_2, a Yandex Ads / DivKit internal (not served); a_2 is its listener of a boolean state.
package l7;

public class y_2 {
    public interface a_2 {
        void a(boolean z);
    }
}
