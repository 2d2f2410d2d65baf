// Stand-in for Fabric Loader: the "client" entry point. Not Fabric's code.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
