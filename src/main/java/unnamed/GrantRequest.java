/*
 * Wraps one token exchange as a RoboSpice request. When the request runs, loadDataFromNetwork
 * posts the stored refresh token through the Retrofit interface's grant call and returns the
 * parsed GrantJson.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiBargeInterface;
import com.peltezo.barge.model.GrantJson;
import com.peltezo.barge.model.requestBody.GrantRequestJson;

/** Trades the refresh token from login for the access token the barge host wants. */
public class GrantRequest extends RetrofitSpiceRequest<GrantJson, HKIPortBargeApiBargeInterface> {

    /**
     * Public and not final, so its value is read when the request runs, not when it is built.
     */
    public String refreshToken;

    public GrantRequest(String refreshToken) {
        super(GrantJson.class, HKIPortBargeApiBargeInterface.class);
        this.refreshToken = refreshToken;
    }

    @Override
    public GrantJson loadDataFromNetwork() {
        return getService().grant(new GrantRequestJson(refreshToken));
    }
}
