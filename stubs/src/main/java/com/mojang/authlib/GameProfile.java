// Stand-in for Mojang's authlib GameProfile (a record since 1.21.9). Not Mojang's code.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
