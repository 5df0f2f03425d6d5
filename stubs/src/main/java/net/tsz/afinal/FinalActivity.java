// Replacement for afinal (net.tsz.afinal): @ViewInject injection. An Activity that extends this
// class is injected after each setContentView; any other class calls initInjectedView itself.
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FinalActivity extends Activity {

    private static final String TAG = "FinalActivity";

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initInjectedView(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initInjectedView(this);
    }

    /** Injects the activity's @ViewInject fields from its window's views. */
    public static void initInjectedView(Activity activity) {
        initInjectedView(activity, activity.getWindow().getDecorView());
    }

    /**
     * For each @ViewInject field of the target's class and its superclasses: sets it to
     * sourceView.findViewById(id) and wires the named handler methods of the target. An id that
     * is not in the view tree is logged and leaves the field as it was.
     */
    public static void initInjectedView(Object injectedSource, View sourceView) {
        // Superclass fields are injected too, up to the first android. or java. class, whereas
        // afinal reads only the fields declared in the object's own class.
        for (Class<?> c = injectedSource.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = sourceView.findViewById(inject.id());
                if (view == null) {
                    Log.w(TAG, "no view for " + c.getName() + "." + field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(injectedSource, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A view that does not fit the field's type throws here, whereas afinal
                    // catches the failure, prints it and goes on with the next field.
                    throw new IllegalStateException("cannot inject " + c.getName() + "." + field.getName()
                            + " with " + view.getClass().getName(), e);
                }
                EventListener handler = new EventListener(injectedSource);
                if (!inject.click().isEmpty()) {
                    handler.click = inject.click();
                    view.setOnClickListener(handler);
                }
                if (!inject.itemClick().isEmpty()) {
                    handler.itemClick = inject.itemClick();
                    ((AdapterView<?>) view).setOnItemClickListener(handler);
                }
                if (!inject.itemLongClick().isEmpty()) {
                    handler.itemLongClick = inject.itemLongClick();
                    ((AdapterView<?>) view).setOnItemLongClickListener(handler);
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    /** Calls the named method on the target when the event comes; a missing method is only logged. */
    private static class EventListener implements View.OnClickListener, AdapterView.OnItemClickListener,
            AdapterView.OnItemLongClickListener {
        private final Object target;
        private String click;
        private String itemClick;
        private String itemLongClick;

        private static final Object MISSING = new Object();

        EventListener(Object target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            invoke(click, new Class<?>[]{View.class}, v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            invoke(itemClick, new Class<?>[]{AdapterView.class, View.class, int.class, long.class},
                    parent, view, position, id);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object result = invoke(itemLongClick,
                    new Class<?>[]{AdapterView.class, View.class, int.class, long.class}, parent, view, position, id);
            // A void handler counts as having taken the long press, a missing one as not.
            return result instanceof Boolean ? (Boolean) result : result != MISSING;
        }

        private Object invoke(String name, Class<?>[] types, Object... args) {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                Method method;
                try {
                    method = c.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
            Log.w(TAG, "no method " + name + " in " + target.getClass().getName());
            return MISSING;
        }
    }
}
