// Stand-in for androidx.fragment:fragment (FragmentTransaction), which is not served: a list of add / replace /
// remove operations run at commit; with addToBackStack the manager keeps it, and popping runs it backwards
// (removed fragments stay created meanwhile and get a new view when they come back).
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 2;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private final ArrayList<Op> done = new ArrayList<>();
    private boolean addToBackStack;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(ADD, fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(0, fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        // The name is dropped.
        addToBackStack = true;
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        // The flag is ignored; operations always run in the order given.
        return this;
    }

    public int commit() {
        // Runs the operations now, inside commit, whereas the library schedules them on the main
        // thread for later.
        run();
        return addToBackStack ? manager.backStack.size() - 1 : -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        run();
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    private void run() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        for (Op op : ops) {
            if (op.cmd == 0) { // replace: remove what the container holds, then add
                for (Fragment old : new ArrayList<>(manager.added)) {
                    if (old.containerId == op.containerId && old != op.fragment) {
                        done.add(new Op(REMOVE, old, old.containerId, old.tag));
                        manager.removeFragment(old, addToBackStack);
                    }
                }
                done.add(new Op(ADD, op.fragment, op.containerId, op.tag));
                manager.addFragment(op.fragment, op.containerId, op.tag);
            } else if (op.cmd == ADD) {
                done.add(op);
                manager.addFragment(op.fragment, op.containerId, op.tag);
            } else {
                done.add(new Op(REMOVE, op.fragment, op.fragment.containerId, op.fragment.tag));
                manager.removeFragment(op.fragment, addToBackStack);
            }
        }
        if (addToBackStack) manager.backStack.add(this);
    }

    void undo() {
        for (int i = done.size() - 1; i >= 0; i--) {
            Op op = done.get(i);
            if (op.cmd == ADD) manager.removeFragment(op.fragment, false);
            else manager.addFragment(op.fragment, op.containerId, op.tag);
        }
    }
}
