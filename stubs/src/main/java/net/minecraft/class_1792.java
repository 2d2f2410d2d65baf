// Stand-in for Minecraft 1.21.11: Item. Not the game's code.
package net.minecraft;

public class class_1792 {
    private final String name;

    public class_1792(String name) { this.name = name; }

    public class_2561 method_63680() { return class_2561.method_43470(name); }
}
