/*
 * RoboSpice request that registers the device with the app host. ChangeSettingRequest extends it,
 * reusing these fields and overriding loadDataFromNetwork.
 */
package unnamed;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.peltezo.barge.controller.network.HKIPortBargeApiInterface;
import com.peltezo.barge.model.BargeAppResponse;

/** Registers this device (push token, ids, model, OS, language) with the app host. */
public class DeviceRegistrationRequest extends RetrofitSpiceRequest<BargeAppResponse, HKIPortBargeApiInterface> {

    /**
     * Sent as the device type both here and in ChangeSettingRequest's changeSetting call.
     */
    public static final int DEVICE_TYPE_ANDROID = 2;

    public String token;
    public String androidId;
    public String imei;
    public String model;
    public String os;
    public int language;

    public DeviceRegistrationRequest(String token, String androidId, String imei, String model, String os, int language) {
        super(BargeAppResponse.class, HKIPortBargeApiInterface.class);
        this.token = token;
        this.androidId = androidId;
        this.imei = imei;
        this.model = model;
        this.os = os;
        this.language = language;
    }

    @Override
    public BargeAppResponse loadDataFromNetwork() {
        // The action name and device type are fixed. The other values come from the constructor in
        // the order the service method takes them.
        return getService().userRegistration("userregistration", DEVICE_TYPE_ANDROID, token, androidId, imei, model, os,
                language, "");
    }
}
