package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.BargeIdRegistrationJson;

/**
 * Asks for the barge-ID registration and / or amendment form to be sent to an e-mail address
 * (getBargeIdRegisterForm); register and amend are 1 for a chosen form, 0 otherwise.
 */
public class BargeIdRegistrationRequest extends RetrofitSpiceRequest<BargeIdRegistrationJson, HKIPortBargeApiBargeInterface> {

    /**
     * Sent first in the service call, ahead of the fixed action name.
     */
    public String token;
    public String email;
    public int language;
    /**
     * register and amend are passed on as given; nothing here limits them to 0 or 1.
     */
    public int register;
    public int amend;

    public BargeIdRegistrationRequest(String token, String email, int language, int register, int amend) {
        super(BargeIdRegistrationJson.class, HKIPortBargeApiBargeInterface.class);
        this.token = token;
        this.email = email;
        this.language = language;
        this.register = register;
        this.amend = amend;
    }

    @Override
    public BargeIdRegistrationJson loadDataFromNetwork() {
        // The action string is fixed here; every other value comes from the constructor fields.
        return getService().getBargeIdRegistration(token, "getbargeidregisterform", email, language, register, amend);
    }
}
