// Stand-in for Play Core's internal listener registry (Play Core 1.10; not served): listeners e, lock f.
package h6;

import java.util.HashSet;
import java.util.Set;

public final class i_2 {
    public final Set e = new HashSet();
    public final Object f = new Object();
}
