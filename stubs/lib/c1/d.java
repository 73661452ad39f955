// Stand-in for the androidx.core type that R8 renamed c1.d (the payload of app.callback.ResultCallback.deliver);
// the served androidx.core 1.6.0 has no class that can be named for it. No members are used.
package c1;

public class d {
}
