/*
 * Shows a scrolling list of terminal map cards built from four parallel array resources. setupList
 * turns the arrays into TerminalMapItem records and attaches a linear layout manager, the adapter
 * and padding decoration. Each row's holder tints a side strip and sets the logo and name by
 * terminal id, then loads the map image over the network. Tapping a row opens
 * TerminalMapDetailActivity with the full image URL and the name resource id. The binding lives
 * from onCreateView to onDestroyView, and image loading needs AppComponents.initialize to have
 * run.
 */
package unnamed;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.map.TerminalMapDetailActivity;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;


public class TerminalMapFragment extends Fragment {
    public static final String TAG = "as";

    public static String getLogTag() {
        return TAG;
    }

    public AppPreferences controller;
    public FragmentTerminalMapBinding binding = null;

    public TerminalMapAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public List<TerminalMapItem> terminals;

    public static TerminalMapFragment newInstance(){
        // Arguments are an empty Bundle, and the fragment never reads from them.
        TerminalMapFragment fragment = new TerminalMapFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        controller = AppPreferences.factory.create(getContext());
        // The binding must exist before setupList, which reaches the RecyclerView through it.
        binding = FragmentTerminalMapBinding.inflate(inflater, container, false);

        setupList();
        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The binding is null from here until the next onCreateView, so view access must stay
        // inside that span.
        binding = null;
    }

    public void setupList() {
        getActivity().setTitle(R.string.terminal_map_title);

        terminals = new ArrayList<TerminalMapItem>();
        // The four arrays are read in step by index. Each must have at least as many entries as
        // terminal_map__terminal_id, and every id entry must parse as an int, or setupList throws.
        TypedArray ta_createDate = getContext().getResources().obtainTypedArray(R.array.terminal_map__createDate);
        TypedArray ta_terminal_image = getContext().getResources().obtainTypedArray(R.array.terminal_map__terminal_image);
        TypedArray ta_terminal_id = getContext().getResources().obtainTypedArray(R.array.terminal_map__terminal_id);
        TypedArray ta_map_name = getContext().getResources().obtainTypedArray(R.array.terminal_map__map_name);
        for (int i = 0; i < ta_terminal_id.length(); i++) {
            TerminalMapItem t = new TerminalMapItem();
            t.createDate = ta_createDate.getString(i);
            t.imageUrl = ta_terminal_image.getString(i);
            // Stored as an int because the LocaleUtil terminal lookups switch on 6, 1, 2 and 3.
            // getResourceId falls back to 0 when an entry is not a resource.
            t.terminalId = Integer.parseInt(ta_terminal_id.getString(i));
            t.mapNameResId = ta_map_name.getResourceId(i,0);
            terminals.add(t);
        }
        
        binding.recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // set up an adapter
        adapter = new TerminalMapAdapter();
        binding.recyclerView.setAdapter(adapter);

        // set up an item decoration
        binding.recyclerView.addItemDecoration(
                new PaddingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));
    }

    public class TerminalMapAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_terminal_map, parent, false);
            return new TerminalMapViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TerminalMapItem terminal = terminals.get(position);
            ((TerminalMapViewHolder)holder).bind(terminal);
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setupList has filled terminals.
            return terminals == null ? 0 : terminals.size();
        }
    }

    public class TerminalMapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View stripView;
        public ImageView companyLogo;
        public TextView terminalName;
        public TextView time;
        public NetworkImageView image;

        public TerminalMapViewHolder(View view) {
            super(view);

            stripView = view.findViewById(R.id.company_strip);
            companyLogo = view.findViewById(R.id.company_logo);
            terminalName = view.findViewById(R.id.terminal_name);
            time = view.findViewById(R.id.time);
            image = view.findViewById(R.id.content);
            // The holder handles its own clicks so it can look up its current adapter position.
            view.setOnClickListener(this);
        }

        public void bind(final TerminalMapItem terminal)
        {
            // Any failure, such as an id other than 6, 1, 2 or 3 or a request queue that was never
            // initialized, is logged under the tag "as". The row keeps whatever views were already
            // set.
            try {
                Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.img_notice__indicator));
                // mutate gives this strip its own drawable state, so tinting one row does not
                // recolor other users of the same resource.
                DrawableCompat.setTint(d.mutate(), LocaleUtil.getTerminalColor(getContext(), terminal.terminalId));
                stripView.setBackground(d);

                Drawable icon = LocaleUtil.getLocalizedTerminalIcon(getContext(), terminal.terminalId);
                companyLogo.setImageDrawable(icon);
                companyLogo.setContentDescription(LocaleUtil.getTerminalName(getContext(), terminal.terminalId));

                // mapNameResId is a string resource id; a 0 from setupList's fallback makes
                // setText throw, which the catch logs.
                terminalName.setText(terminal.mapNameResId);
                time.setText(terminal.createDate);

                RequestQueue requestQueue = AppComponents.getRequestQueue();
                // A new ImageLoader and cache are built on each bind, around the shared queue.
                ImageLoader imageLoader = new ImageLoader(requestQueue, new LruBitmapCache(10485760));
                // The base URL comes from the barge.server system property or a built-in default.
                // imageUrl is appended with no separator added, so any separator must already be
                // part of imageUrl.
                image.setImageUrl(System.getProperty("barge.server", "https://www.terminal-maps.example") + terminal.imageUrl, imageLoader);
            }
            catch(Exception e){
                Log.e(getLogTag(), "Cannot bind " + e.toString());
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), TerminalMapDetailActivity.class);
            // Sends the same full URL that bind loads, plus the name resource id, to the detail
            // screen.
            intent.putExtra("terminal_map", System.getProperty("barge.server", "https://www.terminal-maps.example") + terminals.get(getAdapterPosition()).imageUrl);
            intent.putExtra("map_name", terminals.get(getAdapterPosition()).mapNameResId);
            getActivity().startActivity(intent);
        }
    }

    public static class TerminalMapItem {
        public String createDate;
        public String imageUrl;
        public int terminalId;
        public int mapNameResId;
    }
}
