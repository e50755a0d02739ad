/*
 * RoboSpice request that fetches one container's detail through the Retrofit service. The spice
 * manager calls loadDataFromNetwork and delivers the parsed ContainerDetailJson to its listener.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.ContainerDetailJson;

/**
 * One container's detail by its number (getContainerDetail), in the given language code.
 */
public class ContainerDetailRequest extends RetrofitSpiceRequest<ContainerDetailJson, HKIPortBargeApiInterface> {

    public String containerNo;
    public String language;

    public ContainerDetailRequest(String containerNo, String language) {
        super(ContainerDetailJson.class, HKIPortBargeApiInterface.class);
        this.containerNo = containerNo;
        this.language = language;
    }

    @Override
    public ContainerDetailJson loadDataFromNetwork() {
        // The action name is a fixed first argument. containerNo and language are passed through
        // unchanged, with no checks made here.
        return getService().getContainerDetail("getcontainerdetail", containerNo, language);
    }
}
