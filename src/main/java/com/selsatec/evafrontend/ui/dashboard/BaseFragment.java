/*
 * Gives fragments a view that can be built late. The final onCreateView stores the inflater and
 * container, then either runs onCreateViewLazy at once or, for a hidden fragment with the lazy
 * flag, returns an empty FrameLayout and builds the real view inside it on the first
 * onHiddenChanged(false). isInit gates the onResumeLazy, onPauseLazy and onDestroyViewLazy hooks,
 * so they run only once the real view exists. setContentView needs the inflater, which is kept
 * only between onCreateView and onDestroyView.
 */
package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

/**
 * Subclasses override onCreateViewLazy(Bundle) and call setContentView there. The final framework
 * onCreateView then returns that view. With the argument "intent_boolean_lazyLoad" set, a
 * fragment added hidden builds its view when it is first shown.
 */
public class BaseFragment extends Fragment {

	private Context appContext;
	private View contentView;
	private ViewGroup container;
	protected LayoutInflater inflater;
	private FrameLayout lazyLayout;
	private Bundle lazyState;
	/**
	 * True once onCreateViewLazy has run for the current view; reset in onDestroyView.
	 */
	private boolean isInit = false;
	
	protected void onCreateView(Bundle savedInstanceState){
		Bundle args = getArguments();
		if (args != null && args.getBoolean("intent_boolean_lazyLoad", false) && isHidden()) {
			lazyState = savedInstanceState;
			// contentView is set before lazyLayout is assigned, so this holder is not added into
			// itself; lazyState keeps the saved state for the later build.
			setContentView(new FrameLayout(getActivity()));
			lazyLayout = (FrameLayout) contentView;
		} else {
			isInit = true;
			onCreateViewLazy(savedInstanceState);
		}
	}

	protected void onCreateViewLazy(Bundle savedInstanceState) {

	}

	protected void onResumeLazy() {

	}

	protected void onPauseLazy() {

	}

	protected void onDestroyViewLazy() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs at most once per view: isInit blocks repeats, and lazyLayout is null unless the
		// lazy branch was taken.
		if (!hidden && !isInit && lazyLayout != null) {
			isInit = true;
			onCreateViewLazy(lazyState);
			onResumeLazy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isInit) {
			onResumeLazy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isInit) {
			onPauseLazy();
		}
	}

	public View findViewById(int id){
		if(contentView!=null){
			View v = contentView.findViewById(id);
			return v;
		}
		return null;
	}
	
	public Context getApplicationContext() {
		return appContext;
	}

	public View getContentView() {
		return contentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getActivity().getApplicationContext();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		
		onCreateView(savedInstanceState);
		View view = getContentView();
		// A subclass that never calls setContentView gets the framework's default view.
		if (view == null) {	
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A fragment destroyed while still hidden never built its view, so onDestroyViewLazy is
		// skipped.
		if (isInit) {
			onDestroyViewLazy();
		}
		isInit = false;
		lazyLayout = null;
		contentView = null;
		container = null;
		inflater = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
        try {
            // Clears the support Fragment's private child manager field by reflection; if the
            // field is absent or not writable, onDetach throws a RuntimeException.
            Field nestedFragmentsField = Fragment.class.getDeclaredField("mChildFragmentManager");
            nestedFragmentsField.setAccessible(true);
            nestedFragmentsField.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
		
	}

	public void setContentView(int layoutResID) {
		// The container is used only for layout params, since attachToRoot is false; the layout
		// root must be a ViewGroup or the cast fails.
		ViewGroup view = (ViewGroup)inflater.inflate(layoutResID,container,false);
		setContentView(view);
	}

	public void setContentView(View view) {
		// A view built after a lazy start goes into the holder the framework already has.
		if (lazyLayout != null) {
			lazyLayout.addView(view);
		}
		this.contentView = view;
	}

	
}
