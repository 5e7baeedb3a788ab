// Stand-in for androidx.fragment:fragment (FragmentActivity), which is not served: owns the support
// FragmentManager, moves its fragments with the activity's lifecycle, and creates the fragment named by a layout
// <fragment android:name=... android:id=...> tag at once, so findFragmentById finds it right after setContentView.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final FragmentManager fragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatchState(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatchState(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchState(Fragment.INITIALIZING);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fragments.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        String fname = attrs.getAttributeValue(ANDROID_NS, "name");
        if (fname == null) fname = attrs.getAttributeValue(null, "class");
        // An id of 0 is accepted here. The library rejects a <fragment> tag that has no
        // android:id, no android:tag and no parent with an id.
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", 0);
        Fragment f;
        try {
            f = (Fragment) Class.forName(fname, true, getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + fname, e);
        }
        f.inLayout = true;
        f.fragmentId = id;
        f.containerId = id;
        f.tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        f.host = this;
        f.onInflate(this, attrs, null);
        fragments.addFragment(f, 0, null);
        if (f.state < Fragment.VIEW_CREATED) fragments.moveToState(f, Fragment.VIEW_CREATED);
        if (f.view == null) throw new IllegalStateException("Fragment " + fname + " did not create a view.");
        if (id != 0) f.view.setId(id);
        return f.view;
    }
}
