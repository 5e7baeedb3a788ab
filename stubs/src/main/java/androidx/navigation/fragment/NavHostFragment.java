// Stand-in for androidx.navigation:navigation-fragment (NavHostFragment), which is not served: the area of an activity
// in which its NavController shows the destinations (as child fragments).
package androidx.navigation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class NavHostFragment extends Fragment {
    private NavController navController;

    public final NavController getNavController() {
        // Made lazily on first call here; androidx NavHostFragment throws IllegalStateException
        // when asked before onCreate().
        if (navController == null) {
            navController = new NavController(this);
        }
        return navController;
    }

    public static NavController findNavController(Fragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof NavHostFragment) {
                return ((NavHostFragment) f).getNavController();
            }
        }
        return Navigation.findNavController(fragment.requireView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(getId());
        Navigation.setViewNavController(view, getNavController());
        return view;
    }
}
