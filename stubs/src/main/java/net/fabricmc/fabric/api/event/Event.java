// Stand-in for Fabric API: Event, listeners behind one invoker. Not Fabric's code.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }

    /**
     * Fabric API's Event also registers by phase and orders phases. This one has neither.
     */
    public abstract void register(T listener);
}
