// Stand-in for androidx.fragment:fragment (FragmentManager), which is not served: keeps the fragments added to an
// activity (or to a parent fragment), runs transactions at once (add / replace / remove, with an optional back
// stack that popBackStack undoes) and moves every fragment to the state of its host.
package androidx.fragment.app;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    final Fragment parent;
    int state = Fragment.INITIALIZING;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.fragmentId == id) return f;
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag != null && tag.equals(f.tag)) return f;
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public boolean executePendingTransactions() {
        // Commits run at once here, so nothing is ever pending and this always returns false. The
        // library returns true when it ran queued transactions.
        return false;
    }

    public void popBackStack() {
        // Pops at once, whereas the library only schedules the pop.
        popBackStackImmediate();
    }

    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) return false;
        backStack.remove(backStack.size() - 1).undo();
        return true;
    }

    // ---- used by transactions and hosts ------------------------------------------------------------------------
    void addFragment(Fragment f, int containerId, String tag) {
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment already added to another manager: " + f);
        }
        if (containerId != 0) {
            f.containerId = containerId;
            f.fragmentId = containerId;
        }
        if (tag != null) f.tag = tag;
        f.added = true;
        // Adding a fragment that is already in the list keeps one entry and is no error here. The
        // library throws "Fragment already added".
        if (!added.contains(f)) added.add(f);
        moveToState(f, state);
    }

    void removeFragment(Fragment f, boolean keep) {
        added.remove(f);
        f.added = false;
        moveToState(f, keep ? Fragment.CREATED : Fragment.INITIALIZING);
    }

    void dispatchState(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) moveToState(f, newState);
    }

    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<>(added)) f.performConfigurationChanged(newConfig);
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.inLayout || f.containerId == 0) return f.container;
        View root = parent != null ? parent.getView() : null;
        View v = root != null ? root.findViewById(f.containerId) : host.findViewById(f.containerId);
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) v;
    }

    void moveToState(Fragment f, int target) {
        if (!f.added && target > Fragment.CREATED) target = Fragment.CREATED;
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.performAttach(host, this, parent);
                    f.performCreate();
                    f.state = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    f.container = findContainer(f);
                    f.performCreateView();
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    f.state = Fragment.STARTED;
                    break;
                default:
                    f.performResume();
                    f.state = Fragment.RESUMED;
                    break;
            }
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.performPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    f.state = Fragment.CREATED;
                    break;
                default:
                    f.performDestroy();
                    f.performDetach();
                    f.state = Fragment.INITIALIZING;
                    break;
            }
        }
    }
}
