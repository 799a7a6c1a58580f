// Stand-in for RongCloud IM 2.x (io.rong.imkit): the kit's context: application context, its own
// event bus (the kit screens subscribe to it) and the message providers by content class.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> providers = new LinkedHashMap<>();
    private Context context;

    private RongContext() {
        registerMessageTemplate(new TextMessageItemProvider());
    }

    public static RongContext getInstance() {
        return INSTANCE;
    }

    void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    /** The id of the app's resource type/name (the stand-in's views take ids from values/ids_stubhosts.xml), or 0. */
    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ProviderTag not found on " + provider.getClass().getName());
        }
        providers.put(tag.messageContent(), provider);
    }

    /** The provider registered for the content's class or its nearest registered superclass. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentClass) {
        for (Class<?> c = contentClass; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider provider = providers.get(c);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }
}
