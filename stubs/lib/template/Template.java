// Stand-in for DivKit's com.yandex.div.json.JsonTemplate (R8 name template.Template; not served).
package template;

public interface Template {
}
