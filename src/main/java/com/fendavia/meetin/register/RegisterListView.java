/*
 * Suggestion list backed by a vertical RecyclerView whose RegisterListAdapter is given this view.
 * The adapter is created once in initView, so setDatas only swaps the items list and notifies it.
 * The package-visible items, editListener and dimension fields can be reached by the adapter
 * through that view reference.
 */
package com.fendavia.meetin.register;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.base.BaseEngine;
import app.base.ResourceHelper;

import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterListView extends FrameLayout {
    
    /**
     * Starts empty, so the adapter has a list before the first setDatas call.
     */
    List<RegisterListItem> items = new ArrayList<RegisterListItem>();
    /**
     * Typed as ItemPickListener; RegisterAutoInputView passes its RegisterInputListener here.
     */
    ItemPickListener editListener = null;
    private RegisterListAdapter adapter = null;

    final int itemHeight;
    final int lineSize;
    final int paddingLeft;
    final int xMargin;

    public RegisterListView(Context context) {
        this(context, null);
    }

    public RegisterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        if (isInEditMode()) {
            BaseEngine.createInstance(context);
        }

        // Loaded before initView, since these final fields must be set in the constructor and the
        // adapter is built in initView.
        itemHeight = ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_item_height);
        lineSize = ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1dp);
        paddingLeft = ResourceHelper.getDimensionPixelSize(R.dimen.register_list_item_padding_left);
        xMargin = ResourceHelper.getDimensionPixelSize(R.dimen.sign_item_x_margin);

        initView();
    }
    
    public void setRegisterEditListener(ItemPickListener listener) {
        this.editListener = listener;
    }
    
    public void setDatas(List<RegisterListItem> items) {
        // The list is stored by reference, not copied; AutoInputDialog turns null into an empty
        // list before calling this.
        this.items = items;
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    protected void initView() {
        inflate(getContext(), R.layout.register_list_layout, this);
        
        setBackgroundColor(ResourceHelper.getColor(R.color.window_background));
        
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.register_list_view);
        
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        
        adapter = new RegisterListAdapter(this);
        recyclerView.setAdapter(adapter);

    }
    
}
