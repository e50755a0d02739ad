/*
 * Shows each item of a shared Android Menu as one RecyclerView row with its title and a tinted
 * icon, and passes row clicks on to a NavigationView item-selected listener. Row position and menu
 * index are the same here, so position n binds and reports mMenu.getItem(n). The listener is
 * copied into each holder when it is created, so setDrawerListener must be called before the list
 * first lays out its rows. Holders created earlier keep the listener that was set at that time,
 * possibly null.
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

public class NavDrawerFooterRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private Menu mMenu;
    private NavigationView.OnNavigationItemSelectedListener mListener;

    public NavDrawerFooterRecyclerViewAdapter(Context c, Menu menu) {
        this.mContext = c;
        this.mMenu = menu;
    }

    @Override
    public int getItemCount() {
        // One row per menu item with nothing added, so an empty menu gives an empty list.
        return mMenu.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MenuItem item = mMenu.getItem(position);
        ((MenuItemViewHolder) holder).bindObject(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_drawer, parent, false);
        // The current mListener is captured here, and later setDrawerListener calls do not reach
        // holders that already exist.
        return new MenuItemViewHolder(view, mListener, mMenu);
    }

    public void setDrawerListener(NavigationView.OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mTitle;
        public ImageView mIcon;
        public NavigationView.OnNavigationItemSelectedListener mListener;
        public Menu mMenu;

        public MenuItemViewHolder(View view, NavigationView.OnNavigationItemSelectedListener listener, Menu menu) {
            super(view);
            mListener = listener;
            mMenu = menu;
            mTitle = view.findViewById(R.id.title);
            mIcon = view.findViewById(R.id.icon);
            view.setOnClickListener(this);
        }

        public void bindObject(MenuItem item) {
            mTitle.setText(item.getTitle());
            // mutate() gives this wrapped icon its own state, so the tint applied next is not
            // shared with other drawables loaded from the same icon.
            Drawable icon = DrawableCompat.wrap(item.getIcon());
            // mContext comes from the enclosing adapter, which is why this holder is an inner
            // class and not a static one.
            DrawableCompat.setTintList(icon.mutate(), mContext.getResources().getColorStateList(R.color.selector_nav_drawer_icon_tint));
            mIcon.setImageDrawable(icon);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Clicks are dropped while no listener was captured.
                mListener.onNavigationItemSelected(mMenu.getItem(getLayoutPosition()));
            }
        }
    }
}
