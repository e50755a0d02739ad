/*
 * Thin CacheBase subclass: the constructor passes the application, converter and folder straight
 * up, and creation failures surface as CacheCreationException.
 */
package unnamed;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;

import java.io.File;

import retrofit.converter.Converter;

public class ObjectCache extends CacheBase {


    public ObjectCache(Application app, Converter converter, File cacheFolder) throws CacheCreationException {
        super(app, converter, cacheFolder);
    }
}
