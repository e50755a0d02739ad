/*
 * Shows a scrolling list of hotline contacts read from the hotline_contacts XML resource.
 * setupList sets the screen title and calls loadContacts to turn the XML into HotlineContact
 * objects with their phone numbers. It then hands that list to ContactAdapter on a vertical
 * RecyclerView with card padding. ContactAdapter turns each contact into a
 * HotlineContactItemViewHolder.
 */
package com.peltezo.barge.controller.page.hotline;

import android.content.res.XmlResourceParser;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltezo.barge.R;
import com.peltezo.barge.model.HotlineContact;
import com.peltezo.barge.view.PaddingItemDecoration;
import com.peltezo.barge.view.viewholder.HotlineContactItemViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotlineFragment extends Fragment {

    private static final String TAG = HotlineFragment.class.getCanonicalName();

    /**
     * Must be assigned before setupList is called, because setupList configures it directly.
     */
    RecyclerView recyclerView;

    ContactAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    void setupList() {
        getActivity().setTitle(R.string.hotline__title);

        List<HotlineContact> contacts = null;

        try {
            contacts = loadContacts();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getContext());     // use a linear layout manager
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ContactAdapter(contacts); // specify an adapter

        //add cardview padding
        recyclerView.addItemDecoration(new PaddingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Walks the XML event stream once and keeps the contact that is currently open in contact. A
     * contact start tag creates it, each phone start tag adds a PhoneNumber to it, and the contact
     * end tag appends it to the result. Phone elements must sit inside a contact element, and
     * every contact needs a logo attribute, or the calls on them fail.
     */
    List<HotlineContact> loadContacts() throws IOException, XmlPullParserException {

        List<HotlineContact> contacts = new ArrayList<>();

        XmlResourceParser parser = getResources().getXml(R.xml.hotline_contacts);
        HotlineContact contact = null;

        // Steps past START_DOCUMENT so the loop starts at the first real event.
        parser.next();
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // handle contact tag
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("contact")) {
                Log.d(TAG, "open contact");
                // The logo name ic_hit_new is a special case whose drawable depends on the device
                // locale; any other logo is used by name as it stands.
                if (parser.getAttributeValue(null, "logo").equals("ic_hit_new")) {
                    //check for locale

                    String resourceName = "ic_hit_cn";

                    // Locale.equals compares language, country and variant. Only a locale equal to
                    // Locale.ENGLISH keeps ic_hit_new; every other locale gets ic_hit_cn.
                    if (getContext().getResources().getConfiguration().locale.equals(Locale.ENGLISH)) {
                        resourceName = "ic_hit_new";
                    }

                    contact = new HotlineContact(
                            getResources().getDrawable(getResources().getIdentifier(
                                    resourceName,
                                    "drawable",
                                    getContext().getPackageName())),
                            new ArrayList<HotlineContact.PhoneNumber>()
                    );

                } else {
                    // The logo attribute names a drawable resource, which is resolved to its id at
                    // run time from that name and the app package.
                    contact = new HotlineContact(
                            getResources().getDrawable(getResources().getIdentifier(
                                    parser.getAttributeValue(null, "logo"),
                                    "drawable",
                                    getContext().getPackageName())),
                            new ArrayList<HotlineContact.PhoneNumber>()
                    );
                }

            }
            // Appends the contact built since the matching start tag. A contact with no phone
            // children is still added, with an empty number list.
            if (eventType == XmlPullParser.END_TAG && parser.getName().equals("contact")){
                Log.d(TAG, "close contact");
                contacts.add(contact);
            }
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("phone")){
                Log.d(TAG, "open phone");

                // The name attribute is a string resource name, so getString below returns the
                // label text for the current configuration.
                int nameID = getResources().getIdentifier(
                        parser.getAttributeValue(null, "name"),
                        "string",
                        getContext().getPackageName());

                String tel = parser.getAttributeValue(null, "number");
                String displayNumber = parser.getAttributeValue(null, "displaynum");

                // Passes the label, then displaynum, then number.
                contact.phoneNumbers.add(new HotlineContact.PhoneNumber(getResources().getString(nameID), displayNumber, tel));
            }
            eventType = parser.next();
        }
        return contacts;
    }

    /**
     * Adapter over the contact list. It has one view type, so every holder comes from
     * onCreateViewHolder and the cast in onBindViewHolder holds.
     */
    class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HotlineContact> contacts;

        public ContactAdapter(List<HotlineContact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HotlineContact contact = contacts.get(position);
            ((HotlineContactItemViewHolder) holder).bindObject(contact);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(HotlineContactItemViewHolder.LAYOUT_ID, parent, false);

            return new HotlineContactItemViewHolder(getContext(), v);
        }

    }
}
