// Stand-in for DivKit's template builder (R8 name template.Builder; DivKit ships inside Yandex Mobile Ads, which
// is not served): build() gives the result.
package template;

public interface Builder {
    Result build();
}
