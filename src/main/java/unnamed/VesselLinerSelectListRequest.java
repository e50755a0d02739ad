package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.VesselLinerSelectListJson;

/**
 * A terminal's vessels, each with its own shipping lines (getVesselLinerSelect): the search form's
 * lists for terminals 1 (HIT), 3 (CHT) and 6 (ACT).
 */
public class VesselLinerSelectListRequest extends RetrofitSpiceRequest<VesselLinerSelectListJson, HKIPortBargeApiInterface> {

    public String terminalId;

    public VesselLinerSelectListRequest(String terminalId) {
        super(VesselLinerSelectListJson.class, HKIPortBargeApiInterface.class);
        this.terminalId = terminalId;
    }

    @Override
    public VesselLinerSelectListJson loadDataFromNetwork() {
        // Any terminal other than 1, 3 or 6 gets an empty code.
        String terminalCode = "1".equals(terminalId) ? "HIT" : "3".equals(terminalId) ? "CHT" : "6".equals(terminalId) ? "ACT" : "";
        // parseInt throws NumberFormatException for a null or non-numeric terminalId, and the
        // request then fails.
        return getService().getVesselLinerSelect("getvessellinerselect", Integer.parseInt(terminalId), terminalCode, 4, "0");
    }
}
