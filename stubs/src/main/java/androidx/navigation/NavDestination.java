// Stand-in for androidx.navigation (NavDestination), which is not served: one screen of a navigation graph (its id,
// the fragment class it shows, its arguments and the actions leading from it to other destinations).
package androidx.navigation;

import java.util.HashMap;
import java.util.Map;

public class NavDestination {
    int id;
    String className;
    NavGraph parent;
    final Map<String, NavArgument> arguments = new HashMap<>();
    /** action id → destination id */
    final Map<Integer, Integer> actions = new HashMap<>();

    public final int getId() {
        return id;
    }

    public final Map<String, NavArgument> getArguments() {
        return arguments;
    }

    public final void addArgument(String name, NavArgument argument) {
        arguments.put(name, argument);
    }
}
