/*
 * Factory and contract for dumping service state. create casts the host to ServiceImpl, throwing
 * ClassCastException if it is not one, and pairs the host with its store.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ServiceDumper {

    public static ServiceDumper create(ServiceHost2 serviceHost2) {
        return new ServiceDumperImpl(serviceHost2,
                ((ServiceImpl) serviceHost2).getStore());
    }

    public abstract void destroy();

    public abstract void dump(
            String scope, FileDescriptor fd, PrintWriter writer, String[] args);
}
