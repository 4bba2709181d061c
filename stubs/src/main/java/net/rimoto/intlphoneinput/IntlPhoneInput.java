// Stand-in for net.rimoto.intlphoneinput.IntlPhoneInput of the international phone number input
// library (net.rimoto:intl-phone-input, which no registry serves). The real view pairs a country
// picker with a number field and checks the number with libphonenumber; this one is the number
// field alone: getNumber gives the typed number without spaces or dashes, isValid asks whether it
// is a dialable number, and setEmptyDefault only keeps the default country's ISO code.
package net.rimoto.intlphoneinput;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class IntlPhoneInput extends LinearLayout {

    private final EditText mPhoneEdit;
    private String mDefaultCountryIso;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPhoneEdit = new EditText(context);
        mPhoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(mPhoneEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The country the number belongs to while nothing is typed (an ISO code such as "PK"). */
    public void setEmptyDefault(String iso) {
        mDefaultCountryIso = iso;
    }

    /** The typed number, without spaces, dashes, dots or brackets. */
    public String getNumber() {
        return PhoneNumberUtils.stripSeparators(mPhoneEdit.getText().toString());
    }

    /** Whether the typed number is a dialable phone number. */
    public boolean isValid() {
        return PhoneNumberUtils.isGlobalPhoneNumber(getNumber());
    }
}
