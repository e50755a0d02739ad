/*
 * Binds one hotline contact into a list row: the company logo plus one child view for each of its
 * phone numbers. Each phone view carries its PhoneNumber as a tag and shares this holder as its
 * click listener. A click opens the dialer with that number filled in. mContext must be able to
 * start an activity.
 */
package com.peltezo.barge.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.barge.R;
import com.peltezo.barge.model.HotlineContact;

public class HotlineContactItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Layout the owning adapter is expected to inflate for this holder; the field is static and
     * not final.
     */
    public static int LAYOUT_ID = R.layout.item_hotline;

    public Context mContext;
    public ImageView mCompanyLogo;
    public LinearLayoutCompat mPhoneLayout;

    public HotlineContactItemViewHolder(Context c, View itemView) {
        super(itemView);
        mContext = c;
        mCompanyLogo = itemView.findViewById(R.id.company_logo);
        mPhoneLayout = itemView.findViewById(R.id.phone_number_layout);
    }

    public void bindObject(HotlineContact data) {
        mCompanyLogo.setImageDrawable(data.companyLogo);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Holders are reused for other contacts, so phone views from the previous bind are removed
        // first or they would pile up.
        mPhoneLayout.removeAllViews();
        for (HotlineContact.PhoneNumber phoneNumber : data.phoneNumbers) {
            View v = layoutInflater.inflate(R.layout.item_hotline_phone, null, false);
            TextView contactName = v.findViewById(R.id.contact_name);
            TextView phone = v.findViewById(R.id.phone_number);
            contactName.setText(phoneNumber.name);
            phone.setText(phoneNumber.displayPhoneNumber);
            // The tag is how the single shared onClick knows which number was tapped.
            v.setTag(phoneNumber);
            v.setOnClickListener(this);
            mPhoneLayout.addView(v);
        }
    }

    @Override
    public void onClick(View view) {
        HotlineContact.PhoneNumber phoneNumber = (HotlineContact.PhoneNumber) view.getTag();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        intent.setData(Uri.parse("tel:" + phoneNumber.phoneNumber));
        mContext.startActivity(intent);
    }
}
