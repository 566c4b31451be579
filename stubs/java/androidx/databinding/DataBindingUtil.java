/*
 * Stand-in for androidx.databinding:databinding-runtime DataBindingUtil (not served here).
 * Inflates the layout, then asks the app's hand-written mapper
 * pacs.app.hhmedic.com.DataBinderMapperImpl (found by Class.forName) for the binding of that
 * layout id. A binding keeps itself in its root view's tag, which getBinding reads back.
 * bind(View) on a view not inflated here finds the layout id from a root tag "layout/<name>"
 * or "layout/<name>_0" (the tag that data-binding layouts carry), so item layouts bound that way
 * need android:tag="layout/<their name>_0" on their root.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final String MAPPER_CLASS = "pacs.app.hhmedic.com.DataBinderMapperImpl";
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName(MAPPER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + MAPPER_CLASS, e);
            }
        }
        return sMapper;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding existing = getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        ViewDataBinding binding = mapper().getDataBinder(root, layoutId);
        if (binding == null) {
            String name = layoutId == 0 ? "0" : root.getResources().getResourceName(layoutId);
            throw new IllegalArgumentException("No binding for layout " + name
                    + ": add it to " + MAPPER_CLASS);
        }
        root.setTag(binding);
        return (T) binding;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View root;
        if (attachToParent && parent != null) {
            inflater.inflate(layoutId, parent, true);
            root = parent.getChildAt(parent.getChildCount() - 1);
        } else {
            root = inflater.inflate(layoutId, parent, false);
        }
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding existing = getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        String name = ((String) tag).substring("layout/".length());
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        if (layoutId == 0 && name.endsWith("_0")) {
            name = name.substring(0, name.length() - 2);
            layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        }
        if (layoutId == 0) {
            throw new IllegalArgumentException("Unknown layout in tag: " + tag);
        }
        return bind(root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (T) tag : null;
    }
}
