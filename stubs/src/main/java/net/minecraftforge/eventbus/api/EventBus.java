// Stand-in for Forge (the host): an event bus. Listeners run in the order they were added, and
// once one cancels an event the later ones no longer receive it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus {

    private final List<Consumer<Event>> listeners = new ArrayList<>();

    /** Adds each method of target marked @SubscribeEvent, for the events of its parameter's type. */
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            // Other methods are skipped here, whereas Forge throws for them.
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                Class<?> type = method.getParameterTypes()[0];
                listeners.add(event -> {
                    if (type.isInstance(event)) {
                        invoke(method, target, event);
                    }
                });
            }
        }
    }

    /** The listener gets every event posted here: this stand-in does not read its event type. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add((Consumer<Event>) listener);
    }

    /** Returns whether a listener canceled the event. */
    public boolean post(Event event) {
        // Listeners run in the order they were added, whereas Forge sorts them by priority first.
        for (Consumer<Event> listener : listeners) {
            if (!event.isCanceled()) {
                listener.accept(event);
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object target, Event event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException exception) {
            throw new RuntimeException(exception.getCause());
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
