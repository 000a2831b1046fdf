package com.selsatec.evafrontend.ui.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * Declares nothing itself; all behavior comes from DelegateAdapter.Adapter.
 */
public class PlaceholderAdapter2 extends DelegateAdapter.Adapter<Object> {
}
