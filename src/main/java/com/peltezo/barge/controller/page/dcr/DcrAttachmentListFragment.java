/*
 * Loads one DCR for a container and lists its attachments, letting the user save each one to the
 * Downloads collection. onCreateView must run first, because it creates the preferences, binding,
 * arguments and adapter that later calls use. onResume and the swipe-refresh gesture both send a
 * DcrLoadRequest through the activity's spice manager, and the result comes back to
 * DcrJsonCallback. On success the callback stores the response in the shared dcr field, rebuilds
 * the id-to-thumbnail map and tells the adapter to rebind; a 401 opens the session-expired dialog
 * instead. Each row decodes its Base64 attachment, or takes HTML message content, into bytes that
 * its download button writes out through MediaStore.
 */
package com.peltezo.barge.controller.page.dcr;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.peltezo.barge.R;
import com.peltezo.barge.controller.AppPreferences;
import com.peltezo.barge.controller.page.BaseActivity;
import com.peltezo.barge.model.DcrJson;
import com.peltezo.barge.view.PaddingItemDecoration;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.HttpResponseException;

import retrofit.RetrofitError;

import unnamed.FragmentDcrAttachmentListBinding;
import unnamed.DcrLoadRequest;
import unnamed.ImageUtil;
import unnamed.LocaleUtil;
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Registered with the swipe layout in setupList, so a pull gesture calls onRefresh; the fields
 * below are shared by the request callback, the adapter and the row holders.
 */
public class DcrAttachmentListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "a";
    /**
     * Created in onCreateView and read for the access token each time a load request is built.
     */
    public AppPreferences sessionController;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentDcrAttachmentListBinding binding = null;
    public RecyclerView.LayoutManager layoutManager;
    public AttachmentAdapter adapter;

    /**
     * containerId is sent with every load request; containerNumber only appears in the title of
     * HTML email rows.
     */
    public String containerId;
    public String containerNumber;
    /**
     * Stays null until the first successful load; while it is null, getItemCount reports zero
     * rows.
     */
    public DcrJson dcr;
    /**
     * Maps attachment id to a thumbnail bitmap, or to null when none was decoded; onDcrLoaded
     * rebuilds it and bind reads it for PDF rows.
     */
    public Map bitmaps = new HashMap();

    /**
     * Both values go into the arguments bundle under the keys that loadArguments reads back, so
     * they are still there when the fragment is re-created.
     */
    public static DcrAttachmentListFragment newInstance(DcrAttachmentListActivity activity, String containerId, String containerNumber) {
        DcrAttachmentListFragment fragment = new DcrAttachmentListFragment();
        Bundle args = new Bundle();
        args.putString("mContainerId", containerId);
        args.putString("mContainerNumber", containerNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadArguments();

        // Until the callback answers, only the progress bar shows; onDcrLoaded hides it and
        // chooses between the list and the empty view, and a non-401 failure hides it as well.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);

        ((BaseActivity) getActivity()).getBargeSpiceManager().execute(
                new DcrLoadRequest(
                        sessionController.getAccessToken(),
                        containerId,
                        LocaleUtil.getLanguageCode(requireContext())),
                new DcrJsonCallback());
    }

    /**
     * Called once from onCreateView after the binding exists; it wires the refresh listener,
     * layout manager, item spacing and adapter.
     */
    public void setupList() {
        getActivity().setTitle("DCR Attachments");

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent);

        // With false, the RecyclerView's own size may change as rows are added or removed.
        binding.recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addItemDecoration(new PaddingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

        // The adapter reads the dcr field directly, so it starts with zero rows.
        adapter = new AttachmentAdapter();
        binding.recyclerView.setAdapter(adapter);
    }


    public interface Refreshable {
        void refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        sessionController = AppPreferences.factory.create(requireContext());
        // The preferences must exist before onResume and onRefresh build requests with the access token.
        binding = FragmentDcrAttachmentListBinding.inflate(inflater, container, false);

        loadArguments();
        setupList();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, and the callbacks check isAdded() before touching it.
        binding = null;
    }

    /**
     * Needs the arguments bundle set by newInstance; without it getArguments() returns null and
     * both reads throw.
     */
    public void loadArguments() {
        containerId = getArguments().getString("mContainerId");
        containerNumber = getArguments().getString("mContainerNumber");
    }

    /**
     * Sends the same request as onResume but leaves the progress bar hidden; the swipe spinner
     * shows instead, and the callback clears it.
     */
    @Override
    public void onRefresh() {
        ((BaseActivity) getActivity()).getBargeSpiceManager().execute(
                new DcrLoadRequest(
                        sessionController.getAccessToken(),
                        containerId,
                        LocaleUtil.getLanguageCode(requireContext())),
                new DcrJsonCallback());
    }

    /**
     * A raw listener, so each response arrives as Object and is cast to DcrJson.
     */
    public class DcrJsonCallback implements RequestListener {

        @Override
        public void onRequestSuccess(Object response) {
            onDcrLoaded((DcrJson) response);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {

            // The exception's cause decides the handling. A 401 from either HTTP stack opens the
            // session-timeout dialog; every other failure, another status code or no response at
            // all, hides the progress bar and the refresh spinner and shows the network-failure
            // snackbar.
            if (spiceException.getCause() instanceof HttpResponseException
                    && ((HttpResponseException) spiceException.getCause()).getStatusCode() == 401) {
                // In this branch the progress bar and the refresh spinner are left as they are.
                new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
            } else if (spiceException.getCause() instanceof RetrofitError && ((RetrofitError) spiceException.getCause()).getResponse() != null
                    && ((RetrofitError) spiceException.getCause()).getResponse().getStatus() == 401) {
                new SessionExpiredDialogFragment().show(getParentFragmentManager(), "session_timeout");
            } else {
                // The callback may arrive after the view is gone, when binding is null. The isAdded()
                // check guards the view access.
                if (isAdded()) {
                    binding.progressBar.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);

                    Snackbar
                            .make(binding.recyclerView, getResources().getText(R.string.general__network_failed), Snackbar.LENGTH_LONG)
                            .show();
                }
            }
        }

        public void onDcrLoaded(DcrJson response) {
            // A response that arrives after the fragment is detached is dropped, so dcr and
            // bitmaps keep their previous values.
            if (!isAdded()) return;

            binding.progressBar.setVisibility(View.GONE);
            binding.swipeRefresh.setRefreshing(false);

            dcr = response;

            // A new map replaces the old one, so thumbnails of attachments missing from this
            // response are not kept.
            bitmaps = new HashMap();//need to reset bitmap map first

            if (dcr.attachments != null) {
                for (DcrJson.DcrAttachment item : dcr.attachments) {
                    Bitmap thumbnail = null;
                    String img = item.attachment;

                    // Only non-empty Base64 text is decoded, and only IMAGE or PDF types, compared
                    // ignoring case (so "Pdf" matches), get a thumbnail from ImageUtil; any other
                    // type is stored as null.
                    if (img != null && !img.isEmpty()) {
                        byte[] decodedBytes = Base64.decode(item.attachment, Base64.DEFAULT);
                        if (decodedBytes != null && item.attType.equalsIgnoreCase("IMAGE")) {
                            thumbnail = ImageUtil.decodeBitmap(requireContext(), decodedBytes);
                        } else if (decodedBytes != null && item.attType.equalsIgnoreCase("PDF")) {
                            thumbnail = ImageUtil.decodeBitmap(requireContext(), decodedBytes);
                        }
                    }

                    // Every attachment gets an entry, even one with no thumbnail; a repeated id
                    // overwrites the earlier entry.
                    bitmaps.put(item.id, thumbnail);
                }
            }

            // A null list and an empty list both show the empty view.
            if (dcr.attachments == null || dcr.attachments.size() == 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);

            } else {
                binding.emptyView.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);

            }

            // Rebinds every row, so each holder reads the new dcr and bitmaps.
            adapter.notifyDataSetChanged();
        }
    }

    public class AttachmentAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dcr_attachment, parent, false);
            return new AttachmentViewHolder(view);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // dcr cannot be null here, since getItemCount returns zero rows while it is null.
            DcrJson.DcrAttachment item = dcr.attachments.get(position);
            AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
            // Only the last attachment carries the final, import and confirm flags
            Boolean IsFinal = false;
            boolean blFinal = false;
            Boolean IsImport = false;
            // Only the last row gets the flags: with three attachments, only position 2 is final.
            if (position == getItemCount() - 1) {
                IsFinal = true;
                // blFinal is true only while the DCR has no acknowledgement date, meaning an empty
                // or null ackDate.
                blFinal = StringUtils.isEmpty(dcr.dcr.ackDate);
                // A null equipmentStatus leaves IsImport false; the comparison ignores case, so
                // "IMPORT" also matches.
                if (dcr.equipmentStatus != null && dcr.equipmentStatus.equalsIgnoreCase("Import")) {
                    IsImport = true;
                }
            }

            // blFinal is passed in as bind's blConfirm parameter.
            attachmentViewHolder.bind(item, IsFinal, IsImport, blFinal);
        }

        @Override
        public int getItemCount() {
            return (dcr == null || dcr.attachments == null) ? 0 : dcr.attachments.size();
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
        }
    }


    /**
     * attachmentType and attachmentBytes hold what the download button writes out, so bind must
     * set both for the current item.
     */
    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView timeText;
        public TextView nameText;
        public ImageView imageView;
        public WebView webView;
        public Button downloadButton;
        public ImageView pdfThumbnail;
        public String attachmentType;
        public byte[] attachmentBytes;
        public TextView disclaimerText;

        public AttachmentViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.attachment_name);
            timeText = itemView.findViewById(R.id.time);
            imageView = itemView.findViewById(R.id.attachment_image);
            webView = itemView.findViewById(R.id.msg_content);
            downloadButton = itemView.findViewById(R.id.download_btn);
            // Download clicks go to onDownloadClick, which saves whatever the last bind left in
            // this holder.
            downloadButton.setOnClickListener(this::onDownloadClick);
            pdfThumbnail = itemView.findViewById(R.id.pdf_thumbnail);
            disclaimerText = itemView.findViewById(R.id.dcr_confirm_disclaimer);
        }

        /**
         * Holders are reused, so every branch below sets each view's content and visibility both
         * ways, so that no state from the previous item stays behind.
         */
        public void bind(DcrJson.DcrAttachment item, Boolean IsFinal, Boolean IsImport, boolean blConfirm) {

            // Any exception while binding is logged, and the row keeps whatever was set before the
            // failure.
            try {
                nameText.setText(item.attFilename);
                attachmentType = item.attType;

                timeText.setText(item.modifyDate);

                String img = item.attachment;

                // Cleared first, so a recycled holder does not keep the previous item's bytes when
                // this item's attachment is null or empty. The bytes drive the image and PDF checks
                // below and the download.
                attachmentBytes = null;
                if (img != null && !img.isEmpty()) {
                    attachmentBytes = Base64.decode(item.attachment, Base64.DEFAULT);
                }

                if (attachmentBytes != null && item.attType.equalsIgnoreCase("IMAGE")) {
                    // The full image is decoded again on every bind, apart from the thumbnails
                    // kept in bitmaps.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(attachmentBytes, 0, attachmentBytes.length);
                    imageView.setImageBitmap(decodedByte);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setVisibility(View.GONE);
                }

                if (attachmentBytes != null && item.attType.equalsIgnoreCase("PDF")) {
                    // Uses the thumbnail that onDcrLoaded stored under this id, which can be null
                    // and then shows an empty image.
                    pdfThumbnail.setImageBitmap((Bitmap) bitmaps.get(item.id));
                    pdfThumbnail.setVisibility(View.VISIBLE);
                } else {
                    pdfThumbnail.setImageBitmap(null);
                    pdfThumbnail.setVisibility(View.GONE);
                }

                String msg_content = item.msgContent;
                // Message content takes over the row: its name, type and bytes replace the
                // attachment's, so a download saves the HTML as "DCR email " plus the container
                // number.
                if (msg_content != null && !msg_content.isEmpty()) {
                    // The HTML is loaded straight into the WebView as a string with UTF-8
                    // encoding.
                    webView.loadData(item.msgContent, "text/html", "UTF-8");
                    webView.setVisibility(View.VISIBLE);
                    nameText.setText("DCR email " + containerNumber);
                    attachmentType = "html";
                    attachmentBytes = item.msgContent.getBytes("UTF-8");
                } else {
                    webView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot bind view " + e.toString());
            }
        }

        public final void onDownloadClick(View v) {
            saveAttachment(v);
        }

        /**
         * The file name is the name text on screen, so an HTML row saves under its "DCR email"
         * title; any failure is only printed.
         */
        public void saveAttachment(View view) {
            try {
                String filename = nameText.getText().toString();
                saveToDownloads(filename, attachmentType, attachmentBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens DcrDetailActivity with an empty intent; no attachment or container data goes with
         * it.
         */
        @Override
        public void onClick(View view) {
            Intent it = new Intent(getActivity(), DcrDetailActivity.class);
            getActivity().startActivity(it);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and it only shows a toast; any other code is ignored.
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireContext(), " Permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Inserts a new entry in the MediaStore Downloads collection and writes the given bytes to it,
     * telling the user the outcome with a toast.
     */
    public void saveToDownloads(String fileName, String attachmentType, byte[] attachmentData) {
        try {
            ContentResolver resolver = requireContext().getContentResolver();
            // Create a new ContentValues object to hold the metadata for the file
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);

            // With no dot, lastIndexOf returns -1 and substring(0) gives the whole name; for
            // "report.final.PNG" it gives "PNG".
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1);

            // Set the MIME type based on the attachment type or the file extension
            if (StringUtils.equalsIgnoreCase("pdf", attachmentType))
                values.put(MediaStore.Downloads.MIME_TYPE, "application/pdf");
            else if (StringUtils.equalsIgnoreCase("html", attachmentType))
                values.put(MediaStore.Downloads.MIME_TYPE, "text/html");
            else if (StringUtils.equalsIgnoreCase("jpeg", extension) || StringUtils.equalsIgnoreCase("jpg", extension))
                values.put(MediaStore.Downloads.MIME_TYPE, "image/jpeg");
            else if (StringUtils.equalsIgnoreCase("png", extension))
                values.put(MediaStore.Downloads.MIME_TYPE, "image/png");

            // Insert the ContentValues object into the MediaStore and get the URI of the saved file
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            // Write the attachment data to the file using an OutputStream
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                // The try-with-resources block closes the stream even when the write throws.
                outputStream.write(attachmentData);
            } catch (IOException e) {
                // A write error is logged and told as a failed save.
                Log.e(TAG, "Error writing image to MediaStore", e);
                Toast.makeText(getActivity(), "Failed to save the file", Toast.LENGTH_SHORT).show();
                // Returning here stops the success toast after a failed write.
                return;
            }
            // Reached only after the stream has been written and closed without an IOException.
            Toast.makeText(getActivity(), fileName + " saved in Downloads folder successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any other failure, including one before the stream was opened, is printed and
            // reported with the same failure toast.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Failed to save the file", Toast.LENGTH_SHORT).show();
        }

    }

}
