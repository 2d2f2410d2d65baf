// Stand-in for Fabric API: PacketSender (nothing is sent here). Not Fabric's code.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
