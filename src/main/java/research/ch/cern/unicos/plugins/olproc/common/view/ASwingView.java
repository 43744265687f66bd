package research.ch.cern.unicos.plugins.olproc.common.view;

import com.google.common.eventbus.EventBus;

/**
 * Base of the Swing views. Events posted by the view reach the objects registered with it.
 */
public abstract class ASwingView {
    private final EventBus eventBus = new EventBus();

    protected void register(final Object subscriber) {
        eventBus.register(subscriber);
    }

    protected void post(final Object event) {
        eventBus.post(event);
    }
}
