// Stand-in for u9.d, a DivKit Div* template class (not served); the code reads its static fields only to load the class.
package u9;

import model.MultiCallback;

public class d {
    public static MultiCallback a;
}
