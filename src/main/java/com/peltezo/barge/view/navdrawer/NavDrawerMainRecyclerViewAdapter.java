/*
 * Shows a header row followed by one row per item of a shared Android Menu, and keeps one
 * highlighted item. Adapter position 0 is the header built from the company name and user id, and
 * position p > 0 shows menu item p - 1. The selection is stored as a menu index in mSelectedIndex.
 * setSelectedItem, deselectItem and row clicks change it and rebind every row, and each menu row
 * marks itself selected when its index matches. The click listener is copied into holders when
 * they are created, so setDrawerListener must come before the first layout.
 */
package com.peltezo.barge.view.navdrawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.peltezo.barge.R;

import androidx.core.graphics.drawable.DrawableCompat;

public class NavDrawerMainRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MENU = 1;

    private Context mContext;
    private Menu mMenu;
    private String mCompanyName;
    private String mUserId;
    private NavigationView.OnNavigationItemSelectedListener mListener;
    /**
     * Menu index of the highlighted row, not an adapter position; -1 means no row is highlighted.
     */
    private int mSelectedIndex = -1;

    public NavDrawerMainRecyclerViewAdapter(Context c, Menu menu, String companyName, String userId) {
        this.mContext = c;
        this.mMenu = menu;
        this.mCompanyName = companyName;
        this.mUserId = userId;
    }

    public void deselectItem() {
        mSelectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty menu still shows one row.
        return mMenu.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { //header
            return TYPE_HEADER;
        } else {
            return TYPE_MENU;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bindObject(mCompanyName, mUserId);
                break;
            case TYPE_MENU:
                // Subtracts the header row: adapter position 3 binds menu item 2.
                MenuItem item = mMenu.getItem(position - 1);
                ((MenuItemViewHolder) holder).bindObject(item);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false);
                return new HeaderViewHolder(v);
            }
            case TYPE_MENU: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_drawer, parent, false);
                // The current mListener is captured here, so a listener set later does not reach
                // holders that already exist.
                return new MenuItemViewHolder(v, mListener, mMenu);
            }
            default:
                throw new IllegalStateException("Invalid view type");
        }
    }

    public void setDrawerListener(NavigationView.OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Takes a menu index, not an adapter position: with 4 menu items, 0 to 3 are accepted and 4
     * throws.
     */
    public void setSelectedItem(int position) {
        if (position < 0 || position >= mMenu.size()) {
            throw new IllegalArgumentException("Cannot find the menu item");
        }
        mSelectedIndex = position;
        // Rebinding every row clears the old highlight and sets the new one in one pass.
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView mCompanyName;
        public TextView mUserId;

        public HeaderViewHolder(View view) {
            super(view);
            mCompanyName = view.findViewById(R.id.company_name);
            mUserId = view.findViewById(R.id.user_id);
        }

        public void bindObject(String companyName, String userId) {
            mCompanyName.setText(companyName);
            mUserId.setText(userId);
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTitle;
        public ImageView mIcon;
        View mRoot;
        public NavigationView.OnNavigationItemSelectedListener mNavigationItemSelectedListener;
        public Menu mMenu;

        public MenuItemViewHolder(View view, NavigationView.OnNavigationItemSelectedListener listener, Menu menu) {
            super(view);
            mNavigationItemSelectedListener = listener;
            mMenu = menu;
            mTitle = view.findViewById(R.id.title);
            mIcon = view.findViewById(R.id.icon);
            view.setOnClickListener(this);
            mRoot = view;
        }

        /**
         * Sets the title and a tinted icon, then the selected state from the shared
         * mSelectedIndex.
         */
        public void bindObject(MenuItem item) {
            mTitle.setText(item.getTitle());
            Drawable icon = DrawableCompat.wrap(item.getIcon());
            // mutate() keeps the tint on this copy's own state instead of on state shared with
            // other drawables from the same icon.
            DrawableCompat.setTintList(icon.mutate(), mContext.getResources().getColorStateList(R.color.selector_nav_drawer_icon_tint));
            mIcon.setImageDrawable(icon);

            // Layout position minus one for the header gives the menu index: the row at position 2
            // is selected when mSelectedIndex is 1.
            if (mSelectedIndex == (getLayoutPosition() - 1)) {
                mRoot.setSelected(true);
            } else {
                mRoot.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            // Without a listener a click changes nothing, not even the highlight.
            if (mNavigationItemSelectedListener != null) {
                mSelectedIndex = getLayoutPosition() - 1;
                // The selection is stored and all rows are rebound before the listener runs, so
                // the listener sees the new highlight already applied.
                notifyDataSetChanged();
                mNavigationItemSelectedListener.onNavigationItemSelected(mMenu.getItem(getLayoutPosition() - 1));
            }
        }
    }
}
