// Stand-in for Fabric Loader: the "main" entry point. Not Fabric's code.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
