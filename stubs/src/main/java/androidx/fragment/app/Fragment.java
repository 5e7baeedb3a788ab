// Stand-in for androidx.fragment:fragment (Fragment), which is not served: a piece of an activity with its own
// lifecycle, moved through attach/create/view/start/resume and back by its FragmentManager. Its view goes into its
// container; it is a LifecycleOwner, has a view lifecycle owner (STARTED while its view is shown) and a
// ViewModelStore, and owns a child FragmentManager that follows its state.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    int fragmentId;
    int containerId;
    String tag;
    boolean inLayout;
    boolean added;
    ViewGroup container;
    View view;
    private Bundle arguments;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewOwner viewLifecycleOwner;
    private ViewModelStore viewModelStore;

    private static final class ViewOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    public Fragment() {
    }

    // ---- lifecycle callbacks -----------------------------------------------------------------------------------
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- driven by FragmentManager -----------------------------------------------------------------------------
    void performAttach(FragmentActivity host, FragmentManager manager, Fragment parent) {
        this.host = host;
        this.fragmentManager = manager;
        this.parentFragment = parent;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) lifecycle = new LifecycleRegistry(this);
        childFragmentManager = new FragmentManager(host, this);
        onAttach(host);
    }

    void performCreate() {
        // Saved state never reaches the fragment. onCreate here, and the onCreateView,
        // onViewCreated and onActivityCreated calls below, always get null, whereas the library
        // passes the state saved before the fragment was recreated.
        onCreate(null);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        childFragmentManager.dispatchState(CREATED);
    }

    void performCreateView() {
        viewLifecycleOwner = new ViewOwner();
        LayoutInflater inflater = getLayoutInflater();
        view = onCreateView(inflater, container, null);
        if (view == null) {
            viewLifecycleOwner = null;
            return;
        }
        viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (container != null && !inLayout) container.addView(view);
        onViewCreated(view, null);
        onActivityCreated(null);
        childFragmentManager.dispatchState(VIEW_CREATED);
    }

    void performStart() {
        onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        childFragmentManager.dispatchState(STARTED);
    }

    void performResume() {
        onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        childFragmentManager.dispatchState(RESUMED);
    }

    void performPause() {
        childFragmentManager.dispatchState(STARTED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
    }

    void performStop() {
        childFragmentManager.dispatchState(VIEW_CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    void performDestroyView() {
        childFragmentManager.dispatchState(CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup && !inLayout) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        viewLifecycleOwner = null;
    }

    void performDestroy() {
        childFragmentManager.dispatchState(INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        if (viewModelStore != null && !host.isChangingConfigurations()) {
            viewModelStore.clear();
            viewModelStore = null;
        }
    }

    void performDetach() {
        onDetach();
        host = null;
        fragmentManager = null;
        parentFragment = null;
    }

    void performConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
        childFragmentManager.dispatchConfigurationChanged(newConfig);
    }

    // ---- accessors ---------------------------------------------------------------------------------------------
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (host == null) throw new IllegalStateException("Can't access ViewModels from detached fragment");
        // The store lives on this fragment object. The library keeps it in the manager's retained
        // state, keyed by fragment, so a fragment recreated after a configuration change gets the
        // same ViewModels.
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    /** The host activity, as {@link #getActivity()}. */
    public final FragmentActivity getLifecycleActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final LayoutInflater getLayoutInflater() {
        // This is the activity's own inflater. The library clones it with a factory that sends
        // <fragment> tags in this fragment's layout to the child manager.
        return requireActivity().getLayoutInflater();
    }

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return arguments;
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View.");
        return view;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        return childFragmentManager;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return fragmentManager;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final int getId() {
        return fragmentId;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code goes to the activity unchanged, so this code never calls this
        // fragment's onActivityResult. The library routes the result back to the fragment.
        requireActivity().startActivityForResult(intent, requestCode);
    }
}
