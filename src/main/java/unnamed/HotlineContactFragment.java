/*
 * A fragment that shows hotline contacts in a RecyclerView. onCreateView inflates the binding and
 * calls setupList. setupList sets the activity title, loads the contacts from an XML resource
 * through loadContacts, and attaches a linear layout manager, padding decoration and
 * ContactAdapter. loadContacts walks the XML events: a contact start tag begins a HotlineContact,
 * each phone tag adds a number to it, and the contact is stored at its end tag. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package unnamed;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Hotline contact listing.
 */
public class HotlineContactFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span.
     */
    public HotlineBinding binding = null;

    /**
     * The layout manager for the recyclerview
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The contact adapter for the recyclerview
     */
    public ContactAdapter contactAdapter;

    /**
     * Obtain the fragment instance
     *
     * @return a new fragment with empty arguments
     */
    public static HotlineContactFragment newInstance() {
        HotlineContactFragment fragment = new HotlineContactFragment();

        Bundle args = new Bundle();
        // With an empty Bundle, getArguments returns non-null even though no values are set.
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = HotlineBinding.inflate(inflater, container, false);

        // This call must come after binding is assigned, because setupList uses
        // binding.recyclerView.
        setupList();
        return binding.getRootView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the old view tree be freed while the fragment instance lives
        // on, for example on the back stack.
        binding = null;
    }

    /**
     * This function setup the recyclerview
     */
    public void setupList() {
        // Sets the title of the host activity. This is called from onCreateView, while the
        // fragment is attached.
        getActivity().setTitle(R.string.hotline__title);
        // If loading throws either exception, the stack trace is printed, the exception is not
        // rethrown, and hotlines keeps this value.
        List<HotlineContact> hotlines = null;
        try {
            hotlines = loadContacts();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        // false tells the RecyclerView that its size may change as the adapter content changes.
        binding.recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // setup contact adapter
        contactAdapter = new ContactAdapter(hotlines);

        // setup list padding
        binding.recyclerView.addItemDecoration(new PaddingItemDecoration(getResources().getDimensionPixelSize(R.dimen.cardview_list_margin),
                getResources().getDimensionPixelSize(R.dimen.cardview_list_margin)));

        // setup list
        binding.recyclerView.setAdapter(contactAdapter);
    }

    /**
     * To load contact item from resources
     */
    public List<HotlineContact> loadContacts() throws IOException, XmlPullParserException {
        // getXml returns a pull parser over the compiled hotline_contacts resource.
        XmlResourceParser parser = getResources().getXml(R.xml.hotline_contacts);
        List<HotlineContact> contacts = new ArrayList<>();
        HotlineContact contact = null;
        // The parser starts at START_DOCUMENT, and this next() moves it to the first real event
        // before the loop reads it.
        parser.next();
        int eventType = parser.getEventType();
        int icon;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    // Starts a new contact with an empty phone list. The contact is added to the
                    // result only at its end tag.
                    if (name.equals("contact")) {
                        // The ic_hit_new logo is swapped depending on locale. Any other logo value
                        // is looked up by name as a drawable resource.
                        if (parser.getAttributeValue(null, "logo").equals("ic_hit_new")) {
                            String drawable = "ic_hit_new";
                            // Locale.equals compares language, country and variant. Only a locale
                            // equal to Locale.ENGLISH, meaning language en with no country, keeps
                            // ic_hit_new. en_US and every other locale select ic_hit_cn.
                            if (!requireContext().getResources().getConfiguration().locale.equals(Locale.ENGLISH)) {
                                drawable = "ic_hit_cn";
                            }
                            icon = getResources().getIdentifier(drawable, "drawable", requireContext().getPackageName());
                        } else {
                            icon = getResources().getIdentifier(parser.getAttributeValue(null, "logo"), "drawable", requireContext().getPackageName());
                        }
                        contact = new HotlineContact(getResources().getDrawable(icon), new ArrayList<HotlineContact.PhoneNumber>());
                    }
                    // Each phone tag adds to the contact started most recently, so phone tags go
                    // inside a contact element.
                    if (name.equals("phone")) {
                        // icon is reused here for the string resource id named by the name
                        // attribute. That string becomes the phone entry's label.
                        icon = getResources().getIdentifier(parser.getAttributeValue(null, "name"), "string", requireContext().getPackageName());
                        String phoneNumber = parser.getAttributeValue(null, "number");
                        String displayNumber = parser.getAttributeValue(null, "displaynum");
                        // The arguments are given in this order: label text, then the displaynum
                        // attribute, then the number attribute.
                        contact.phoneNumbers.add(new HotlineContact.PhoneNumber(getResources().getString(icon), displayNumber, phoneNumber));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // The contact is stored at its end tag, once all of its phone tags have been
                    // read.
                    if (name.equals("contact")) {
                        contacts.add(contact);
                    }
                    break;
            }
            // Moves to the next event. Events that are neither start nor end tags, such as text,
            // pass through the switch untouched.
            eventType = parser.next();
        }
        return contacts;
    }

    /**
     * This class is a layout adapter to be used with recycler view.
     */
    public class ContactAdapter extends RecyclerView.Adapter {
        /**
         * The contacts to show.
         */
        public List<HotlineContact> contacts;

        /**
         * This constructor will initialize data set.
         *
         * @param contacts data set.
         */
        public ContactAdapter(List<HotlineContact> contacts) {
            // Keeps the list that setupList passes in; rows read it by position.
            this.contacts = contacts;
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast is valid because onCreateViewHolder only ever creates
            // HotlineContactItemViewHolder.
            HotlineContact contact = contacts.get(position);
            ((HotlineContactItemViewHolder) holder).bindObject(contact);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with parent for layout params but is not attached, because
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(HotlineContactItemViewHolder.LAYOUT_ID, parent, false);
            // The holder receives the fragment's context, so rows can be created only while the
            // fragment is attached.
            return new HotlineContactItemViewHolder(requireContext(), view);
        }
    }
}
