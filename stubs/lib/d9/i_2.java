// Stand-in for d9.i_2, a DivKit list validator type (not served), known only as the type of static fields of u9.*.
package d9;

public class i_2 {
}
