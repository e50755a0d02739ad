/*
 * A RoboSpice request that loads the announcements as AnnouncementJson through the Retrofit
 * interface.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.AnnouncementJson;

/**
 * The terminals' announcements (getAnnouncement); each carries its text in all three languages.
 */
public class AnnouncementRequest extends RetrofitSpiceRequest<AnnouncementJson, HKIPortBargeApiInterface> {

    /**
     * Registers the result and service types so the spice service can build the Retrofit
     * interface.
     */
    public AnnouncementRequest() {
        super(AnnouncementJson.class, HKIPortBargeApiInterface.class);
    }

    @Override
    public AnnouncementJson loadDataFromNetwork() {
        // Runs off the main thread inside the spice service; both arguments are passed to
        // getAnnouncement unchanged.
        return getService().getAnnouncement("getannouncement", 4);
    }
}
