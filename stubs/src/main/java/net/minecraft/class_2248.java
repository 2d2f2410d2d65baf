// Stand-in for Minecraft 1.21.11: Block. Not the game's code.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final String name;

    public class_2248(String name) { this.name = name; }

    public class_2561 method_9518() { return class_2561.method_43470(name); }

    /** The default block state. */
    public class_2680 method_9564() { return new class_2680(this, Map.of()); }
}
