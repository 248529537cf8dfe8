/*
 * Binds an Activity's or Fragment's declared fields to the views in its layout and wires their
 * click, long-click, item-click and item-long-click events to methods on the same object, all
 * through reflection. After construction, startInject walks each declared field and resolves a
 * view id, either given in the ViewInject annotation or found by looking up a name from the
 * InjectMapping in the app's R$id class. It assigns the found view to the field, then
 * setEventListener picks callback names and installs listeners. Those listeners look up and invoke
 * the named handler method each time an event fires. Exactly one of mActivity and mFragment is
 * set, and that choice decides where views are searched and which object receives the fields and
 * callbacks.
 */
package com.dratania.ofa.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dratania.ofa.ui.countly.Countable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewInjectHelper {
    /**
     * Supplies the default resource name for a field and the default callback names used when the
     * annotation gives none.
     */
    private InjectMapping mMapping;
    /**
     * Set only by the Activity constructors; when non-null it takes precedence over mFragment in
     * every handler, lookup and field access.
     */
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Searched for views only in Fragment mode, so it must already hold the inflated layout when
     * startInject runs.
     */
    private View mRootView;
    private Context mContext;
    /**
     * Static, so the R$id class is loaded by the first helper created and then reused by every
     * later instance.
     */
    private static Class<?> idClass;

    public ViewInjectHelper(Activity activity) {
        this(activity, new EqualInjectMapping());
    }

    /**
     * A null mapping is stored as given, and the first field that needs a name lookup would then
     * fail inside startInject.
     */
    public ViewInjectHelper(Activity activity, InjectMapping mapping) {
        if (activity == null) {
            throw new IllegalArgumentException("The activity can not be null");
        }
        mContext = activity;
        mActivity = activity;
        mMapping = mapping;
        getIdClass();
    }

    public ViewInjectHelper(Context context, Fragment fragment, View rootView) {
        this(context, fragment, rootView, new EqualInjectMapping());
    }

    /**
     * The context serves only to read the package name for locating R$id; the fragment is the
     * target of fields and callbacks.
     */
    public ViewInjectHelper(Context context, Fragment fragment, View rootView, InjectMapping mapping) {
        if (fragment == null) {
            throw new IllegalArgumentException("The fragment can not be null");
        }
        mContext = context;
        mFragment = fragment;
        mRootView = rootView;
        mMapping = mapping;
        getIdClass();
    }

    /**
     * If R$id cannot be loaded, idClass stays null and a later helper tries again; until then,
     * every name-based id lookup returns null.
     */
    private void getIdClass() {
        if (idClass == null) {
            try {
                idClass = Class.forName(mContext.getPackageName() + ".R$id");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses getDeclaredFields, so only fields of the concrete handler class are processed, not
     * inherited ones. A ViewInjectException is rethrown to the caller. Any other exception is
     * printed and ends injection for the fields not yet reached, because the catch sits outside
     * the loop.
     */
    public void startInject() {
        try {
            Class<?> handlerClass = getHandlerClass();
            Field[] views = handlerClass.getDeclaredFields();
            ViewInject viewDesc = null;
            for (Field field : views) {
                field.setAccessible(true);
                viewDesc = field.getAnnotation(ViewInject.class);
                // ViewInject's default id marks an annotation without an explicit id
                if (viewDesc == null || viewDesc.id() == ModeManager.FLAG_LOADING) {
                    // Fields without an annotation also go through this path, so any field whose
                    // mapped name matches an R.id entry gets injected.
                    String idName = mMapping.getIdNameByField(field);
                    Integer id = getIdValueByName(idName);
                    // A null id means no R.id field has that name, so the field is left as it is.
                    if (id != null) {
                        inJectById(field, id, idName);
                    }
                } else {
                    // With an explicit id, idName is null, and the mapping receives null when it
                    // derives default callback names.
                    inJectById(field, viewDesc.id(), null);
                }
            }
        } catch (ViewInjectException ve) {
            throw ve;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing view (null from findViewById) leaves the field unchanged and installs no
     * listeners.
     */
    private void inJectById(Field field, int viewId, String idName) throws IllegalArgumentException,
            IllegalAccessException {
        View view = findViewById(viewId);
        if (view != null) {
            // The field type must be the view's class or a supertype of it: a TextView field
            // accepts a Button, but a Button field holding a TextView throws.
            if (!field.getType().isAssignableFrom(view.getClass())) {
                throw new ViewInjectException("字段" + field.getName() + "的类型" + field.getType().getName()
                        + " 与布局文件配置的视图类型" + view.getClass().getName() + "不一致");
            }
            setValue(field, view);
            setEventListener(field, view, idName);
        }
    }

    /**
     * Each of the four events is chosen the same way. A non-empty name in the annotation wins even
     * if no such method exists, and that failure only shows when the event fires. Otherwise the
     * mapping's default name is used, but only if the handler declares a method with the matching
     * signature.
     */
    private void setEventListener(Field field, View view, String idName) {
        ViewInject viewInject = field.getAnnotation(ViewInject.class);

        String clickMethod = null;
        String longClickMethod = null;
        String itemClickMethod = null;
        String itemLongClickMethod = null;

        if (viewInject != null && !TextUtils.isEmpty(viewInject.click())) {
            clickMethod = viewInject.click();
        } else {
            String defaultClickMethod = mMapping.getClickMethodName(field, idName);
            // A default click callback must take exactly one View parameter; other signatures are
            // silently ignored.
            if (isExistMethod(defaultClickMethod, View.class)) {
                clickMethod = defaultClickMethod;
            }
        }

        if (viewInject != null && !TextUtils.isEmpty(viewInject.longClick())) {
            longClickMethod = viewInject.longClick();
        } else {
            String defaultLongClickMethod = mMapping.getLongClickMethodName(field, idName);
            if (isExistMethod(defaultLongClickMethod, View.class)) {
                longClickMethod = defaultLongClickMethod;
            }
        }

        if (viewInject != null && !TextUtils.isEmpty(viewInject.itemClick())) {
            itemClickMethod = viewInject.itemClick();
        } else {
            String defaultItemClickMethod = mMapping.getItemClickMethodName(field, idName);
            // Item callbacks must match the (AdapterView, View, int, long) signature of
            // AdapterView's item listeners.
            if (isExistMethod(defaultItemClickMethod, AdapterView.class, View.class, int.class, long.class)) {
                itemClickMethod = defaultItemClickMethod;
            }
        }

        if (viewInject != null && !TextUtils.isEmpty(viewInject.itemLongClick())) {
            itemLongClickMethod = viewInject.itemLongClick();
        } else {
            String defaultItemLongClickMethod = mMapping.getItemLongClickMethodName(field, idName);
            if (isExistMethod(defaultItemLongClickMethod, AdapterView.class, View.class, int.class, long.class)) {
                itemLongClickMethod = defaultItemLongClickMethod;
            }
        }

        // Listeners are installed on the field's current value, so this step must follow setValue.
        if (!TextUtils.isEmpty(clickMethod)) {
            setViewClickListener(field, clickMethod);
        }

        if (!TextUtils.isEmpty(longClickMethod)) {
            setViewLongClickListener(field, longClickMethod);
        }

        if (!TextUtils.isEmpty(itemClickMethod)) {
            setViewItemClickListener(field, itemClickMethod);
        }

        if (!TextUtils.isEmpty(itemLongClickMethod)) {
            setViewItemLongClickListener(field, itemLongClickMethod);
        }
    }

    private void setViewItemLongClickListener(Field field, final String clickMethod) {
        final String viewName = field.getName();
        // Reads the view back from the field rather than using the found view; the instanceof test
        // also rejects null.
        Object obj = getValue(field);
        if (obj != null && obj instanceof AbsListView) { // 只在AbsListView中生效
            ((AbsListView) obj).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The handler is fetched when the event fires, and the boolean result decides
                    // whether the long press is consumed.
                    return invokeItemLongClickMethod(viewName, getHandler(), clickMethod, parent, view, position, id);
                }
            });
        }
    }

    private void setViewItemClickListener(Field field, final String clickMethod) {
        final String viewName = field.getName();
        Object obj = getValue(field);
        if (obj != null && obj instanceof AbsListView) { // 只在AbsListView中生效
            ((AbsListView) obj).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    invokeItemClickMethod(viewName, getHandler(), clickMethod, parent, view, position, id);
                }
            });
        }
    }

    /**
     * getDeclaredMethod searches only the handler's own class, so a callback inherited from a
     * superclass is not detected. Any exception, including a null name, yields false.
     */
    private boolean isExistMethod(String name, Class<?>... parameterTypes) {
        boolean result = false;
        try {
            Class<?> handlerClass = getHandlerClass();
            Method method = handlerClass.getDeclaredMethod(name, parameterTypes);
            if (method != null) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    private void setViewClickListener(Field field, final String clickMethod) {
        final String viewName = field.getName();
        Object obj = getValue(field);
        if (obj != null && obj instanceof View) {
            // The count key joins the handler class's simple name and the field name, for example
            // "MainActivity_btnOk" for a field btnOk in MainActivity.
            if (obj instanceof Countable) {
                ((Countable) obj).setCountkey(getHandlerClass().getSimpleName() + "_" + field.getName());
            }
            ((View) obj).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    invokeClickMethod(viewName, getHandler(), clickMethod, v);

                }
            });
        }
    }

    private void setViewLongClickListener(Field field, final String clickMethod) {
        final String viewName = field.getName();
        Object obj = getValue(field);
        if (obj != null && obj instanceof View) {
            if (obj instanceof Countable) {
                ((Countable) obj).setCountkey(getHandlerClass().getSimpleName() + "_" + field.getName());
            }
            ((View) obj).setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    return invokeLongClickMethod(viewName, getHandler(), clickMethod, v);

                }
            });
        }
    }

    /**
     * Reads the static int constant named name from R$id. A missing name, a null name or an
     * unloaded idClass all end in the catch and return null.
     */
    private Integer getIdValueByName(String name) {
        Integer id = null;
        try {
            id = (Integer) idClass.getField(name).get(null);
        } catch (Exception e) {

        }
        return id;
    }

    private View findViewById(int id) {
        // In Fragment mode this searches only mRootView, so views outside the fragment's layout
        // are not found.
        return mActivity != null ? mActivity.findViewById(id) : mRootView.findViewById(id);
    }

    private Class getHandlerClass() {
        return getHandler().getClass();
    }

    private Object getHandler() {
        return mActivity != null ? mActivity : mFragment;
    }

    /**
     * Returns null if the field cannot be read, and callers then skip installing a listener.
     */
    private Object getValue(Field field) {
        Object value = null;
        try {
            value = mActivity != null ? field.get(mActivity) : field.get(mFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    private void setValue(Field field, View view) {
        try {
            if (mActivity != null) {
                field.set(mActivity, view);
            } else {

                field.set(mFragment, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * params carries the clicked view. The return value of the callback is discarded by onClick.
     * The method may be private because setAccessible is applied before invoking.
     */
    private static Object invokeClickMethod(String viewName, Object handler, String methodName, Object... params) {
        Class<?> handlerClass = handler.getClass();
        Method method = null;
        try {
            method = handlerClass.getDeclaredMethod(methodName, View.class);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(handler, params);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the callback is rethrown with its original cause instead
            // of being printed.
            throw new ViewInjectException(e.getCause());
        }

        // Reached with method null only after NoSuchMethodException, so a misspelled annotation
        // name surfaces as a runtime error on the first click.
        if (method == null) {
            throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的click回调方法 " + methodName + "未找到");
        }

        return null;
    }

    private static boolean invokeLongClickMethod(String viewName, Object handler, String methodName,
            Object... params) {
        boolean result = false;
        // With no handler, the long click reports false, so the press is not consumed.
        if (handler != null) {
            Class<?> handlerClass = handler.getClass();
            Method method = null;

            try {
                method = handlerClass.getDeclaredMethod(methodName, View.class);
                if (method != null) {
                    method.setAccessible(true);
                    Object obj = method.invoke(handler, params);
                    if (obj != null) {
                        // The callback result is converted through its string form: Boolean.TRUE
                        // gives "true" and so true, while any non-boolean value such as "1" gives
                        // false. A void callback returns null, which leaves the result false.
                        result = Boolean.valueOf(obj.toString());
                    }
                    return result;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                throw new ViewInjectException(e.getCause());
            }

            if (method == null) {
                throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的longClick回调方法 " + methodName + "未找到");
            }
        }

        return result;
    }

    /**
     * 调用AbsListView Item 点击回调方法
     * 
     * @param viewName
     *            ，关联回调方法的控件名称
     * @param handler
     *            ，相关的Activity或者Fragment实例，即回调方法的主体
     * @param methodName
     *            ，回调方法名称
     * @param params
     *            ，回调方法参数
     * @return 回调方法的返回值
     */
    private static Object invokeItemClickMethod(String viewName, Object handler, String methodName, Object... params) {
        // With a null handler nothing is invoked, and null is returned.
        Object result = null;
        if (handler != null) {
            Class<?> handlerClass = handler.getClass();
            Method method = null;

            try {
                method = handlerClass.getDeclaredMethod(methodName, AdapterView.class, View.class, int.class,
                        long.class);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke(handler, params);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                throw new ViewInjectException(e.getCause());
            }

            if (method == null) {
                throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的itemClick回调方法 " + methodName + "未找到");
            }
        }

        return result;
    }

    private static boolean invokeItemLongClickMethod(String viewName, Object handler, String methodName,
            Object... params) {
        boolean result = false;

        Method method = null;

        try {
            // Unlike the other invokers, handler is used without a null check; in practice it
            // comes from getHandler, which returns the bound Activity or Fragment.
            method = handler.getClass().getDeclaredMethod(methodName, AdapterView.class, View.class, int.class,
                    long.class);
            if (method != null) {
                method.setAccessible(true);
                Object obj = method.invoke(handler, params);
                // A void or null result counts as not consumed, so the long press also falls
                // through to other handling such as item clicks.
                return obj == null ? false : Boolean.valueOf(obj.toString());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            throw new ViewInjectException(e.getCause());
        }

        // As with the other invokers, a missing method is reported as a ViewInjectException naming
        // both the view field and the method.
        if (method == null) {
            throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的itemLongClick回调方法 " + methodName + "未找到");
        }

        return result;
    }

}
