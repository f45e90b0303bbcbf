package tech.galvirix.lkclasslib.lkbase;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Fills @LKViewInject fields and joins @LKEvent methods, walking the target's class and its
 * superclasses up to the framework classes (private members included).
 */
public class LKViewInjector {

    /**
     * Sets the activity's @LKContentView layout (the first found up its classes), then injects
     * the views of its content.
     */
    public void inject(final Activity activity) {
        // Walks from the concrete class upward and stops at the first android., androidx. or java.
        // class, or past Object. The first @LKContentView found wins, so a subclass's layout
        // overrides its parent's.
        for (Class<?> c = activity.getClass(); !isFramework(c); c = c.getSuperclass()) {
            LKContentView contentView = c.getAnnotation(LKContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        // Runs after setContentView so the decor already holds the layout's views. Without any
        // @LKContentView, lookups search whatever the decor holds.
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Injects the views found under root into the target (a view holder, fragment or dialog).
     */
    public void inject(Object target, View root) {
        for (Class<?> c = target.getClass(); !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                LKViewInject viewInject = field.getAnnotation(LKViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = root.findViewById(viewInject.value());
                // An id with no view under root is skipped, and the field keeps its earlier value.
                if (view != null) {
                    try {
                        // Needed for private fields. An IllegalAccessException is rethrown
                        // unchecked.
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                LKEvent event = method.getAnnotation(LKEvent.class);
                if (event == null) {
                    continue;
                }
                method.setAccessible(true);
                // One proxy per method, shared by all its ids. With an empty id array nothing is
                // set.
                Object listener = listener(target, method, event.type());
                for (int id : event.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        setListener(view, event.type(), listener);
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        // Past Object the superclass is null, which also ends the walk.
        if (c == null) {
            return true;
        }
        String name = c.getName();
        // Matched by name prefix, so every class in these packages counts as framework, including
        // support Fragment and Activity bases. Their members are never scanned.
        return name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.");
    }

    /**
     * A listener of the given type whose callback calls the handler method with the callback's
     * arguments; a handler without parameters is called without them.
     */
    private static Object listener(final Object target, final Method handler, Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Object's methods are answered here, so hashing or printing the listener never
                // calls the handler. toString shows the handler method.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return handler.toString();
                    }
                }
                Object result;
                try {
                    // A parameterless handler ignores the callback's arguments. Otherwise they
                    // must match the handler's parameters, or invoke throws
                    // IllegalArgumentException.
                    result = handler.getParameterTypes().length == 0 ? handler.invoke(target) : handler.invoke(target, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // Rethrows the handler's own exception rather than the reflective wrapper.
                    throw e.getCause();
                }
                // A boolean callback such as onLongClick gets the handler's Boolean, or false when
                // the handler returns void or a non-Boolean. Other callbacks get null.
                if (method.getReturnType() == boolean.class) {
                    return result instanceof Boolean ? result : Boolean.FALSE;
                }
                return null;
            }
        });
    }

    /**
     * Calls the view's setter for the listener type, e.g. setOnItemClickListener for
     * AdapterView.OnItemClickListener.
     */
    private static void setListener(View view, Class<?> type, Object listener) {
        try {
            // The setter name comes from the simple name, e.g. OnClickListener gives
            // setOnClickListener. getMethod sees public methods only, inherited ones included,
            // with this exact parameter type. Any failure becomes a RuntimeException naming the
            // type and the view.
            view.getClass().getMethod("set" + type.getSimpleName(), type).invoke(view, listener);
        } catch (Exception e) {
            throw new RuntimeException("cannot set " + type.getSimpleName() + " on " + view, e);
        }
    }
}
