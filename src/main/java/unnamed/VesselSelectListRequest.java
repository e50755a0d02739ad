package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.VesselSelectListJson;

/**
 * The vessel list of terminal 2 (MTL), the one terminal whose vessels and shipping lines come as two
 * separate lists (getVesselSelect, followed by LinerSelectListRequest).
 */
public class VesselSelectListRequest extends RetrofitSpiceRequest<VesselSelectListJson, HKIPortBargeApiInterface> {

    public VesselSelectListRequest() {
        super(VesselSelectListJson.class, HKIPortBargeApiInterface.class);
    }

    @Override
    public VesselSelectListJson loadDataFromNetwork() {
        // Every argument is fixed. Terminal 2 goes as the string "2" here, while
        // LinerSelectListRequest sends the int 2.
        return getService().getVesselSelect("getvesselselect", "2", 4, 0);
    }
}
