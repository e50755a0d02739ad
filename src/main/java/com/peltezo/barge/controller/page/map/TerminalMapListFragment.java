/*
 * Shows a fixed list of terminal map cards built from four parallel resource arrays and opens
 * TerminalMapDetailActivity_ with the full image URL and title when a card is tapped.
 * setupRecyclerView reads the arrays into TerminalMapItem objects and attaches the adapter;
 * recyclerView must already be assigned, which TerminalMapListFragment_ does before calling it.
 * The adapter and view holder both read the shared items list. Each bind tints a strip with the
 * terminal colour, sets the icon, title and date, and loads the remote map image through Volley.
 */
package com.peltezo.barge.controller.page.map;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.peltezo.barge.R;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocaleUtil;
import com.peltezo.barge.controller.AppPreferences;
import unnamed.LruBitmapCache;
import com.android.volley.toolbox.ImageLoader;
import unnamed.AppComponents;

public class TerminalMapListFragment
        extends Fragment {

    private static final String TAG = TerminalMapListFragment.class.getCanonicalName();

    RecyclerView recyclerView;
    protected AppPreferences session;

    TerminalMapAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    List<TerminalMapItem> items;

    static String getLogTag() {
        return TAG;
    }

    /**
     * Needs recyclerView set and the fragment attached, since it calls getActivity and getContext;
     * calling it again replaces items and the adapter.
     */
    void setupRecyclerView() {
        getActivity().setTitle(R.string.terminal_map_title);
        items = new ArrayList<>();
        TypedArray createDates = getContext().getResources().obtainTypedArray(R.array.terminal_map__createDate);
        TypedArray terminalImages = getContext().getResources().obtainTypedArray(R.array.terminal_map__terminal_image);
        TypedArray terminalIds = getContext().getResources().obtainTypedArray(R.array.terminal_map__terminal_id);
        TypedArray mapNames = getContext().getResources().obtainTypedArray(R.array.terminal_map__map_name);

        // The loop length comes from terminalIds, and the other three arrays are read at the same
        // index, so entry i of every array must describe the same terminal.
        for (int i = 0; i < terminalIds.length(); i++) {
            TerminalMapItem item = new TerminalMapItem();
            item.createDate = createDates.getString(i);
            item.terminalImageUrl = terminalImages.getString(i);
            // Ids are stored as strings in the array; Integer.parseInt throws
            // NumberFormatException for any entry that is not a decimal integer.
            item.terminalId = Integer.parseInt(terminalIds.getString(i));
            // A missing resource at index i yields 0, which later fails in setText and is caught
            // by bind.
            item.mapNameResId = mapNames.getResourceId(i, 0);
            items.add(item);
        }

        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TerminalMapAdapter();
        recyclerView.setAdapter(adapter);

        // Both padding arguments come from the same cardview_list_margin dimension.
        recyclerView.addItemDecoration(
                new PaddingItemDecoration(
                        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                        getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class TerminalMapAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates TerminalMapViewHolder.
            TerminalMapItem item = items.get(position);
            TerminalMapViewHolder viewHolder = (TerminalMapViewHolder) holder;
            viewHolder.bind(item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal_map, parent, false);
            return new TerminalMapViewHolder(itemView);
        }
    }

    /**
     * Looks up the card's child views once per inflated row and handles taps on the whole card.
     */
    public class TerminalMapViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public View companyStrip;
        public ImageView companyLogo;
        public TextView terminalName;
        public TextView timeView;
        public NetworkImageView contentImage;

        public TerminalMapViewHolder(View itemView) {
            super(itemView);
            companyStrip = itemView.findViewById(R.id.company_strip);
            companyLogo = itemView.findViewById(R.id.company_logo);
            terminalName = itemView.findViewById(R.id.terminal_name);
            timeView = itemView.findViewById(R.id.time);
            contentImage = itemView.findViewById(R.id.content);
            itemView.setOnClickListener(this);
        }

        public void bind(TerminalMapItem item) {
            // Any exception is caught and logged, so one bad entry leaves its card partly filled
            // instead of stopping the list.
            try {
                // mutate gives this card its own drawable state, so tinting it does not change the
                // tint of other cards using the same drawable resource.
                Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.img_notice__indicator));
                DrawableCompat.setTint(wrappedDrawable.mutate(), LocaleUtil.getTerminalColor(getContext(), item.terminalId));
                companyStrip.setBackground(wrappedDrawable);
                companyLogo.setImageDrawable(LocaleUtil.getLocalizedTerminalIcon(getContext(), item.terminalId));
                companyLogo.setContentDescription(LocaleUtil.getTerminalName(getContext(), item.terminalId));
                // mapNameResId is a string resource id, so the setText(int) overload resolves it
                // to text.
                terminalName.setText(item.mapNameResId);
                timeView.setText(item.createDate);
                // 10 MB image cache
                ImageLoader imageLoader = new ImageLoader(AppComponents.getRequestQueue(),
                        new LruBitmapCache(10485760));
                // Image paths in the resource arrays are relative and are appended to the image
                // host: the barge.server setting, else this default.
                contentImage.setImageUrl(System.getProperty("barge.server", "https://www.barge-info.example") + item.terminalImageUrl, imageLoader);
            } catch (Exception e) {
                Log.e(getLogTag(), "Cannot bind " + e.toString());
            }
        }

        @Override
        public void onClick(View v) {
            Intent detailIntent = new Intent(getActivity(), TerminalMapDetailActivity_.class);
            detailIntent.putExtra("terminal_map", System.getProperty("barge.server", "https://www.barge-info.example") +
                    items.get(getAdapterPosition()).terminalImageUrl);
            detailIntent.putExtra("map_name", items.get(getAdapterPosition()).mapNameResId);
            getActivity().startActivity(detailIntent);
        }
    }

    /**
     * Plain record for one card: terminalId keys the LocaleUtil colour, icon and name lookups, and
     * mapNameResId is used as both the card title and the detail title.
     */
    public static class TerminalMapItem {
        public int terminalId;
        public String createDate;
        public String terminalImageUrl;
        public int mapNameResId;
    }
}
