// Stand-in for androidx.navigation (NavController), which is not served: shows the graph's destinations in its
// NavHostFragment, one at a time. navigate follows an action of the current destination (or of the graph, or goes to
// a destination id) and keeps the way back; navigateUp goes back one destination.
package androidx.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

public class NavController {
    private final NavHostFragment host;
    private NavGraph graph;
    private final ArrayList<NavDestination> backStack = new ArrayList<>();

    public NavController(NavHostFragment host) {
        this.host = host;
    }

    public NavInflater getNavInflater() {
        return new NavInflater(host.requireContext());
    }

    public NavGraph getGraph() {
        if (graph == null) {
            throw new IllegalStateException("You must call setGraph() before calling getGraph()");
        }
        return graph;
    }

    public void setGraph(NavGraph graph) {
        this.graph = graph;
        while (host.getChildFragmentManager().popBackStackImmediate()) {
            // back to an empty host
        }
        backStack.clear();
        show(graph.findNode(graph.getStartDestination()), null, false);
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    public void navigate(int resId, Bundle args) {
        NavDestination current = getCurrentDestination();
        Integer to = current == null ? null : current.actions.get(resId);
        if (to == null) {
            to = getGraph().actions.get(resId);
        }
        NavDestination target = getGraph().findNode(to != null ? to : resId);
        if (target == null) {
            throw new IllegalArgumentException("navigation destination or action 0x" + Integer.toHexString(resId)
                    + " is unknown to this NavController");
        }
        show(target, args, true);
    }

    public boolean navigateUp() {
        if (backStack.size() <= 1) {
            return false;
        }
        backStack.remove(backStack.size() - 1);
        host.getChildFragmentManager().popBackStack();
        return true;
    }

    private void show(NavDestination destination, Bundle args, boolean addToBackStack) {
        if (destination == null) {
            throw new IllegalArgumentException("no start destination in the graph");
        }
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(destination.className, true, host.requireContext().getClassLoader())
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make destination " + destination.className, e);
        }
        Bundle all = new Bundle();
        for (java.util.Map.Entry<String, NavArgument> a : destination.arguments.entrySet()) {
            // Only Integer defaults are copied into the arguments; the library puts in the
            // defaults of every argument type.
            if (a.getValue().getDefaultValue() instanceof Integer) {
                all.putInt(a.getKey(), (Integer) a.getValue().getDefaultValue());
            }
        }
        if (args != null) {
            all.putAll(args);
        }
        fragment.setArguments(all);
        androidx.fragment.app.FragmentTransaction t = host.getChildFragmentManager().beginTransaction()
                .replace(host.getId(), fragment);
        if (addToBackStack) {
            t.addToBackStack(null);
        }
        t.commit();
        backStack.add(destination);
    }
}
