package unnamed;

import com.peltezo.barge.model.BargeAppResponse;

/**
 * Sends this device's settings to the app host: the same device fields as its registration, the
 * language, and the push choice as every terminal's notify flag.
 */
public class ChangeSettingRequest extends DeviceRegistrationRequest {

    /**
     * This single value fills all four terminal flags in the call below.
     */
    public int notify;

    public ChangeSettingRequest(String token, String androidId, String imei, String model, String os, int language, int notify) {
        super(token, androidId, imei, model, os, language);
        this.notify = notify;
    }

    @Override
    public BargeAppResponse loadDataFromNetwork() {
        // One notify value goes to all four flags, so through this request no terminal can differ
        // from the others.
        return getService().changeSetting("changesetting", DEVICE_TYPE_ANDROID, token, androidId, imei, model, os, language,
                notify, notify, notify, notify);
    }
}
