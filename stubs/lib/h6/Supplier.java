// Stand-in for Play Core's internal javax.inject-style provider (Play Core 1.10; not served).
package h6;

public interface Supplier {
    Object get();
}
