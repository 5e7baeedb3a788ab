// Stand-in for androidx.lifecycle:lifecycle-extensions (ViewModelProviders), which is not served: a provider over
// the fragment's or activity's ViewModelStore (the real ViewModelProvider of lifecycle-viewmodel), so one owner
// gets the same ViewModel back for one class.
package androidx.lifecycle;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ViewModelProviders {
    public static ViewModelProvider of(Fragment fragment) {
        return of(fragment.requireActivity(), fragment.getViewModelStore());
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return of(activity, activity.getViewModelStore());
    }

    private static ViewModelProvider of(Activity activity, ViewModelStore store) {
        return new ViewModelProvider(store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
    }
}
