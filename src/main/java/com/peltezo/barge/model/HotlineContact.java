/*
 * Plain in-memory holder that pairs a company logo drawable with a list of phone numbers. Each
 * number keeps a name, a display form and the raw number. It is neither Gson-annotated nor
 * Parcelable, so its values are set through the constructors.
 */
package com.peltezo.barge.model;

import android.graphics.drawable.Drawable;

import java.util.List;

public class HotlineContact {
    public static class PhoneNumber {
        public String name;
        public String displayPhoneNumber;
        public String phoneNumber;

        public PhoneNumber(String name, String displayedPhoneNumber, String phoneNumber) {
            this.name = name;
            this.displayPhoneNumber = displayedPhoneNumber;
            this.phoneNumber = phoneNumber;
        }
    }

    public Drawable companyLogo;
    public List<PhoneNumber> phoneNumbers;

    public HotlineContact(Drawable companyLogo, List<PhoneNumber> phoneNumbers) {
        this.companyLogo = companyLogo;
        this.phoneNumbers = phoneNumbers;
    }
}
