// Stand-in for DivKit's com.yandex.div.json.templates.TemplateProvider (R8 name store.TemplateStore; not served).
package store;

import template.Template;

public interface TemplateStore {
    Template get(String id);
}
