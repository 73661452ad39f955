// Stand-in for q7.b_2 = DivKit's ExpressionResolverImpl (not served); b is its variable controller.
package q7;

public class b_2 {
    public s7.g_2 b = new s7.g_2();
}
