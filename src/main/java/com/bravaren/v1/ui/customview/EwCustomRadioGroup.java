/*
 * Keeps one checked child in a vertical LinearLayout, like RadioGroup, by tracking that child's
 * id. A hierarchy relay gives every checkable child an id and hooks it to a shared child listener.
 * When a child becomes checked, the previously checked one is unchecked and the group listener
 * receives the new id. The changing flag marks unchecks made by the group itself, so the child
 * listener ignores them, and any outside hierarchy listener is kept as a delegate and still
 * called.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * <p>This class is a simplified equivalent of <b>RadioGroup</b> class.
 * <p>Use it instead to set up a group of {@link EwCustomRadioView} widgets.
 */
public class EwCustomRadioGroup extends LinearLayout {

    /**
     * Id of the checked child, or NO_ID when none is checked.
     */
    private int checkedViewId = View.NO_ID;

    private EwCustomRadioView.OnCheckedChangeListener childCheckedListener;
    private HierarchyChangeRelay hierarchyListener;
    private GroupCheckedListener onCheckedChangeListener;
    /**
     * True while the group unchecks or checks children itself, so ChildCheckedListener does not
     * treat those changes as a new selection.
     */
    private boolean changing;
    public EwCustomRadioGroup(Context context) {
        super(context);
        init();
    }

    public EwCustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EwCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        childCheckedListener = new ChildCheckedListener();
        hierarchyListener = new HierarchyChangeRelay();
        // Calls super directly because the override below only swaps the delegate; the relay must
        // stay the real listener.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * findViewById searches the whole subtree; missing or non-checkable views are skipped.
     */
    private void setChildChecked(int checkId, boolean checked) {
        View v = findViewById(checkId);
        if (v != null && v instanceof Checkable) {
            ((Checkable) v).setChecked(checked);
        }
    }

    /**
     * Notifies the group listener on every call, including with NO_ID.
     */
    private void setCheckedId(final int id) {
        checkedViewId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedViewId);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that is already checked when added takes over the selection before it is
        // attached. It first gets a generated id, so the new checkedViewId is never NO_ID.
        if (child instanceof Checkable && ((Checkable) child).isChecked()) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            changing = true;
            if (checkedViewId != View.NO_ID) {
                setChildChecked(checkedViewId, false);
            }
            changing = false;
            setCheckedId(child.getId());

        }

        super.addView(child, index, params);
    }

    public void check(@IdRes int id) {
        // Avoid unnecessary calls if this id is already checked.
        if (id != View.NO_ID && id == checkedViewId) {
            return;
        }

        // Example: with child A checked, check(B) unchecks A and checks B while changing is set,
        // so neither child callback acts, and the listener then hears B once. check(NO_ID) only
        // clears the selection.
        changing = true;
        if (checkedViewId != View.NO_ID) {
            setChildChecked(checkedViewId, false);
        }

        if (id != View.NO_ID) {
            setChildChecked(id, true);
        }
        changing = false;

        setCheckedId(id);
    }

    @IdRes
    public int getCheckedViewId() {
        return checkedViewId;
    }

    public void setOnCheckedChangeListener(@Nullable GroupCheckedListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface GroupCheckedListener {
        void onCheckedChanged(EwCustomRadioGroup radioGroup, @IdRes int id);
    }

    private class ChildCheckedListener implements EwCustomRadioView.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(View buttonView, boolean isChecked) {

            // Ignores unchecks and changes made by the group itself. A user check unchecks the
            // previous child and reports the new id.
            if (changing || !isChecked) {
                return;
            }

            changing = true;
            if (checkedViewId != View.NO_ID) {
                setChildChecked(checkedViewId, false);
            }
            changing = false;

            setCheckedId(buttonView.getId());
        }
    }

    private class HierarchyChangeRelay implements OnHierarchyChangeListener {

        @Nullable
        private OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct checkable children are hooked. The cast requires each of them to be an
            // EwCustomRadioView; any other Checkable throws ClassCastException.
            if (parent == EwCustomRadioGroup.this && child instanceof Checkable) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((EwCustomRadioView) child).setOnCheckedChangeListener(childCheckedListener);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Unhooks the shared listener, so a removed child no longer changes this group's
            // selection.
            if (parent == EwCustomRadioGroup.this && child instanceof Checkable) {
                ((EwCustomRadioView) child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }
}
