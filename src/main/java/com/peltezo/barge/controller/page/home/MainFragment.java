/*
 * Home screen fragment that shows the main navigation menu as a two-column grid plus three buttons
 * for switching to other apps. setupViews inflates the main_nav_list menu into a standalone
 * MenuBuilder, which MenuAdapter turns into one cell per item; a tapped cell hands its MenuItem to
 * the host activity, which onAttach requires to be a navigation-item listener. Each switch button
 * calls into MainActivity, and its icon shows whether the matching package is installed. The view
 * fields must be assigned before setupViews is called.
 */
package com.peltezo.barge.controller.page.home;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltezo.barge.R;

import com.peltezo.barge.controller.AppPreferences;

public class MainFragment extends Fragment {

    AppPreferences userSession;

    RecyclerView navRecyclerView;

    ImageView hkiportSwitchButton;

    ImageView cmsSwitchButton;

    ImageView eroSwitchButton;

    RecyclerView.LayoutManager layoutManager;
    MenuAdapter adapter;
    private NavigationView.OnNavigationItemSelectedListener navigationListener;

    /**
     * getApplicationInfo throws NameNotFoundException when no package has this name, so reaching
     * the next line means it is installed; flags of 0 ask for no extra data.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Needs the activity attached and navRecyclerView plus the three buttons already non-null
     * before it runs.
     */
    void setupViews() {

        getActivity().setTitle(R.string.app_name);
        navRecyclerView.setHasFixedSize(true);
        // Two columns: with five menu items the grid fills three rows, and position 4 sits alone
        // in the first column of the last row.
        layoutManager = new GridLayoutManager(getContext(), 2);

        navRecyclerView.setLayoutManager(layoutManager);
        // The MenuBuilder only holds the inflated items; it is not the activity's options menu, so
        // these items appear only in this grid.
        MenuBuilder menuBuilder = new MenuBuilder(getContext());
        getActivity().getMenuInflater().inflate(R.menu.main_nav_list, menuBuilder);
        // create and set an adapter
        adapter = new MenuAdapter(menuBuilder);
        navRecyclerView.setAdapter(adapter);

        // The cast assumes the host is a MainActivity; any other host throws ClassCastException on
        // click.
        hkiportSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) MainFragment.this.getActivity()).switchToHkiport();
            }
        });

        cmsSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) MainFragment.this.getActivity()).switchToCms();
            }
        });

        eroSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) MainFragment.this.getActivity()).switchToEro();
            }
        });

        // Installed apps get the plain gray icon; missing ones get the variant marked as needing a
        // download.
        if (isAppInstalled(getContext(), "com.peltezo.app")) {
            hkiportSwitchButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_hkiport_gray));
        } else {
            hkiportSwitchButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_hkiport_gray_need_download));
        }

        if (isAppInstalled(getContext(), "com.peltezo.cms")) {
            cmsSwitchButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_cms_gray));
        } else {
            cmsSwitchButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_cms_gray_need_download));
        }

        if (isAppInstalled(getContext(), "com.peltezo.ero")) {
            eroSwitchButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_ero_gray));
        } else {
            eroSwitchButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.menu_ero_gray_need_download));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Rethrowing with the host's description makes the error name the activity that lacks
            // the listener interface.
            navigationListener = (NavigationView.OnNavigationItemSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement NavigationView.OnNavigationItemSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Holders already created keep their own copy of the listener, so this only affects
        // holders created afterwards.
        navigationListener = null;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView titleView;
        public ImageView iconView;
        public NavigationView.OnNavigationItemSelectedListener listener;
        public Menu menu;

        public MenuViewHolder(View itemView, NavigationView.OnNavigationItemSelectedListener listener, Menu menu) {
            super(itemView);
            this.listener = listener;
            this.menu = menu;
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(this);
        }

        public void bind(MenuItem item) {
            titleView.setText(item.getTitle());
            iconView.setImageDrawable(item.getIcon());
        }

        @Override
        public void onClick(View v) {
            Log.d("Alden", "onClick");
            if (listener != null) {
                // Cell positions match menu indexes one to one because the adapter's count is the
                // menu size, so getLayoutPosition picks the tapped item.
                listener.onNavigationItemSelected(menu.getItem(getLayoutPosition()));
            }
        }
    }

    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Menu menu;

        public MenuAdapter(Menu menu) {
            this.menu = menu;
        }

        @Override
        public int getItemCount() {
            return this.menu.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuItem menuItem = this.menu.getItem(position);
            // The cast holds because onCreateViewHolder only ever returns a MenuViewHolder.
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            viewHolder.bind(menuItem);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.item_main_nav, parent, false);
            // Each holder captures the listener as it is at creation time, which is null once the
            // fragment has been detached.
            return new MenuViewHolder(v, navigationListener, this.menu);
        }
    }
}
