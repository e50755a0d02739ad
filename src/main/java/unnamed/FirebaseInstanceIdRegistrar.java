/*
 * Builds a FirebaseInstanceId from the AppInstance, EventSubscriber and InfoPublisher taken from
 * the given DependencyContainer, through the stateless shared INSTANCE.
 */
package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseInstanceIdRegistrar implements InstanceFactory {
    public static final InstanceFactory INSTANCE = new FirebaseInstanceIdRegistrar();

    @Override
    public final Object create(DependencyContainer container) {
        return new FirebaseInstanceId((AppInstance) container.get(AppInstance.class),
                (EventSubscriber) container.get(EventSubscriber.class),
                (InfoPublisher) container.get(InfoPublisher.class));
    }
}
