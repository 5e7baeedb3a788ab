// Stand-in for androidx.navigation (NavGraph), which is not served: the destinations of a graph by id and the one it
// starts at.
package androidx.navigation;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavGraph extends NavDestination {
    final Map<Integer, NavDestination> nodes = new LinkedHashMap<>();
    private int startDestination;

    public final void setStartDestination(int startDestId) {
        startDestination = startDestId;
    }

    public final int getStartDestination() {
        return startDestination;
    }

    final NavDestination findNode(int id) {
        return nodes.get(id);
    }
}
