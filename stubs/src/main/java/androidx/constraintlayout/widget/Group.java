// Stand-in for androidx.constraintlayout:constraintlayout (Group), which is not served: an invisible, zero-size view
// whose visibility is applied to the sibling views named in app:constraint_referenced_ids ("id1,id2").
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Group extends View {
    private String referencedIds = "";

    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) {
                    referencedIds = attrs.getAttributeValue(i);
                }
            }
        }
    }

    /**
     * Takes a comma-separated string of id names, resolved with getIdentifier on every apply; in
     * the library, ConstraintHelper.setReferencedIds takes an int[] of ids.
     */
    public void setReferencedIds(String ids) {
        referencedIds = ids == null ? "" : ids;
        applyVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyVisibility();
    }

    private void applyVisibility() {
        if (!(getParent() instanceof ViewGroup) || referencedIds == null) return;
        ViewGroup parent = (ViewGroup) getParent();
        for (String name : referencedIds.split(",")) {
            name = name.trim();
            if (name.isEmpty()) continue;
            int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
            View v = id == 0 ? null : parent.findViewById(id);
            if (v != null) v.setVisibility(getVisibility());
        }
    }
}
