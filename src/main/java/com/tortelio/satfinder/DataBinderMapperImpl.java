/*
 * Finds the binding class for a layout by its name. It first checks that the view's tag is
 * "layout/<name>_0", then turns the layout's entry name into a class name in the databinding
 * package and builds that class reflectively from the component and the view.
 */
package com.tortelio.satfinder;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps a layout to its binding: the layout activity_add_user, whose root is tagged "layout/activity_add_user_0",
 * is bound by databinding.ActivityAddUserBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        if (!("layout/" + name + "_0").equals(view.getTag()))
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + view.getTag());
        StringBuilder className = new StringBuilder(getClass().getPackage().getName() + ".databinding.");
        // Each underscore-separated part gets its first letter upper-cased, so activity_add_user
        // becomes ActivityAddUser and then ActivityAddUserBindingImpl.
        for (String part : name.split("_"))
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        try {
            return (ViewDataBinding) Class.forName(className.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            // If the class is missing or has no (component, view) constructor, the caller gets
            // null instead of an exception.
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view is bound, and an empty array gives null.
        return views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
