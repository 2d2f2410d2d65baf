// Stand-in for Minecraft 1.21.11: PlayerEntity. Not the game's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        this.uuid = profile.id();
    }

    /**
     * The off hand always gives the empty stack here, while the game returns the off-hand item.
     */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : class_1799.field_8037; }
    public class_1656 method_31549() { return abilities; }
    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.name()); }
}
