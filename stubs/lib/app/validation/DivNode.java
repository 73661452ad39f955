// Stand-in for DivKit's com.yandex.div2.Div (R8 name app.validation.DivNode; DivKit ships inside Yandex Mobile
// Ads, which is not served).
package app.validation;

public abstract class DivNode {
}
