// Stand-in for s7.g_2 = DivKit's VariableController (not served); b() finds a variable by name.
package s7;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    public final Map<String, s8.d> variables = new HashMap<>();

    public s8.d b(String name) {
        return variables.get(name);
    }
}
