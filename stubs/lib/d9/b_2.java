// Stand-in for d9.b_2, a DivKit parser holder (not served): a is a static validator, a_2 a validator interface.
package d9;

import app.weather.ViewAdapter;

public class b_2 {
    public static ViewAdapter a;

    public interface a_2 {
        boolean e();
    }
}
