// Stand-in for the DivKit result type that R8 named template.Result (DivKit ships inside Yandex Mobile Ads, which
// is not served); app.view.VisibilityUtils implements its two callbacks.
package template;

public interface Result {
    void onCancelled(Exception e);

    void onFailure(Exception e);
}
