package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.LinerSelectListJson;

/**
 * The shipping-line list of terminal 2 (MTL), asked for after its vessel list (getLinerSelect).
 */
public class LinerSelectListRequest extends RetrofitSpiceRequest<LinerSelectListJson, HKIPortBargeApiInterface> {

    public LinerSelectListRequest() {
        super(LinerSelectListJson.class, HKIPortBargeApiInterface.class);
    }

    @Override
    public LinerSelectListJson loadDataFromNetwork() {
        // Every argument is fixed, so each instance sends the same query. 2 is the terminal, and 4
        // is the value the other vessel requests also send.
        return getService().getLinerSelect("getlinerselect", "vessel", 2, 4, "0");
    }
}
