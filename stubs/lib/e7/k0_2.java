// Stand-in for e7.k0_2, a Firebase Messaging internal whose static int b the code reads only to load the class.
package e7;

public class k0_2 {
    public static int b;
}
