package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.VesselResultJson;

/**
 * The schedule of one vessel at one terminal, narrowed to one shipping line (getVesselResult).
 */
public class VesselResultRequest extends RetrofitSpiceRequest<VesselResultJson, HKIPortBargeApiInterface> {

    public String terminalId;
    public String vesselCode;
    public String shippingLineCode;

    /**
     * terminalId is sent as the string given, not parsed to an int as VesselLinerSelectListRequest
     * does.
     */
    public VesselResultRequest(String terminalId, String vesselCode, String shippingLineCode) {
        super(VesselResultJson.class, HKIPortBargeApiInterface.class);
        this.terminalId = terminalId;
        this.vesselCode = vesselCode;
        this.shippingLineCode = shippingLineCode;
    }

    @Override
    public VesselResultJson loadDataFromNetwork() {
        // MemberProfile 4 is the barge app's profile, as in BargeNoticeRequest.
        return getService().getVesselResult("getvesselresult", terminalId, 4, vesselCode, shippingLineCode);
    }
}
