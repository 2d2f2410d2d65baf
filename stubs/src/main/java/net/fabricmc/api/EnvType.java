// Stand-in for Fabric Loader: EnvType. Not Fabric's code.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
