// Stand-in for u9.b_2, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

import app.weather.callbacks.ResponseHandler;

public class b_2 {
    public static ResponseHandler a;
}
