/*
 * Sends one sign-in as a RoboSpice request. When it runs, loadDataFromNetwork builds a body from
 * the default locale's text form (for example en_US) and the three stored credentials. It then
 * calls the auth interface's login and returns the parsed LoginJson.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiAuthInterface;
import com.peltezo.barge.model.LoginJson;
import com.peltezo.barge.model.requestBody.LoginRequestJson;

import java.util.Locale;

/** Logs in on the auth host; the body also carries the device's locale. */
public class LoginRequest extends RetrofitSpiceRequest<LoginJson, HKIPortBargeApiAuthInterface> {

    public String companyCode;
    public String userCode;
    public String password;

    public LoginRequest(String companyCode, String userCode, String password) {
        super(LoginJson.class, HKIPortBargeApiAuthInterface.class);
        this.companyCode = companyCode;
        this.userCode = userCode;
        this.password = password;
    }

    @Override
    public LoginJson loadDataFromNetwork() {
        // The locale is read at execution time, so the server gets whatever default was set by
        // then, not the one at construction.
        return getService().login(new LoginRequestJson(Locale.getDefault().toString(), companyCode, userCode, password));
    }
}
