/*
 * Fetches one barge notice over the network as a RoboSpice request: the framework calls
 * loadDataFromNetwork, which asks the Retrofit service for the notice with the stored id.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.BargeNoticeJson;

public class BargeNoticeRequest extends RetrofitSpiceRequest<BargeNoticeJson, HKIPortBargeApiInterface> {

    public String bargeNoticeId;

    public BargeNoticeRequest(String bargeNoticeId) {
        super(BargeNoticeJson.class, HKIPortBargeApiInterface.class);
        this.bargeNoticeId = bargeNoticeId;
    }

    @Override
    public BargeNoticeJson loadDataFromNetwork() {
        return getService().getBargeNotice("getbargenotice", 4, bargeNoticeId);
    }
}
