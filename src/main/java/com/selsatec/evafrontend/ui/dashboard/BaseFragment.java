package com.selsatec.evafrontend.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Subclasses override onCreateView(Bundle) and call setContentView there. The final framework
 * onCreateView then returns that view.
 */
public class BaseFragment extends Fragment {

	private Context appContext;
	private View contentView;
	private ViewGroup container;
	protected LayoutInflater inflater;
	
	protected void onCreateView(Bundle savedInstanceState){
		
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
		// If no content view was set, it falls back to the default Fragment view.
		if (view == null) {	
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that findViewById returns null after the view is destroyed.
		contentView = null;
		container = null;
		inflater = null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
        try {
            // Drops the child fragment manager by reflection so a reattached fragment gets a fresh
            // one. If the field is absent, detaching throws a RuntimeException.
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
		// The inflater is only set during onCreateView, so call this from there. attachToRoot is
		// false because the framework attaches the returned view itself.
		ViewGroup view = (ViewGroup)inflater.inflate(layoutResID,container,false);
		setContentView(view);
	}

	public void setContentView(View view) {
		this.contentView = view;
	}

	
}
