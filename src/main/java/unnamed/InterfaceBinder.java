package unnamed;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder基本接口。
 */
public abstract class InterfaceBinder extends Binder implements IInterface {
}
