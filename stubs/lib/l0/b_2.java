// Stand-in for l0.b_2, a view-binding type used by Yandex Ads internals (androidx.viewbinding is not on the classpath).
package l0;

public interface b_2 {
}
